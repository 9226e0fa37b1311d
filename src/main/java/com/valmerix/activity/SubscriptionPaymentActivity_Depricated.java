package com.valmerix.activity; public class SubscriptionPaymentActivity_Depricated extends androidx.fragment.app.Fragment {}

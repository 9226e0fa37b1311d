package com.valmerix.activity; public class SubscriptionPaymentBaseClass extends androidx.fragment.app.Fragment {}

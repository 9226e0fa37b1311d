package com.valmerix.activity; public class SubscriptionActivityHolder extends androidx.fragment.app.Fragment {}

package com.valmerix.activity; public class SubscriptionHolder extends androidx.fragment.app.Fragment {}

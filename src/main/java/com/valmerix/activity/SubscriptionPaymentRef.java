package com.valmerix.activity;

/** Holds the plans screen whose buy button was pressed. */
public final class SubscriptionPaymentRef {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionPaymentRef(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }
}

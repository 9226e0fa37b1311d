package com.valmerix.activity;

/** Holds the older plans screen whose bundle list a tap came from. */
public final class SubscriptionHolder {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionHolder(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }
}

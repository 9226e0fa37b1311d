package com.valmerix.activity;

import android.app.Activity;

/** Holds the subscription screen whose bundle list a tap came from. */
public final class SubscriptionActivityHolder {
    public final Activity activity;

    public SubscriptionActivityHolder(Activity activity) {
        this.activity = activity;
    }
}

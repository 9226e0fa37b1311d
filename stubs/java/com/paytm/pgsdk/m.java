// Stand-in for the Paytm All-in-One SDK's transaction manager (not served): billing is not rebuilt, so every transaction ends cancelled unless a test sets a response.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.airbnb.lottie.model.content.a;

public final class m {
    private static Bundle testResponse;

    private final a order;
    private final f callback;
    /** Whether the Paytm app may take the payment; there is none here, so it changes nothing. */
    public boolean c_3;

    public m(a order, f callback) {
        this.order = order;
        this.callback = callback;
    }

    /** Starts the transaction from this activity and reports how it ended to the callback. */
    public void c(Activity activity) {
        if (order == null || TextUtils.isEmpty(order.orderId) || TextUtils.isEmpty(order.mid)
                || TextUtils.isEmpty(order.txnToken) || TextUtils.isEmpty(order.amount)) {
            callback.e();
            return;
        }
        Bundle response;
        synchronized (m.class) {
            response = testResponse;
            testResponse = null;
        }
        if (response != null) {
            callback.d(response);
        } else {
            callback.f("Transaction cancelled");
        }
    }

    /** For tests only: the gateway response that the next transaction gets (once). Nothing in the app calls it. */
    public static synchronized void setNextResponseForTest(Bundle response) {
        testResponse = response;
    }
}

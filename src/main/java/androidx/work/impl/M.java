package androidx.work.impl;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.datamodels.PaymentCardModel;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * An app runnable that R8 moved into this package. Kind 1 runs a few seconds after a purchase's
 * success is shown: the payment-result screen closes, telling its caller which bundle was bought.
 */
public final class M implements Runnable {
    private final int kind;
    private final Object target;
    private final Object data;

    public M(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind != 1) return;
        Activity activity = ((ResponseResolver<?>) target).activity;
        if (activity == null || activity.isFinishing()) return;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bundleTitle", ((PaymentCardModel) data).getBundleTitle()));
        activity.finish();
    }
}

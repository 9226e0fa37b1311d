/*
 * Razorpay web-view client for UnAttemptedTestActivity that brackets each page load with the
 * shared LoadingDialog: it is shown when a page starts and dismissed when that page finishes.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;
import com.valmerix.customViews.LoadingDialog;

public final class PaymentWebViewClient extends RazorpayWebViewClient {
    public final UnAttemptedTestActivity activity;

    public PaymentWebViewClient(UnAttemptedTestActivity activity, Razorpay razorpay) {
        super(razorpay);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        UnAttemptedTestActivity liveClassWebViewActivity = activity;
        // The dismiss is skipped when the activity is finishing or destroyed, and when no dialog
        // is showing.
        if (!(liveClassWebViewActivity.isFinishing() || liveClassWebViewActivity.isDestroyed()) && LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // This runs on every page start, so show may be called again while a dialog from an
        // earlier load is still up.
        LoadingDialog.show(this.activity);
    }
}

// Stand-in for Razorpay Custom UI's RazorpayWebViewClient (customui not served): the WebViewClient of the payment page, tied to its Razorpay.
package com.razorpay;

import android.webkit.WebViewClient;

public class RazorpayWebViewClient extends WebViewClient {
    protected final Razorpay razorpay;

    public RazorpayWebViewClient(Razorpay razorpay) {
        this.razorpay = razorpay;
    }
}

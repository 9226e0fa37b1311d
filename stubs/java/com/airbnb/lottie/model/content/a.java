// Stand-in for the Paytm All-in-One SDK's order (PaytmOrder; not served), under the name R8 gave it in the code's calls.
package com.airbnb.lottie.model.content;

public final class a {
    public final String orderId;
    public final String mid;
    public final String txnToken;
    public final String amount;
    public final String callbackUrl;

    public a(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}

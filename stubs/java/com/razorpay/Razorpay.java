// Stand-in for Razorpay Custom UI's Razorpay (customui not served): checks card payloads for real; billing is not rebuilt, so a submitted payment is cancelled unless a test sets a payment id.
package com.razorpay;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Razorpay {
    private static String testPaymentId;

    private final Activity activity;
    private WebView webView;

    public Razorpay(Activity activity) {
        this.activity = activity;
    }

    /** Checks the payment payload; for a card: holder, number (Luhn), expiry not past, CVV. */
    public void validateFields(JSONObject payload, ValidationListener listener) {
        String[] error = check(payload);
        if (error == null) {
            listener.onValidationSuccess();
            return;
        }
        Map<String, String> errors = new HashMap<>();
        errors.put("field", error[0]);
        errors.put("description", error[1]);
        listener.onValidationError(errors);
    }

    /** Submits the payment and tells the listener how it ended, on the activity's UI thread. */
    public void submit(JSONObject payload, PaymentResultListener listener) {
        String paymentId;
        synchronized (Razorpay.class) {
            paymentId = testPaymentId;
            testPaymentId = null;
        }
        activity.runOnUiThread(() -> {
            if (paymentId != null) {
                listener.onPaymentSuccess(paymentId);
            } else {
                listener.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled");
            }
        });
    }

    /** The web view the payment pages open in. */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** The client that follows the payment pages' loading in the web view. */
    public void setWebviewClient(RazorpayWebViewClient client) {
        webView.setWebViewClient(client);
    }

    /** For tests only: the next submitted payment succeeds (once) with this id. Nothing in the app calls it. */
    public static synchronized void setNextPaymentIdForTest(String paymentId) {
        testPaymentId = paymentId;
    }

    private static String[] check(JSONObject p) {
        if (p.optInt("amount", 0) <= 0) {
            return new String[] {"amount", "Amount must be more than 0"};
        }
        if (!"card".equals(p.optString("method"))) {
            return null;
        }
        if (p.optString("card[name]").trim().isEmpty()) {
            return new String[] {"card[name]", "Card holder's name is required"};
        }
        if (!luhn(p.optString("card[number]"))) {
            return new String[] {"card[number]", "Card number is invalid"};
        }
        String month = p.optString("card[expiry_month]").trim();
        if (!month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            return new String[] {"card[expiry_month]", "Expiry month is invalid"};
        }
        String year = p.optString("card[expiry_year]").trim();
        if (!year.matches("\\d{2}|\\d{4}")) {
            return new String[] {"card[expiry_year]", "Expiry year is invalid"};
        }
        Calendar now = Calendar.getInstance();
        int y = year.length() == 2 ? 2000 + Integer.parseInt(year) : Integer.parseInt(year);
        int m = Integer.parseInt(month);
        if (y < now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m < now.get(Calendar.MONTH) + 1)) {
            return new String[] {"card[expiry_year]", "Card has expired"};
        }
        if (!p.optString("card[cvv]").matches("\\d{3,4}")) {
            return new String[] {"card[cvv]", "CVV is invalid"};
        }
        return null;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}

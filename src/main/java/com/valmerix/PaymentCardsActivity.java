/*
 * Collects card details in a form and pays an order in two stages: pay builds a Razorpay card
 * payload from the form and the launching intent and hands it to Razorpay's validateFields, and
 * only a validation success shows the loading dialog and submits it. The gateway's outcome reaches
 * gatewayListener. A success stores the payment id in transactionId and default preferences, then
 * confirm posts it with the order and bundle ids to the backend and leaves the response to
 * PaymentCompleteResolver. onPaymentSuccess(String) ends the screen, and onCardClicked fills the
 * form from a chosen saved card.
 */
package com.valmerix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityPaymentCardsBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.valmerix.util.UserCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Pays an order by card through Razorpay (extras orderId, amount, currency, bundleId). The card's
 * expiry comes from a date picker. Its result is RESULT_OK with "txnId" once the backend has
 * confirmed the payment (Subscription_RazorPay_Complete).
 */
public class PaymentCardsActivity extends AppCompatActivity {
    public ActivityPaymentCardsBinding binding;
    public final ExpiryDatePicker expiryDatePicker = new ExpiryDatePicker();
    public final DatePickerListener expiryDateListener = new DatePickerListener(this);
    public SharedPreferences preferences;
    /**
     * Empty until the gateway reports a payment id.
     */
    public String transactionId = "";
    public Razorpay razorpay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentCardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        razorpay = new Razorpay(this);
        // The amount is shown as the raw extra string, with the same currency code the payload
        // uses.
        binding.tvAmount.setText(getString(R.string.pay_amount, currency(), getIntent().getStringExtra("amount")));
        binding.cardLayout.etExpiryDate.setFocusable(true);
        binding.cardLayout.etExpiryDate.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        binding.btnPay.setOnClickListener(v -> pay());
    }

    private String currency() {
        String currency = getIntent().getStringExtra("currency");
        // A null or empty currency falls back to "INR". Otherwise it is upper-cased with
        // Locale.US, so "usd" becomes "USD" under any device locale, including a Turkish one where
        // a default-locale toUpperCase would give a dotted capital for "i".
        return TextUtils.isEmpty(currency) ? "INR" : currency.toUpperCase(Locale.US);
    }

    /** A saved card was picked: its number goes into the form with its network's icon. */
    public static void onCardClicked(PaymentCardsActivity page, String cardType, String cardNumber) {
        // A null card number or type becomes "" before formatting and icon lookup.
        page.binding.cardLayout.etCardNumber.setText(CommonUtil.Companion.formatCardNumber(cardNumber == null ? "" : cardNumber));
        page.binding.cardLayout.ivCardIcon.setImageResource(PaymentUtil.getCardIcon(cardType == null ? "" : cardType));
        page.binding.cardLayout.etCvv.requestFocus();
    }

    /** Checks the card with Razorpay, then submits the payment. */
    private void pay() {
        String expiry = String.valueOf(binding.cardLayout.etExpiryDate.getText());
        // "08/27" gives slash 2, month "08" and year "27". With no slash both fields are "", and
        // the payload still goes to validateFields.
        int slash = expiry.indexOf('/');
        JSONObject payload = new JSONObject();
        try {
            payload.put("currency", currency());
            // Razorpay takes the amount in the currency's smallest unit. "499.99" × 100 is
            // 49998.999… in floating point, and Math.round makes it 49999 where a plain cast would
            // give 49998.
            payload.put("amount", (int) Math.round(Double.parseDouble(getIntent().getStringExtra("amount")) * 100));
            // With no cached user, an empty email is sent.
            payload.put("email", new UserCacheManager(this).getUser() == null ? "" : new UserCacheManager(this).getUser().getEmail());
            payload.put("method", "card");
            payload.put("card[name]", String.valueOf(binding.cardLayout.etName.getText()).trim());
            // Spaces are stripped, so "4111 1111 1111 1111" goes as 16 digits.
            payload.put("card[number]", String.valueOf(binding.cardLayout.etCardNumber.getText()).replace(" ", ""));
            payload.put("card[expiry_month]", slash < 0 ? "" : expiry.substring(0, slash));
            payload.put("card[expiry_year]", slash < 0 ? "" : expiry.substring(slash + 1));
            payload.put("card[cvv]", String.valueOf(binding.cardLayout.etCvv.getText()));
            payload.put("order_id", getIntent().getStringExtra("orderId"));
        } catch (JSONException | RuntimeException e) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        razorpay.validateFields(payload, new com.razorpay.ValidationListener() {
            @Override
            public void onValidationSuccess() {
                LoadingDialog.show(PaymentCardsActivity.this);
                // The dialog opened here is closed by hideLoading on a gateway error, or by
                // onPaymentSuccess(String) after the backend's confirmation.
                razorpay.submit(payload, gatewayListener);
            }

            @Override
            public void onValidationError(java.util.Map<String, String> errors) {
                // Only the "description" entry of the validation error map is shown.
                Toast.makeText(PaymentCardsActivity.this, errors.get("description"), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** How the gateway ended the payment; a success still waits for the backend's confirmation. */
    private final PaymentResultListener gatewayListener = new PaymentResultListener() {
        @Override
        public void onPaymentSuccess(String paymentId) {
            transactionId = paymentId;
            // The id is written to preferences before confirmation is asked, so it outlives this
            // screen if the confirmation call fails or the screen closes.
            preferences.edit().putString("payment_transactionId", paymentId).apply();
            Toast.makeText(PaymentCardsActivity.this, R.string.pay_confirming, Toast.LENGTH_LONG).show();
            confirm(paymentId);
        }

        @Override
        public void onPaymentError(int code, String description) {
            hideLoading();
            Toast.makeText(PaymentCardsActivity.this, description, Toast.LENGTH_LONG).show();
        }
    };

    /** Only the backend's confirmation completes the purchase (PaymentCompleteResolver). */
    private void confirm(String paymentId) {
        String token = new UserCacheManager(this).getToken();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(token, "token");
        builder.add(paymentId, "razorpay_payment_id");
        builder.add(getIntent().getStringExtra("orderId"), "orderId");
        // A missing bundleId extra is sent as "0".
        builder.add(String.valueOf(getIntent().getIntExtra("bundleId", 0)), "bundleId");
        RestClient.getApiService().completeRazorPaySubscription(new CommonParams(builder).getMap())
                .enqueue(new PaymentCompleteResolver(this, token));
    }

    public void hideLoading() {
        // Dismissing is skipped once the activity is finishing or destroyed, since a gateway error
        // can still arrive then.
        if (!isFinishing() && !isDestroyed()) LoadingDialog.dismiss();
    }

    /** The backend confirmed the payment: the caller gets its transaction id. */
    public void onPaymentSuccess(String txnId) {
        LoadingDialog.dismiss();
        // The caller reads the id from the "txnId" extra along with RESULT_OK.
        setResult(RESULT_OK, new android.content.Intent().putExtra("txnId", txnId));
        finish();
    }
}

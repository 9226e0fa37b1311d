package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.PaymentCardsActivity;
import com.valmerix.R;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityPaymentOptionBinding;
import com.valmerix.datamodels.PaytmTokenResponse;
import com.valmerix.datamodels.StatusResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * The ways to pay an order (extras orderId, amount, currency, bundleId, title): UPI through the
 * user's UPI app, or a card. Its result is RESULT_OK with "txnId" once the backend has confirmed the
 * payment; a payment that is not confirmed leaves the user here with the reason.
 */
public class PaymentOptionActivity extends AppCompatActivity {
    /**
     * The two request codes tell the UPI and card results apart in onActivityResult.
     */
    static final int REQUEST_UPI = 701;
    static final int REQUEST_CARD = 702;

    public ActivityPaymentOptionBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Set to "Card" when the card option is tapped.
     */
    public String paymentMethod = "";
    /** Set when no order came with the screen: the plan and user must be checked and an order made. */
    public boolean requiresPaymentCheck;
    /** The plan being paid for (its title), for the check. */
    public Object planDetails;
    public UserData userDetails;

    private String orderId;
    private String amount;
    private String currency;
    private int bundleId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userDetails = new UserCacheManager(this).getUserData();
        orderId = getIntent().getStringExtra("orderId");
        amount = getIntent().getStringExtra("amount");
        // The currency defaults to INR when no extra is given.
        currency = getIntent().getStringExtra("currency") == null ? "INR" : getIntent().getStringExtra("currency");
        bundleId = getIntent().getIntExtra("bundleId", 0);
        // The title doubles as the UPI transaction note ("tn").
        planDetails = getIntent().getStringExtra("title");
        // Both a null and an empty orderId mean an order must be created before paying.
        requiresPaymentCheck = TextUtils.isEmpty(orderId);
        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        // With an amount, this shows for example "INR 499"; without one, the subtitle extra is
        // shown instead.
        binding.tvAmount.setText(TextUtils.isEmpty(amount) ? getIntent().getStringExtra("subtitle") : currency + " " + amount);
        binding.tvUpi.setOnClickListener(new UpiPaymentClickListener(this));
        binding.tvCards.setOnClickListener(v -> {
            disableButtonClick(v);
            paymentMethod = "Card";
            if (requiresPaymentCheck) {
                // Method 1 is card; startPayment treats 2 as UPI.
                startCheckedPayment(this, 1);
            } else {
                startPayment(this, 1);
            }
        });
    }

    /** Keeps a second tap from starting a second payment while the first starts. */
    public void disableButtonClick(View view) {
        view.setEnabled(false);
        // The view is re-enabled 1000 ms later whatever the payment outcome.
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /**
     * Arguments come in key-value pairs, key first, and must be even in count. The builder's add
     * takes the value before the key, so params("txnId", "T1") adds "T1" under "txnId". Every call
     * also carries the token and apiKey.
     */
    private HashMap<String, String> params(String... keysAndValues) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        for (int i = 0; i < keysAndValues.length; i += 2) builder.add(keysAndValues[i + 1], keysAndValues[i]);
        return new CommonParams(builder).getMap();
    }

    /** The plan and user passed the check: the backend makes the order, then the payment starts. */
    public static void startCheckedPayment(PaymentOptionActivity a, int method) {
        LoadingDialog.show(a);
        // The order is requested for this bundle in this screen's currency.
        HashMap<String, String> map = a.params("bundleId", String.valueOf(a.bundleId), "currencyType", a.currency);
        RestClient.getApiService().createRazorPayOrder(map).enqueue(
                new ResponseResolver<PaytmTokenResponse>(a, true, true, "Subscription_RazorPay", map.toString()) {
                    @Override
                    public void success(PaytmTokenResponse order) {
                        // A null order stops here, and no payment starts.
                        if (order == null) return;
                        a.orderId = order.getOrderId();
                        a.amount = order.getAmount();
                        // Clearing the flag and storing the new id and amount lets startPayment
                        // and confirm use this order.
                        a.requiresPaymentCheck = false;
                        startPayment(a, method);
                    }

                    @Override
                    public void onError(APIError error) {
                        Toast.makeText(a, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** Pays the order: method 2 through a UPI app, 1 by card. */
    public static void startPayment(PaymentOptionActivity a, int method) {
        if (method == 2) {
            Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                    .appendQueryParameter("pa", a.getString(R.string.pay_upi_vpa))
                    .appendQueryParameter("pn", a.getString(R.string.pay_merchant))
                    .appendQueryParameter("tr", a.orderId)
                    .appendQueryParameter("tn", String.valueOf(a.planDetails))
                    .appendQueryParameter("am", a.amount)
                    .appendQueryParameter("cu", a.currency.toUpperCase(Locale.US))
                    .build();
            Intent upi = new Intent(Intent.ACTION_VIEW, uri);
            // When no installed app handles upi: links, the user sees a toast and nothing starts.
            if (upi.resolveActivity(a.getPackageManager()) == null) {
                Toast.makeText(a, R.string.pay_no_upi_app, Toast.LENGTH_LONG).show();
                return;
            }
            a.startActivityForResult(Intent.createChooser(upi, a.getString(R.string.pay_upi)), REQUEST_UPI);
        } else {
            // All of this screen's extras are copied, then orderId and amount are overwritten with
            // the current values, which differ from the extras when startCheckedPayment has just
            // created the order.
            a.startActivityForResult(new Intent(a, PaymentCardsActivity.class).putExtras(a.getIntent())
                    .putExtra("orderId", a.orderId).putExtra("amount", a.amount), REQUEST_CARD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card result other than RESULT_OK is ignored and the user stays here.
        if (requestCode == REQUEST_CARD && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_UPI) {
            // A missing result intent or response leaves both fields null, which falls to the
            // failure toast.
            String response = data == null ? null : data.getStringExtra("response");
            String status = upiField(response, "Status");
            String txnId = upiField(response, "txnId");
            // The status match ignores case, and a success without a txnId still counts as
            // failure.
            if ("SUCCESS".equalsIgnoreCase(status) && !TextUtils.isEmpty(txnId)) {
                confirm(txnId);
            } else {
                Toast.makeText(this, R.string.pay_upi_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /** One field of a UPI app's answer ("txnId=..&responseCode=..&Status=.."), or null. */
    static String upiField(String response, String name) {
        if (response == null) return null;
        for (String pair : response.split("&")) {
            // The limit of 2 keeps any '=' inside a value. With "txnId=AB1&Status=SUCCESS" and
            // name "status", the matching is trimmed and ignores case, so this returns "SUCCESS";
            // the first matching pair wins.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(name)) return kv[1].trim();
        }
        return null;
    }

    /** The UPI app reported success: only the backend's confirmation completes the purchase. */
    private void confirm(String txnId) {
        LoadingDialog.show(this);
        // The backend receives the UPI app's txnId together with the order and bundle.
        HashMap<String, String> map = params("txnId", txnId, "orderId", orderId, "bundleId", String.valueOf(bundleId));
        RestClient.getApiService().completeRazorPaySubscription(map).enqueue(
                new ResponseResolver<StatusResponse>(this, true, true, "Subscription_RazorPay_Complete", map.toString()) {
                    @Override
                    public void success(StatusResponse status) {
                        // Only status 200 completes the purchase; any other status or a null body
                        // leaves the user here with a notice.
                        if (status != null && status.getStatus() == 200) {
                            setResult(RESULT_OK, new Intent().putExtra("txnId", txnId));
                            finish();
                        } else {
                            Toast.makeText(PaymentOptionActivity.this, R.string.pay_not_confirmed, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        Toast.makeText(PaymentOptionActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}

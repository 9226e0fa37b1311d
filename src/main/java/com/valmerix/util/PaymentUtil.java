package com.valmerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Card checks and the steps around a payment's result. */
public class PaymentUtil {
    private final Activity activity;

    public PaymentUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The card network of [number] (digits only) by its leading digits, as PayU's issuer codes:
     * AMEX, DINR, JCB, MAST, VISA, RUPAY, SMAE (SBI Maestro) or MAES; "" when unknown.
     */
    public static String detectCardType(String number) {
        if (number == null || number.length() < 2 || !TextUtils.isDigitsOnly(number)) return "";
        int two = Integer.parseInt(number.substring(0, 2));
        int four = number.length() >= 4 ? Integer.parseInt(number.substring(0, 4)) : -1;
        String six = number.length() >= 6 ? number.substring(0, 6) : "";
        if (two == 34 || two == 37) return "AMEX";
        if ((four >= 3000 && four <= 3059) || two == 36 || two == 38 || two == 39) return "DINR";
        if (four >= 3528 && four <= 3589) return "JCB";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "MAST";
        if (number.charAt(0) == '4') return "VISA";
        if (six.equals("504435") || six.equals("504645") || six.equals("504775") || six.equals("504809")
                || six.equals("504993") || six.equals("600206") || six.equals("603845") || six.equals("622018")) {
            return "SMAE";
        }
        if (two == 60 || two == 81 || two == 82 || number.startsWith("508") || number.startsWith("652")) return "RUPAY";
        if (two == 50 || (two >= 56 && two <= 69)) return "MAES";
        return "";
    }

    /** The icon shown in the card-number field for a network from detectCardType. */
    public static int getCardIcon(String type) {
        switch (type) {
            case "VISA": return R.drawable.card_visa;
            case "MAST": return R.drawable.card_mastercard;
            case "AMEX": return R.drawable.card_amex;
            default: return R.drawable.card_other;
        }
    }

    /** Keeps the failed bundle ("failed_bundle_id"; its title the caller stores) and logs the failure. */
    public void trackFailedPurchase(int bundleId, String bundleTitle) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("failed_bundle_id", bundleId).apply();
        Bundle bundle = new Bundle();
        bundle.putString("bundleId", String.valueOf(bundleId));
        bundle.putString("bundleTitle", bundleTitle);
        FirebaseAnalytics.getInstance(activity).logEvent("Payment_Failed", bundle);
    }

    /** Tells the user the payment did not go through, with its reference for support. */
    public void showPaymentFailedDialog(String title, String paymentRef) {
        if (activity.isFinishing()) return;
        String message = "Your payment could not be completed. Any amount deducted will be refunded.";
        if (!TextUtils.isEmpty(paymentRef)) message += "\nReference: " + paymentRef;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** After a plan is bought, fetches the user's data again so the session holds the new plan. */
    public void updateSubscription() {
        UserCacheManager session = new UserCacheManager(activity);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(session.getUserId(), "userId");
        builder.add(session.getToken(), "token");
        RestClient.getApiService().getUserInfo(new CommonParams(builder).getMap()).enqueue(new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                if (response.isSuccessful() && response.body() != null) session.saveUserData(response.body());
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
            }
        });
    }
}

/*
 * Sends the support dialog's message as feedback. A blank message only shows a toast. Otherwise it
 * builds a device description from Build values, the telephony carrier and the network mode. It
 * sends that with the token, the trimmed message, a fixed rating and the app version through
 * sendFeedback. The bottom sheet is dismissed when the request fails or succeeds, and success also
 * shows a thank-you message on the home activity.
 */
package com.valmerix.activity;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valmerix.AppResourceIds;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.SupportDialogBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final HomeActivity_Depriicated activity;
    public final SupportDialogBinding binding;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public FeedbackSubmitClickListener(
        HomeActivity_Depriicated activity,
        SupportDialogBinding binding,
        com.google.android.material.bottomsheet.BottomSheetDialog dialog
    ) {
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed before the check, so a message of only spaces counts as empty and
        // gets the toast.
        if (!((EditText) binding.messageInput).getText().toString().trim().isEmpty()) {
            activity.firebaseAnalytics.logEvent("Support_Popup_Submit", null);
            // Stays empty when no TelephonyManager is available, so the device string then reads
            // "CarrierName: " with nothing after it.
            String carrierName = "";

            TelephonyManager manager = (TelephonyManager)
                activity.getSystemService("phone");
            if (manager != null) {
                carrierName = manager.getNetworkOperatorName();
                // Writes the SIM operator name and network country ISO into static AppConstants
                // fields, which other code that reads AppConstants can see.
                AppConstants.simOperatorName = manager.getSimOperatorName();
                AppConstants.networkCountryIso = manager.getNetworkCountryIso();
            }

            String mode = CommonUtil.Companion.getNetworkMode(activity);

            // Builds one line of labelled fields, for example "Model: X Manufacturer: Y Brand: Z
            // ... Android Version: 14 CarrierName: C Mode: M".
            String deviceInfo = "Model: " +
                Build.MODEL +
                " Manufacturer: " +
                Build.MANUFACTURER +
                " Brand: " +
                Build.BRAND +
                " App Version: 5.0.5_class5 Android Version: " +
                Build.VERSION.RELEASE +
                " CarrierName: " +
                carrierName +
                " Mode: " +
                mode;

            CommonParams.Builder builder = android.support.v4.media.a.d("apiKey",
                    "YOUR_API_KEY", "screen_name", "SIDEBAR_SUPPORT");
            // The token comes from a new UserCacheManager for the activity, not from a field of
            // the activity.
            builder.add(new UserCacheManager(activity).getToken(), "token");
            builder.add(
                ((EditText) binding.messageInput).getText().toString().trim(),
                "message"
            );
            // The rating is always 1 and appVersion is always 505 for feedback sent from this
            // dialog.
            builder.add(1, "rating");
            builder.add(deviceInfo, "deviceInfo");
            builder.add(505, "appVersion");
            CommonParams params = new CommonParams(builder);

            RestClient.getApiService()
                .sendFeedback(params.getMap())
                .enqueue(
                    new ResponseResolver<FeedbackResponse>(
                        activity,
                        true,
                        true,
                        "AddFeedback",
                        params.toString()
                    ) {
                        @Override
                        public void onError(APIError apiError) {
                            // On failure the sheet is only dismissed; no message is shown here.
                            dialog.dismiss();
                        }

                        @Override
                        public void success(FeedbackResponse response) {
                            dialog.dismiss();
                            ((HomeActivity_Depriicated) activity).showMessage(activity.getString(AppResourceIds.thankyou_for_reaching));
                        }
                    }
                );
        } else {
            // Shown only for an empty or blank message; the sheet stays open so the user can type.
            Toast.makeText(activity, activity.getString(AppResourceIds.please_give_feedback), Toast.LENGTH_SHORT).show();
        }
    }
}

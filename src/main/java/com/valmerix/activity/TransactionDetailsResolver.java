/*
 * Turns the transaction-details response that follows a payment into UI on the
 * HomeActivity_Depriicated instance it holds. A "pending" or "fail" status first stores the
 * activity's pending transaction data in shared preferences. Gift purchases dismiss the loading
 * dialogs and show a gift dialog with the recipient's details, the gift code, a tappable link and
 * share and copy invites. Other purchases, when successful, refresh the activity's purchase UI,
 * user cache and session, broadcast the purchase locally and may start phone verification. Errors
 * only dismiss the dialogs.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.animation.core.i0;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.Course.CourseClickListener2;
import com.valmerix.Course.CourseDialogClickListener2;
import com.valmerix.Course.CourseInviteClickListener;
import com.valmerix.R;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.DialogGiftSuccessBinding;
import com.valmerix.databinding.HomeContentBinding;
import com.valmerix.datamodels.PaymentCardModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.truecaller.android.sdk.oAuth.TcSdk;

import java.util.ArrayList;

public final class TransactionDetailsResolver extends ResponseResolver<PaymentCardModel> {
    public final HomeActivity_Depriicated activity;
    public final boolean hideGiftDialog;
    public final String amount;
    public final String paymentRef;

    /**
     * The second activity argument and str go to ResponseResolver together with the fixed name
     * "GetTransactionDetailsAfterPayment". The first argument is the activity that every callback
     * below works on.
     */
    public TransactionDetailsResolver(HomeActivity_Depriicated homeActivity_Depriicated, Activity activity, String str, String str2, String str3) {
        super(activity, true, false, "GetTransactionDetailsAfterPayment", str);
        this.activity = homeActivity_Depriicated;
        this.amount = str2;
        this.hideGiftDialog = false;
        this.paymentRef = str3;
    }

    @Override
    public final void onError(APIError error) {
        HomeActivity_Depriicated homeActivity_Depriicated = this.activity;
        // The progress dialog is dismissed only when it exists and the activity is not finishing.
        // LoadingDialog is dismissed without any check on the activity.
        if (!(homeActivity_Depriicated.progressDialog == null || homeActivity_Depriicated.isFinishing())) {
            homeActivity_Depriicated.progressDialog.dismiss();
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void success(PaymentCardModel paymentCardModel) {
        String str = this.amount;
        if (str != null && !str.isEmpty()) {
            Math.round(Float.parseFloat(str));
        }
        if (!TextUtils.isEmpty(paymentCardModel.getStatus())) {
            paymentCardModel.getStatus().equalsIgnoreCase("pending");
        }
        HomeActivity_Depriicated homeActivity_Depriicated = this.activity;
        // Both statuses are matched case-insensitively, and the data is saved before any
        // branching, so gift and non-gift responses alike store pendingTransactionData under
        // pendingTransactionKey. A null status matches neither value.
        if ("pending".equalsIgnoreCase(paymentCardModel.getStatus()) || "fail".equalsIgnoreCase(paymentCardModel.getStatus())) {
            SharedPreferences preferences = homeActivity_Depriicated.sharedPreferences;
            String pendingData = homeActivity_Depriicated.pendingTransactionData;
            CommonUtil.Companion.savePendingTransaction(preferences, homeActivity_Depriicated.pendingTransactionKey, pendingData);
        }
        String inviteMessage = "";
        // A null title or icon becomes an empty string, so later checks treat a missing title like
        // an empty one and fall back to generic wording.
        String bundleTitle = paymentCardModel.getBundleTitle() != null ? paymentCardModel.getBundleTitle() : "";
        String bundleIcon = paymentCardModel.getBundleIcon() != null ? paymentCardModel.getBundleIcon() : "";
        // Gift responses end inside this branch at the return below. The user cache, broadcast and
        // phone-verification steps therefore run only for non-gift purchases.
        if (paymentCardModel.isGift()) {
            // onPurchaseSuccess runs only for a successful gift. The gift dialog below is built
            // whatever isSuccess returns.
            if (paymentCardModel.isSuccess()) {
                homeActivity_Depriicated.onPurchaseSuccess();
            }
            if (!(homeActivity_Depriicated.progressDialog == null || homeActivity_Depriicated.isFinishing())) {
                homeActivity_Depriicated.progressDialog.dismiss();
            }
            // LoadingDialog is dismissed here only while it is showing and the activity is neither
            // finishing nor destroyed, unlike onError, which dismisses it unconditionally.
            if (LoadingDialog.isShowing() && !homeActivity_Depriicated.isFinishing() && !homeActivity_Depriicated.isDestroyed()) {
                LoadingDialog.dismiss();
            }
            if (!this.hideGiftDialog) {
                Dialog dialog = new Dialog(homeActivity_Depriicated);
                DialogGiftSuccessBinding binding = DialogGiftSuccessBinding.inflate(homeActivity_Depriicated.getLayoutInflater());
                dialog.setCancelable(true);
                dialog.setContentView(binding.rootView);
                TextView textView = binding.tvGiftMessage;
                if (bundleTitle != null && !bundleTitle.isEmpty()) {
                    // With a title, the gift_success text is followed by the title in bold curly
                    // quotes and then the recipient, and the result is parsed as HTML by
                    // CommonUtil.fromHtml. Without a title, fixed generic wording around the
                    // recipient is used instead.
                    textView.setText(CommonUtil.Companion.fromHtml(String.format(homeActivity_Depriicated.getString(R.string.gift_success) + "<b>\u201c%s\u201d</b> to %s!", new Object[]{bundleTitle, paymentCardModel.getRecipient()})));
                } else {
                    androidx.compose.foundation.gestures.d.m("You have successfully gifted Learnova Plus subscription to ",
                            paymentCardModel.getRecipient(), "!", textView);
                }
                // The email, phone and gift-code lines are each built from a string resource, a
                // colon and a %s placeholder, then filled with one model field. String.format
                // writes a null field as the text "null".
                String emailText = String.format(homeActivity_Depriicated.getString(R.string.email) + ": %s", new Object[]{paymentCardModel.getEmail()});
                String phoneText = String.format(i0.k(binding.tvEmail, emailText).append(homeActivity_Depriicated.getString(R.string.ph)).append(": %s").toString(), new Object[]{paymentCardModel.getPhone()});
                String codeText = String.format(i0.k(binding.tvPhone, phoneText).append(homeActivity_Depriicated.getString(R.string.gifting_code)).append(": %s ").toString(), new Object[]{paymentCardModel.getGiftCode()});
                binding.tvGiftCode.setText(codeText);
                // Invite message depends on the gifted plan duration (1 = month, 2 = year, 3 = two years)
                int planDuration = homeActivity_Depriicated.giftPlanDuration;
                // Durations other than 1, 2 or 3 match no branch and leave inviteMessage as "", so
                // the share and copy buttons then receive an empty string. Each branch uses
                // wording with the bundle title when there is one and ends with the model's link.
                if (planDuration == 1) {
                    if (bundleTitle != null && !bundleTitle.isEmpty()) {
                        inviteMessage = androidx.appcompat.widget.Q.i("I am gifting you ", bundleTitle,
                                " for your better understanding of concepts. You can use this gift code: ", paymentCardModel.getGiftCode(),
                                " valid for 1 Month and be a part of Learnova Plus.  ").append(paymentCardModel.getLink()).toString();
                    } else {
                        inviteMessage = android.support.v4.media.a.i("I am gifting you Learnova Plus for your better understanding of concepts. You can use this gift code: ",
                                paymentCardModel.getGiftCode(), " valid for 1 Month and be a part of Learnova Plus.  ", paymentCardModel.getLink());
                    }
                } else if (planDuration == 2) {
                    if (bundleTitle != null && !bundleTitle.isEmpty()) {
                        inviteMessage = androidx.appcompat.widget.Q.i("I am gifting you ", bundleTitle,
                                " for your better understanding of concepts. You can use this gift code: ", paymentCardModel.getGiftCode(),
                                " valid for 1 Year and be a part of Learnova Plus.  ").append(paymentCardModel.getLink()).toString();
                    } else {
                        inviteMessage = android.support.v4.media.a.i("I am gifting you Learnova Plus for your better understanding of concepts. You can use this gift code: ",
                                paymentCardModel.getGiftCode(), " valid for 1 Year and be a part of Learnova Plus.  ", paymentCardModel.getLink());
                    }
                } else if (planDuration == 3) {
                    if (bundleTitle != null && !bundleTitle.isEmpty()) {
                        inviteMessage = androidx.appcompat.widget.Q.i("I am gifting you ", bundleTitle,
                                " for your better understanding of concepts. You can use this gift code: ", paymentCardModel.getGiftCode(),
                                " valid for 2 Years and be a part of Learnova Plus.  ").append(paymentCardModel.getLink()).toString();
                    } else {
                        inviteMessage = android.support.v4.media.a.i("I am gifting you Learnova Plus for your better understanding of concepts. You can use this gift code: ",
                                paymentCardModel.getGiftCode(), " valid for 2 Years and be a part of Learnova Plus.  ", paymentCardModel.getLink());
                    }
                }
                // The share, login and open lines follow the same resource-plus-placeholder
                // pattern. The share and login lines are filled with the recipient, and the open
                // line with the model's link.
                String shareText = String.format(homeActivity_Depriicated.getString(R.string.share_code) + " %s ", new Object[]{paymentCardModel.getRecipient()});
                String loginText = String.format(i0.k(binding.tvShareCode, shareText).append(homeActivity_Depriicated.getString(R.string.tell1)).append(" %s ")
                        .append(homeActivity_Depriicated.getString(R.string.login_email)).toString(), new Object[]{paymentCardModel.getRecipient()});
                String openText = String.format(i0.k(binding.tvLoginInfo, loginText).append(homeActivity_Depriicated.getString(R.string.open2)).append(" %s ")
                        .append(homeActivity_Depriicated.getString(R.string.go_subs)).toString(), new Object[]{paymentCardModel.getLink()});
                SpannableString spannableString = new SpannableString(openText);
                // The clickable span runs from just after the first ":" up to the first "or". Flag
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For "Open: abc or more" the span covers indices
                // 5 to 10, which is " abc ". If "or" is absent, indexOf returns -1 and setSpan
                // throws, so the formatted text must contain ":" before "or".
                spannableString.setSpan(new SubscriptionLinkSpan(homeActivity_Depriicated, paymentCardModel, 0), openText.indexOf(":") + 1, openText.indexOf("or"), 33);
                TextView textView7 = binding.tvOpenLink;
                textView7.setText(spannableString);
                // LinkMovementMethod is what delivers taps on the TextView to the span's click
                // handler. A highlight colour of 0 is fully transparent, so a tapped link gets no
                // tint.
                textView7.setMovementMethod(LinkMovementMethod.getInstance());
                textView7.setHighlightColor(0);
                // The share and copy buttons both receive inviteMessage, while the done and close
                // buttons are given the dialog itself.
                binding.btnShareInvite.setOnClickListener(new com.android.wonderslate.appinapp.views.d(5, homeActivity_Depriicated, inviteMessage));
                binding.btnCopyInvite.setOnClickListener(new CourseInviteClickListener(2, homeActivity_Depriicated, inviteMessage));
                binding.btnDone.setOnClickListener(new CourseClickListener2(3, homeActivity_Depriicated, dialog));
                binding.btnClose.setOnClickListener(new CourseDialogClickListener2(dialog, 4));
                // getWindow can return null, so the window is changed only when one exists.
                if (dialog.getWindow() != null) {
                    androidx.compose.animation.f.n(0, dialog.getWindow());
                }
                // Because the dialog was made cancelable, a back press also dismisses it, as well
                // as the close and done buttons.
                dialog.show();
            } else {
                androidx.compose.animation.f.p(homeActivity_Depriicated.sharedPreferences, "failed_status", true);
                androidx.activity.b.m(homeActivity_Depriicated.sharedPreferences, "failed_bundle_image", bundleIcon);
                if (bundleTitle != null && !bundleTitle.isEmpty()) {
                    homeActivity_Depriicated.bundleTitle = bundleTitle;
                } else {
                    homeActivity_Depriicated.bundleTitle = homeActivity_Depriicated.getString(R.string.valmerix_infinity);
                }
                homeActivity_Depriicated.sharedPreferences.edit().putString("failed_bundle_title", homeActivity_Depriicated.bundleTitle).apply();
                PaymentUtil paymentUtil = new PaymentUtil(homeActivity_Depriicated);
                paymentUtil.trackFailedPurchase(homeActivity_Depriicated.bundleId, bundleTitle);
                paymentUtil.showPaymentFailedDialog("Transaction Failed", this.paymentRef);
            }
            return;
        }
        // Non-gift responses dismiss the same dialogs under the same checks before the result is
        // looked at. A response that is not successful does nothing further.
        if (homeActivity_Depriicated.progressDialog != null && !homeActivity_Depriicated.isFinishing()) {
            homeActivity_Depriicated.progressDialog.dismiss();
        }
        if (LoadingDialog.isShowing() && !homeActivity_Depriicated.isFinishing() && !homeActivity_Depriicated.isDestroyed()) {
            LoadingDialog.dismiss();
        }
        if (paymentCardModel.isSuccess()) {
            homeActivity_Depriicated.onPurchaseSuccess();
            androidx.compose.animation.f.p(homeActivity_Depriicated.sharedPreferences, "failed_status", false);
            Toast.makeText(homeActivity_Depriicated, "Transaction Successful", Toast.LENGTH_LONG).show();
            TextUtils.isEmpty(homeActivity_Depriicated.purchaseFor);
            TextUtils.isEmpty(null);
            ((HomeContentBinding) homeActivity_Depriicated.mainBinding.contentBinding).purchaseSuccessLayout.rootView.setVisibility(View.VISIBLE);
            CommonUtil.Companion.showPurchaseSuccess(homeActivity_Depriicated.bundleId, homeActivity_Depriicated.purchasedCourseId,
                    homeActivity_Depriicated.purchaseSource, paymentCardModel.getBundleTitle(),
                    ((HomeContentBinding) homeActivity_Depriicated.mainBinding.contentBinding).purchaseSuccessLayout,
                    new ArrayList<>(), homeActivity_Depriicated.successCallback);
            // When the response carries user data, that data replaces any cached user, and its
            // subscription list is cleared before it is saved. Otherwise the session is updated
            // from the response's user id and token.
            if (paymentCardModel.getUserData() != null) {
                if (homeActivity_Depriicated.userCacheManager.getUserData() != null) {
                    homeActivity_Depriicated.userCacheManager.clearUserData();
                }
                if (paymentCardModel.getUserData().getSubscriptionList() != null) {
                    paymentCardModel.getUserData().setSubscriptionList(null);
                }
                homeActivity_Depriicated.userCacheManager.saveUserData(paymentCardModel.getUserData());
            } else {
                HomeActivity_Depriicated.updateUserSession(homeActivity_Depriicated, paymentCardModel.getUserId(), paymentCardModel.getUserToken());
            }
            // new Handler() binds to the calling thread's Looper, so the task runs on that thread
            // after 5000 ms (5 seconds). It keeps this resolver and the model alive until then.
            new Handler().postDelayed(new androidx.work.impl.M(1, this, paymentCardModel), 5000L);
            // Both broadcasts go through LocalBroadcastManager, so only receivers registered with
            // it in this process receive them. The second also carries the activity's bundleId as
            // the "bundleId" extra.
            Intent action = new Intent("content_purchased").setPackage(homeActivity_Depriicated.getPackageName());
            LocalBroadcastManager.getInstance(homeActivity_Depriicated).sendBroadcast(action);
            Intent action2 = new Intent("partner_course_purchased").setPackage(homeActivity_Depriicated.getPackageName());
            action2.putExtra("bundleId", homeActivity_Depriicated.bundleId);
            LocalBroadcastManager.getInstance(homeActivity_Depriicated).sendBroadcast(action2);
            Bundle bundle = new Bundle();
            bundle.putString("CatName", homeActivity_Depriicated.categoryName);
            homeActivity_Depriicated.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);
            // The user is read back from the cache, so it reflects any data saved just above. A
            // missing user, or one whose phone is already verified, skips phone verification.
            UserData user = homeActivity_Depriicated.userCacheManager.getUserData();
            if (user != null && !user.isPhoneVerified()) {
                // When the TcSdk OAuth flow is usable, it is started and the method returns.
                // PhoneVerifyActivity is opened only when that flow is not usable.
                if (TcSdk.getInstance().isOAuthFlowUsable()) {
                    homeActivity_Depriicated.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                    TcSdk.getInstance().getAuthorizationCode(homeActivity_Depriicated);
                    return;
                }
                Intent intent = new Intent(homeActivity_Depriicated, PhoneVerifyActivity.class);
                intent.putExtra("isSuccess", true);
                intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                intent.putExtra("BundleTitle", bundleTitle);
                intent.putExtra("BundleIcon", bundleIcon);
                homeActivity_Depriicated.startActivity(intent);
            }
        }
    }
}

/*
 * Drives gifting end to end in Robolectric. The infinity-plan screen, opened with the gift flag,
 * starts the gifting screen. Its fragments collect a recipient, price a plan with and without
 * codes, and hand an order to the payment-options screen. That screen's result leads to the older
 * home screen, which shows the gift code once the backend records the payment. Each test first
 * signs in the seed user 9876543210 through PaySupport, whose backend server is kept across tests,
 * so its data builds up from test to test. Answers arrive on the server's thread, so price and
 * dialog checks wait through PaySupport.await instead of asserting at once.
 */
package com.valmerix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.HomeActivity_Depriicated;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.SubscriptionInfinityScreen;
import com.valmerix.ui.gifting.ui.AddUserGiftingDetailsFragments;
import com.valmerix.ui.gifting.ui.ExplainProcessFragments;
import com.valmerix.ui.gifting.ui.GiftingActivity;
import com.valmerix.ui.gifting.ui.SelectPlanFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import org.robolectric.shadows.ShadowDialog;

/** Gifting a plan, from the Learn tab's gift banner to the payment-result screen. */
@RunWith(RobolectricTestRunner.class)
public class GiftingTest {
    /**
     * Runs before every test, so each one starts with user data fetched afresh through the OTP
     * sign-in and saved in the app's cache.
     */
    @Before
    public void signIn() throws Exception {
        PaySupport.signIn("9876543210");
    }

    @Test
    public void giftBannerOpensGiftingAndAGiftIsPaidForItsRecipient() throws Exception {
        // The shouldOpenGiftDialog extra makes the infinity screen start gifting as soon as it is
        // set up, so the started intent can be read without any tap.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), SubscriptionInfinityScreen.class)
                .putExtra("catId", "11").putExtra("catName", "Class 5").putExtra("shouldOpenGiftDialog", true);
        SubscriptionInfinityScreen infinity = Robolectric.buildActivity(SubscriptionInfinityScreen.class, banner).setup().get();
        Intent gifting = shadowOf(infinity).getNextStartedActivity();
        assertEquals(GiftingActivity.class.getName(), gifting.getComponent().getClassName());

        // Building from the intent the banner screen started keeps whatever extras it passed on.
        GiftingActivity screen = Robolectric.buildActivity(GiftingActivity.class, gifting).setup().get();
        ExplainProcessFragments howItWorks = (ExplainProcessFragments) screen.getSupportFragmentManager().findFragmentByTag("explainProcess");
        howItWorks.getBinding().ivClose.performClick();
        // Closing the how-it-works fragment is a fragment transaction; idling the main looper
        // commits it, otherwise the tag lookup below would still find the fragment.
        PaySupport.idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("explainProcess"));
        AddUserGiftingDetailsFragments details = (AddUserGiftingDetailsFragments) screen.getSupportFragmentManager().findFragmentById(R.id.giftContainer);
        // Next with every field empty must stop on the name field's error and stay on the details
        // fragment.
        details.getBinding().btnNext.performClick();
        assertEquals("This field is required", details.getBinding().etName.getError().toString());
        details.getBinding().etName.setText("Meera");
        details.getBinding().etEmail.setText("meera@example.com");
        details.getBinding().etPhone.setText("9000000001");
        details.getBinding().btnNext.performClick();
        // After valid details, idling lets the container swap to the plan fragment, which the next
        // lookup casts to SelectPlanFragment.
        PaySupport.idle();

        SelectPlanFragment plan = (SelectPlanFragment) screen.getSupportFragmentManager().findFragmentById(R.id.giftContainer);
        TextView price = plan.getView().findViewById(R.id.tvPrice);
        // The price comes from the server, so the test waits for ₹999 before reading the recipient
        // line built from the name and email typed above.
        PaySupport.await(() -> price.getText().toString().equals("₹999"));
        assertEquals("For Meera (meera@example.com)", ((TextView) plan.getView().findViewById(R.id.tvRecipient)).getText().toString());

        // The coupon box (ClickHandler 13) sets the code; removing it (ViewClickDispatcher2 15) prices the plan without it.
        PaySupport.await(() -> plan.getViewModel().getSubscriptionPlansLiveData().getValue() != null);
        // Tapping the coupon title opens a dialog that the fragment keeps in couponDialog, which
        // the test reads directly.
        plan.getView().findViewById(R.id.tvCouponTitle).performClick();
        android.app.Dialog box = plan.couponDialog;
        ((TextView) box.findViewById(R.id.etCoupon)).setText("SAVE25");
        box.findViewById(R.id.tvApplyCoupon).performClick();
        // The dialog closes as soon as Apply is tapped; the new price arrives later from the
        // server.
        assertFalse(box.isShowing());
        // SAVE25 takes 25% off: 999 × 0.75 = 749.25.
        PaySupport.await(() -> price.getText().toString().equals("₹749.25"));
        assertEquals("Coupon codes applied: SAVE25", ((TextView) plan.getView().findViewById(R.id.tvCouponTitle)).getText().toString());
        plan.getView().findViewById(R.id.tvRemoveCoupon).performClick();
        PaySupport.await(() -> price.getText().toString().equals("₹999"));
        assertEquals(android.view.View.GONE, plan.getView().findViewById(R.id.tvRemoveCoupon).getVisibility());
        // Writing an unknown code straight into the view model's referral LiveData must raise the
        // invalid-coupon toast and leave the price at ₹999.
        plan.getViewModel().getReferralCode().setValue("NOPE");
        PaySupport.await(() -> "This coupon is not valid".equals(ShadowToast.getTextOfLatestToast()));
        PaySupport.await(() -> price.getText().toString().equals("₹999"));

        plan.getView().findViewById(R.id.btnPay).performClick();
        // Pay goes through the server before anything starts, so the started-for-result intent is
        // awaited and matched by PaymentOptionActivity's class name.
        Intent pay = PaySupport.awaitStartedForResult(screen, PaymentOptionActivity.class.getName());
        assertTrue(pay.getStringExtra("orderId").startsWith("order_"));

        // Returning RESULT_OK with a transaction id makes the gifting screen start the older home
        // screen, passing the plan duration and the recipient's email, and then finish.
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("txnId", "GIFT1"));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity_Depriicated.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("giftPlanDuration", 0));
        assertEquals("meera@example.com", result.getStringExtra("purchaseFor"));
        assertTrue(screen.isFinishing());

        // Paid: the older home screen asks for the payment's details and shows the gift's code (TransactionDetailsResolver).
        PaySupport.server.backend.markPaid("GIFT1");
        // GIFT1 is marked paid and then completed through the app's own API, using the cached
        // token and the order id, so the backend has a record of it before the home screen asks.
        String token = new com.valmerix.util.UserCacheManager(screen).getToken();
        com.valmerix.retrofit2.RestClient.getApiService().completeRazorPaySubscription(PaySupport.params("token", token,
                "orderId", pay.getStringExtra("orderId"), "razorpay_payment_id", "GIFT1")).execute();
        // The home screen is built from the result intent, so it receives txnId GIFT1 and the gift
        // extras.
        HomeActivity_Depriicated home = Robolectric.buildActivity(HomeActivity_Depriicated.class, result).setup().get();
        // Another dialog can be the latest one at first, so the wait lasts until the latest dialog
        // carries the gift-code view.
        PaySupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvGiftCode) != null);
        android.app.Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) gift.findViewById(R.id.tvGiftCode)).getText().toString().startsWith("Gift code: GIFT"));
        // Done must finish the home screen with RESULT_OK.
        gift.findViewById(R.id.btnDone).performClick();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
    }

    @Test
    public void sidebarHelpOpensTheFaq() {
        // A txnId extra alone sets the status line to the checking message during setup, with no
        // wait.
        HomeActivity_Depriicated home = Robolectric.buildActivity(HomeActivity_Depriicated.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity_Depriicated.class).putExtra("txnId", "pay_9")).setup().get();
        assertEquals("Checking your payment…", home.binding.tvStatus.getText().toString());
        // Help opens a bottom sheet; Get help must start the FAQ screen and dismiss the sheet.
        home.binding.tvHelp.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvGetHelp).performClick();
        assertEquals(FAQActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void sidebarSupportSendsTheMessage() throws Exception {
        HomeActivity_Depriicated home = Robolectric.buildActivity(HomeActivity_Depriicated.class).setup().get();
        home.binding.tvHelp.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etSupportMessage)).setText("My plan is not shown");
        // Sending goes through the server, so the test waits for the sheet to close before it
        // checks the status text.
        sheet.findViewById(R.id.tvSubmit).performClick();
        PaySupport.await(() -> !sheet.isShowing());
        assertEquals(home.getString(R.string.thankyou_for_reaching), home.binding.tvStatus.getText().toString());
        // The backend's feedback list keeps entries from earlier tests, so only the last entry is
        // checked for the sidebar screen name.
        com.google.gson.JsonArray sent = PaySupport.server.backend.list("feedback");
        assertEquals("SIDEBAR_SUPPORT", sent.get(sent.size() - 1).getAsJsonObject().get("screen_name").getAsString());
    }
}

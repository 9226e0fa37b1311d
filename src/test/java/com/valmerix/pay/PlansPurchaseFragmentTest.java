/*
 * Drives the plan purchase screen end to end under Robolectric, opened the way the app opens it,
 * with a category's extras, against the backend reached through PaySupport. The setup signs a user
 * in, builds PaymentBaseActivity, takes the fragment from its container and waits until price,
 * plan items and FAQs have all arrived, so each test starts from a loaded screen with the first
 * plan chosen at ₹999. Tests then act on the fragment's binding, dialogs and fields and wait for
 * the resulting price, dialog text or activity result. Some tests change shared state, such as the
 * user's money balance or backend payment marks, and the money test removes what it adds in a
 * finally block.
 */
package com.valmerix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Razorpay;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The plans screen as the app opens it (PaymentBaseActivity with a category's extras). */
@RunWith(RobolectricTestRunner.class)
public class PlansPurchaseFragmentTest {
    /**
     * Kept so tests can reach the hosting activity for its result code, started intents and back
     * dispatcher.
     */
    private ActivityController<PaymentBaseActivity> controller;
    private PlansPurchaseFragment fragment;

    @Before
    public void open() throws Exception {
        // Signs in first, so the activity built below starts with this user's session.
        PaySupport.signIn("9876543210");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentBaseActivity.class)
                .putExtra("catId", "11").putExtra("catName", "Class 5").putExtra("courseId", "0").putExtra("source", "Learn Tab");
        controller = Robolectric.buildActivity(PaymentBaseActivity.class, intent).setup();
        // By the end of setup() the activity has placed the plans fragment in paymentContainer;
        // the cast throws if a different fragment is there.
        fragment = (PlansPurchaseFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.paymentContainer);
        // Price, plan items and FAQs arrive separately, so all of them are awaited; checking only
        // the price could start a test with itemList or the FAQ adapter still empty, and the
        // adapter null check must come before getItemCount.
        PaySupport.await(() -> price().length() > 0 && fragment.itemList.size() > 0 && fragment.binding.rvFaq.getAdapter() != null
                && fragment.binding.rvFaq.getAdapter().getItemCount() > 0);
    }

    /**
     * Reads the displayed price text, which most awaits below key on.
     */
    private String price() {
        return fragment.binding.tvPrice.getText().toString();
    }

    @Test
    public void showsTheCategoryPlansWithTheFirstChosen() {
        assertEquals("Class 5 - 12 months", fragment.binding.tvPlanName.getText().toString());
        assertEquals("₹999", price());
        // Two plans are offered for the category, while itemList holds three entries, the courses
        // counted again in courseListTogglesBetweenAllAndLess.
        assertEquals(2, fragment.binding.rvPlans.getAdapter().getItemCount());
        assertEquals(3, fragment.itemList.size());
        // Rupees is the starting currency, so the INR payment section is the one shown.
        assertEquals(View.VISIBLE, fragment.binding.inrSection.inrView.getVisibility());
        // The FAQs of the chosen plan are kept for the next visit.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).getString("FaqList1", "").contains("What does the plan include?"));
    }

    @Test
    public void couponLowersThePriceAndAnUnknownOneIsRefused() throws Exception {
        // tvCouponViewMore opens the coupon dialog, which the fragment keeps in currentDialog.
        fragment.binding.tvCouponViewMore.performClick();
        Dialog coupon = fragment.currentDialog;
        ((EditText) coupon.findViewById(R.id.etCoupon)).setText("welcome10");
        // The code is typed in lower case and shown upper-cased in the status line. A 10% coupon
        // on 999 gives 999 × 0.9 = 899.10, shown with two decimals while the undiscounted price
        // has none.
        coupon.findViewById(R.id.tvApplyCoupon).performClick();
        PaySupport.await(() -> price().equals("₹899.10"));
        assertTrue(fragment.binding.tvCouponStatus.getText().toString().contains("WELCOME10"));
        // The undiscounted price stays visible next to the new one, and the dialog closes once the
        // coupon is accepted.
        assertEquals("₹999", fragment.binding.tvOriginalPrice.getText().toString());
        assertFalse(coupon.isShowing());

        // applyCode is called directly with an unknown code; the price falls back to ₹999 and
        // promoCode becomes null.
        fragment.applyCode("NOSUCHCODE", "");
        PaySupport.await(() -> price().equals("₹999"));
        assertEquals("This coupon is not valid", fragment.binding.tvCouponStatus.getText().toString());
        assertNull(fragment.promoCode);
    }

    @Test
    public void aValidCouponAppliedRightAfterARefusedOneKeepsItsPrice() throws Exception {
        fragment.binding.tvCouponViewMore.performClick();
        Dialog coupon = fragment.currentDialog;
        EditText code = coupon.findViewById(R.id.etCoupon);
        // Both codes are submitted back to back without waiting, so their replies may come back in
        // either order; the await checks that the final price and status belong to the valid code,
        // not the refused one sent first.
        code.setText("BADCODE9");
        coupon.findViewById(R.id.tvApplyCoupon).performClick();
        code.setText("welcome10");
        coupon.findViewById(R.id.tvApplyCoupon).performClick();
        PaySupport.await(() -> price().equals("₹899.10") && fragment.binding.tvCouponStatus.getVisibility() == View.VISIBLE
                && fragment.binding.tvCouponStatus.getText().toString().contains("WELCOME10"));
    }

    @Test
    public void anotherCurrencyRepricesAndOffersTheCardForm() throws Exception {
        // tvCurrency opens currencyDialog, whose rows fill in later, so the test waits until a
        // row's tvFullName exists.
        fragment.binding.tvCurrency.performClick();
        PaySupport.await(() -> fragment.currencyDialog.findViewById(R.id.tvFullName) != null);
        // Climbs three parents from a row's text view to the RecyclerView; this depends on the row
        // layout's nesting and breaks if that changes.
        RecyclerView currencies = (RecyclerView) ((TextView) fragment.currencyDialog.findViewById(R.id.tvFullName)).getParent().getParent().getParent();
        // Position 1 is the second currency, which the asserts below show is USD, priced at
        // $11.99.
        currencies.findViewHolderForAdapterPosition(1).itemView.performClick();
        PaySupport.await(() -> price().equals("$11.99"));
        assertFalse(fragment.currencyDialog.isShowing());
        // Outside rupees the card form replaces the INR section, and the chosen code is saved
        // under temporaryCurrency.
        assertEquals(View.VISIBLE, fragment.binding.nonInrSection.nonInrLayout.getVisibility());
        assertEquals(View.GONE, fragment.binding.inrSection.inrView.getVisibility());
        assertEquals("USD", PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).getString("temporaryCurrency", ""));
    }

    @Test
    public void cardNumberIsFormattedAndSetsTheCvvLength() {
        EditText number = fragment.binding.cardDetails.etCardNumber;
        // Sixteen digits are split into groups of four and set a three-digit CVV limit, read from
        // the CVV field's first input filter.
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        assertEquals(3, ((InputFilter.LengthFilter) fragment.binding.cardDetails.etCvv.getFilters()[0]).getMax());
        // Cleared first so the 15-digit number goes into an empty field.
        number.setText("");
        // Fifteen digits switch the CVV limit to 4 and cap the number field at 18 characters: 15
        // digits plus three separating spaces.
        number.setText("378282246310005");
        assertEquals(4, ((InputFilter.LengthFilter) fragment.binding.cardDetails.etCvv.getFilters()[0]).getMax());
        assertEquals(18, ((InputFilter.LengthFilter) number.getFilters()[0]).getMax());
    }

    @Test
    public void aCardNumberPastedOverAnotherNetworksKeepsAllItsDigits() {
        EditText number = fragment.binding.cardDetails.etCardNumber;
        // The 16-digit number replaces the 15-digit one without clearing, while the 18-character
        // cap set by the first is still in force; formatted it needs 16 + 3 = 19 characters, and
        // all must survive with the CVV limit back at 3.
        number.setText("378282246310005");
        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        assertEquals(3, ((InputFilter.LengthFilter) fragment.binding.cardDetails.etCvv.getFilters()[0]).getMax());
    }

    /**
     * Fills the card form and taps pay in USD without going through the currency dialog, which is
     * why the card section is made visible by hand.
     */
    private void payByCard(String number) throws Exception {
        fragment.currentCurrency = "USD";
        fragment.applyCode("", "");
        fragment.binding.nonInrSection.nonInrLayout.setVisibility(View.VISIBLE);
        fragment.binding.cardDetails.etName.setText("Asha Verma");
        fragment.binding.cardDetails.etCardNumber.setText(number);
        fragment.binding.cardDetails.etExpiryDate.setText("12/40");
        fragment.binding.cardDetails.etCvv.setText("123");
        // A failure dialog left from a previous attempt is dismissed, so failure() cannot match
        // its stale message.
        if (fragment.failureDialog != null) fragment.failureDialog.dismiss();
        fragment.binding.nonInrSection.btnPayCard.performClick();
    }

    /**
     * Returns the failure dialog's message only while it is showing, else an empty string, so an
     * await on it waits for a fresh dialog.
     */
    private String failure() {
        return fragment.failureDialog != null && fragment.failureDialog.isShowing()
                ? ((TextView) fragment.failureDialog.findViewById(R.id.tvFailMessage)).getText().toString() : "";
    }

    @Test
    public void cardPaymentCountsOnlyOnceTheBackendConfirmsIt() throws Exception {
        // Differs from the accepted number only in its last digit and is refused with a
        // card-number message.
        payByCard("4111111111111112");
        PaySupport.await(() -> failure().equals("Card number is invalid"));

        // A valid number gets an order_ id from the backend; with no payment id prepared, the
        // payment then ends as cancelled.
        payByCard("4111111111111111");
        PaySupport.await(() -> failure().equals("Payment cancelled"));
        assertTrue(fragment.orderId.startsWith("order_"));

        // The next payment returns pay_unpaid, which the backend has not marked paid, so the app
        // does not count it and the result code stays 0.
        Razorpay.setNextPaymentIdForTest("pay_unpaid");
        payByCard("4111111111111111");
        PaySupport.await(() -> failure().startsWith("We could not confirm"));
        assertEquals(0, shadowOf(controller.get()).getResultCode());

        // Marking pay_paid first lets the backend confirm it; only then is the success view shown
        // and RESULT_OK returned with the payment id as txnId.
        PaySupport.server.backend.markPaid("pay_paid");
        Razorpay.setNextPaymentIdForTest("pay_paid");
        payByCard("4111111111111111");
        PaySupport.await(() -> fragment.binding.paymentSuccess.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals("pay_paid", shadowOf(controller.get()).getResultIntent().getStringExtra("txnId"));
    }

    @Test
    public void theLearnTabsApplyYourMoneyPricesAndOrdersThePlanWithTheUsersMoney() throws Exception {
        // Gives the signed-in user a money balance of 150; with apply_emoney and this source the
        // plan is priced 999 − 150 = 849.
        PaySupport.user("9876543210").addProperty("eMoneyBalance", 150);
        try {
            Intent learnTab = new Intent(RuntimeEnvironment.getApplication(), PaymentBaseActivity.class).putExtra("catId", "11")
                    .putExtra("catName", "Class 5").putExtra("courseId", "0").putExtra("source", "Learn Tab StudyHub Money").putExtra("apply_emoney", true);
            ActivityController<PaymentBaseActivity> money = Robolectric.buildActivity(PaymentBaseActivity.class, learnTab).setup();
            PlansPurchaseFragment plans = (PlansPurchaseFragment) money.get().getSupportFragmentManager().findFragmentById(R.id.paymentContainer);
            PaySupport.await(() -> plans.binding.tvPrice.getText().toString().equals("₹849"));
            plans.binding.cvPlanCard.performClick();
            // Advances the main looper clock 150 ms so the delayed work after the card tap runs
            // before the started activity is awaited.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
            Intent pay = PaySupport.awaitStartedForResult(money.get(), PaymentOptionActivity.class.getName());
            // The amount is passed as a string with two decimals.
            assertEquals("849.00", pay.getStringExtra("amount"));

            // Paid, the money is spent: the plans are priced without it again.
            PaySupport.server.backend.markPaid("pay_money");
            // Completes the payment through the same API the app uses, with the session token and
            // the order id handed to the payment options screen, so the backend records the
            // balance as spent.
            com.valmerix.retrofit2.RestClient.getApiService().completeRazorPaySubscription(PaySupport.params("token", new com.valmerix.util.UserCacheManager(money.get()).getToken(),
                    "orderId", pay.getStringExtra("orderId"), "razorpay_payment_id", "pay_money")).execute();
            PlansPurchaseFragment again = (PlansPurchaseFragment) Robolectric.buildActivity(PaymentBaseActivity.class, learnTab).setup().get()
                    .getSupportFragmentManager().findFragmentById(R.id.paymentContainer);
            // A fresh activity built from the same intent shows the full ₹999 once the balance is
            // gone.
            PaySupport.await(() -> again.binding.tvPrice.getText().toString().equals("₹999"));
        } finally {
            // The balance is removed even when an assert fails, so later tests see the user
            // without it.
            PaySupport.user("9876543210").remove("eMoneyBalance");
        }
    }

    @Test
    public void tappedPlanCardGoesToThePaymentOptionsWithTheBackendsOrder() throws Exception {
        // Tapping the plan card gets an order from the backend and starts PaymentOptionActivity
        // for a result with the amount and order id.
        fragment.binding.cvPlanCard.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        Intent options = PaySupport.awaitStartedForResult(controller.get(), PaymentOptionActivity.class.getName());
        assertEquals("999.00", options.getStringExtra("amount"));
        assertTrue(options.getStringExtra("orderId").startsWith("order_"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back goes through the dispatcher so the fragment's callback shows its leave dialog
        // instead of finishing at once.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        Dialog leave = fragment.dialog;
        assertTrue(leave.isShowing());
        // tvStay only closes the dialog; tvLeave, tapped below, finishes the activity.
        leave.findViewById(R.id.tvStay).performClick();
        assertFalse(leave.isShowing());
        assertFalse(controller.get().isFinishing());

        controller.get().getOnBackPressedDispatcher().onBackPressed();
        fragment.dialog.findViewById(R.id.tvLeave).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void courseListTogglesBetweenAllAndLess() {
        // Each tap flips tvViewAll between the full and the short course list.
        fragment.binding.tvViewAll.performClick();
        assertEquals("View less", fragment.binding.tvViewAll.getText().toString());
        fragment.binding.tvViewAll.performClick();
        assertEquals("View all", fragment.binding.tvViewAll.getText().toString());
        // Three courses: collapsing shows the three, not nine.
        assertEquals(3, fragment.itemAdapter.visibleCount);
        assertEquals(3, fragment.itemAdapter.getItemCount());
    }

    /**
     * Opens the contact sheet and clicks a help option by position, passing the position as the
     * row id as well and no row view.
     */
    private void pickHelpOption(int position) {
        fragment.binding.tvContactUs.performClick();
        ((ListView) fragment.contactUsDialog.findViewById(R.id.lvHelpOptions)).performItemClick(null, position, position);
    }

    @Test
    public void contactUsOptionsReachSupport() throws Exception {
        // Option 1 shows a query box; an empty submit is refused with a toast and leaves the sheet
        // open.
        pickHelpOption(1);
        Dialog sheet = fragment.contactUsDialog;
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llQueryInput).getVisibility());
        sheet.findViewById(R.id.submitView).performClick();
        assertEquals("Please explain your problem", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.etMessage)).setText("Which plan has live classes?");
        sheet.findViewById(R.id.submitView).performClick();
        assertFalse(sheet.isShowing());
        // The typed text reaches the backend's feedback list.
        PaySupport.await(() -> feedbackHas("Which plan has live classes?"));

        // Option 3 closes the sheet and sends a feedback entry tagged SUBSCRIPTION_HELP_OPTION
        // with no typed text.
        pickHelpOption(3);
        assertFalse(fragment.contactUsDialog.isShowing());
        PaySupport.await(() -> feedbackHas("SUBSCRIPTION_HELP_OPTION"));

        // A resolver is registered for the chat link in that package so the package manager can
        // resolve the intent the call sheet starts.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/18000000000")).setPackage("com.whatsapp");
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "Chat";
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(chat, whatsApp);
        // Option 2 opens a call sheet that is not kept in a fragment field, so it is fetched as
        // the latest dialog.
        pickHelpOption(2);
        Dialog callSheet = ShadowDialog.getLatestDialog();
        callSheet.findViewById(R.id.tvWhatsApp2).performClick();
        assertFalse(callSheet.isShowing());
        assertEquals(chat.getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    @Test
    public void tappedIncludedCourseChoosesItsPlan() throws Exception {
        RecyclerView included = fragment.binding.featuresLayout.rvIncludedCourses;
        // Included courses fill in separately; the row at position 1 must be bound before it can
        // be clicked.
        PaySupport.await(() -> included.getAdapter().getItemCount() > 1 && included.findViewHolderForAdapterPosition(1) != null);
        included.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a course selects the plan whose id is that course's bundle id as a string, and
        // the adapter marks the tapped position.
        assertEquals(String.valueOf(fragment.getSubscriptionViewModel().getFilterForCourseList().get(1).getBundleId()),
                fragment.getSubscriptionViewModel().getSelectedPlanId());
        assertEquals(1, fragment.includedCoursesAdapter.selectedPosition);
    }

    @Test
    public void problemFormSendsTheProblemToSupport() throws Exception {
        pickHelpOption(1);
        // faqLink in the help sheet opens the problem form, held in faqDialog.
        fragment.contactUsDialog.findViewById(R.id.faqLink).performClick();
        Dialog form = fragment.faqDialog;
        // An empty form is refused with a toast and stays open.
        form.findViewById(R.id.tvSubmitProblem).performClick();
        assertEquals("Please explain your problem", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.etProblem)).setText("My card was charged twice");
        form.findViewById(R.id.tvSubmitProblem).performClick();
        assertFalse(form.isShowing());
        PaySupport.await(() -> feedbackHas("My card was charged twice"));
        // The entry carries the SUBSCRIPTION_CONTACT_US tag along with the text.
        assertTrue(feedbackHas("SUBSCRIPTION_CONTACT_US"));
    }

    @Test
    public void failedPaymentOffersTheOtherPaymentOptions() throws Exception {
        // With no payment id prepared the card payment ends as cancelled, which shows the failure
        // dialog.
        payByCard("4111111111111111");
        PaySupport.await(() -> failure().equals("Payment cancelled"));
        Dialog failed = fragment.failureDialog;
        // tvMoreOptions closes the dialog and starts PaymentOptionActivity.
        failed.findViewById(R.id.tvMoreOptions).performClick();
        assertFalse(failed.isShowing());
        assertEquals(PaymentOptionActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paytmPaymentStartsWithTheBackendsTokenAndAnEndedOneIsRecorded() throws Exception {
        // With no response prepared the Paytm payment ends cancelled, showing both a failure
        // dialog and a toast; the backend's order id is kept as the subscription id.
        fragment.binding.inrSection.btnPaytm.performClick();
        PaySupport.await(() -> failure().equals("The payment was cancelled."));
        String order = fragment.getSubscriptionViewModel().getSubscriptionId();
        assertTrue(order.startsWith("order_"));
        assertEquals("Transaction cancelled", ShadowToast.getTextOfLatestToast());

        // Paytm's transaction succeeded and the test marks it paid: the backend confirms it, and it ends as a paid card payment.
        fragment.failureDialog.dismiss();
        // Marking PTM_PAID paid lets the backend confirm the transaction id that the prepared
        // response carries.
        PaySupport.server.backend.markPaid("PTM_PAID");
        android.os.Bundle success = new android.os.Bundle();
        success.putString("STATUS", "TXN_SUCCESS");
        success.putString("TXNID", "PTM_PAID");
        // The bundle with TXN_SUCCESS status and that id is set as the response for the next
        // payment.
        com.paytm.pgsdk.m.setNextResponseForTest(success);
        fragment.binding.inrSection.btnPaytm.performClick();
        PaySupport.await(() -> fragment.binding.paymentSuccess.getRoot().getVisibility() == View.VISIBLE);
        assertEquals("You have unlocked Class 5 - 12 months", ((TextView) fragment.binding.paymentSuccess.getRoot().findViewById(R.id.tvSuccessTitle)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        // The txnId returned is the subscription id, the backend's order id, not PTM_PAID.
        assertEquals(fragment.getSubscriptionViewModel().getSubscriptionId(), shadowOf(controller.get()).getResultIntent().getStringExtra("txnId"));
    }

    /**
     * Reads the feedback list under the backend's lock, since the server may add entries from its
     * own thread while the test polls.
     */
    private static boolean feedbackHas(String text) {
        synchronized (PaySupport.server.backend) {
            return PaySupport.server.backend.list("feedback").toString().contains(text);
        }
    }
}

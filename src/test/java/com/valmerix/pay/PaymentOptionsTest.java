/*
 * Checks that payments count only once the backend confirms them. The payment-options screen hands
 * UPI orders to an installed UPI app through a chooser and reads its response. The card screen
 * validates the card, takes the expiry from a date picker and pays through Razorpay. Each test
 * signs in the seed user 9123456780 and builds its screen from order(), so amount, currency and
 * bundle are the same in every test. The backend's markPaid decides which transaction ids count,
 * and PaySupport.await runs the main looper while the server answers.
 */
package com.valmerix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;

import com.razorpay.Razorpay;
import com.valmerix.PaymentCardsActivity;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.activity.PaymentOptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order: UPI through the user's UPI app, and the card screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsTest {
    @Before
    public void signIn() throws Exception {
        PaySupport.signIn("9123456780");
    }

    /**
     * A null orderId or title goes straight into the extras, which is how the second test reaches
     * its no-plan and no-order cases.
     */
    private Intent order(Class<?> screen, String orderId, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", orderId).putExtra("amount", "399.00")
                .putExtra("currency", "INR").putExtra("bundleId", 2).putExtra("title", title);
    }

    /**
     * Registers an activity that takes ACTION_VIEW on upi: URIs in the default category, so the
     * screen's lookup finds a UPI app; before this call it finds none.
     */
    private void installUpiApp() throws Exception {
        ComponentName app = new ComponentName("com.example.upi", "com.example.upi.Pay");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("upi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is added before the filter, because the filter is attached to an activity
        // the package manager already knows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void upiGoesToTheUpiAppAndCountsOnlyWhenTheBackendConfirms() throws Exception {
        PaymentOptionActivity screen = Robolectric.buildActivity(PaymentOptionActivity.class, order(PaymentOptionActivity.class, "order_x", "Class 5 - 3 months")).setup().get();
        // With no UPI app registered yet, the tap only shows a toast.
        screen.binding.tvUpi.performClick();
        assertEquals("No UPI app is installed on this phone", ShadowToast.getTextOfLatestToast());

        installUpiApp();
        screen.binding.tvUpi.performClick();
        // The UPI intent is wrapped in a chooser started for result, and the chooser's
        // EXTRA_INTENT carries the upi: URI.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", upi.getScheme());
        // The URI's am parameter is the amount extra, and tr is the order id.
        assertEquals("399.00", upi.getQueryParameter("am"));
        assertEquals("order_x", upi.getQueryParameter("tr"));

        // A success reply for UPI1, which the backend never marked paid, must not close the
        // screen: only the backend's confirmation counts.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UPI1&responseCode=00&Status=SUCCESS"));
        PaySupport.await(() -> "We could not confirm your payment. Any amount deducted will be refunded.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // A FAILURE reply is rejected from the response text alone, at once and with no wait.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UPI2&Status=FAILURE"));
        assertEquals("The UPI payment did not go through", ShadowToast.getTextOfLatestToast());

        // UPI3 is marked paid first, so this SUCCESS is confirmed and the screen finishes with
        // RESULT_OK and the transaction id.
        PaySupport.server.backend.markPaid("UPI3");
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UPI3&Status=SUCCESS"));
        PaySupport.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("UPI3", shadowOf(screen).getResultIntent().getStringExtra("txnId"));
    }

    @Test
    public void withoutAnOrderThePlanIsCheckedAndTheBackendMakesOne() throws Exception {
        installUpiApp();
        // With neither order id nor title, the tap is refused before any activity is started.
        PaymentOptionActivity noPlan = Robolectric.buildActivity(PaymentOptionActivity.class, order(PaymentOptionActivity.class, null, null)).setup().get();
        noPlan.binding.tvUpi.performClick();
        assertEquals("Please choose a plan first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noPlan).getNextStartedActivity());

        // With a title but no order id, the backend creates the order; the chooser is therefore
        // awaited by its action, and tr carries the new order_ id.
        PaymentOptionActivity screen = Robolectric.buildActivity(PaymentOptionActivity.class, order(PaymentOptionActivity.class, null, "Class 5 - 3 months")).setup().get();
        screen.binding.tvUpi.performClick();
        Uri upi = ((Intent) PaySupport.awaitStartedForResult(screen, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertTrue(upi.getQueryParameter("tr").startsWith("order_"));
        assertEquals("399.00", upi.getQueryParameter("am"));

        screen.binding.tvCards.performClick();
        assertEquals(PaymentCardsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardScreenTakesTheExpiryFromThePickerAndChecksTheCard() {
        PaymentCardsActivity cards = Robolectric.buildActivity(PaymentCardsActivity.class, order(PaymentCardsActivity.class, "order_y", "Plan")).setup().get();
        // Focusing the expiry field opens a date picker, and idling lets it show.
        cards.binding.cardLayout.etExpiryDate.requestFocus();
        PaySupport.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so month 3 is April: 2027, 3 → "4/27", with the year
        // cut to two digits.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2027, 3, 15);
        assertEquals("4/27", cards.binding.cardLayout.etExpiryDate.getText().toString());

        cards.binding.cardLayout.etName.setText("Ravi Kumar");
        cards.binding.cardLayout.etCvv.setText("123");
        // A number that differs from the accepted one only in its last digit must be rejected
        // before any payment starts.
        cards.binding.cardLayout.etCardNumber.setText("4111111111111112");
        cards.binding.btnPay.performClick();
        assertEquals("Card number is invalid", ShadowToast.getTextOfLatestToast());

        cards.binding.cardLayout.etCardNumber.setText("4111111111111111");
        // The valid card passes the check, yet the payment ends cancelled and the screen stays
        // open.
        cards.binding.btnPay.performClick();
        PaySupport.idle();
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(cards.isFinishing());
    }

    @Test
    public void cardPaymentClosesTheScreenOnlyWhenTheBackendConfirmsIt() throws Exception {
        PaymentCardsActivity cards = Robolectric.buildActivity(PaymentCardsActivity.class, order(PaymentCardsActivity.class, "order_z", "Plan")).setup().get();
        cards.binding.cardLayout.etName.setText("Ravi Kumar");
        cards.binding.cardLayout.etCardNumber.setText("4111111111111111");
        // The expiry is typed straight in here instead of going through the picker.
        cards.binding.cardLayout.etExpiryDate.setText("12/99");
        cards.binding.cardLayout.etCvv.setText("123");

        // Razorpay reports pay_unpaid, which the backend has not marked paid. The screen must then
        // show a failure dialog, hide the loading dialog, stay open and keep the id in
        // preferences.
        Razorpay.setNextPaymentIdForTest("pay_unpaid");
        cards.binding.btnPay.performClick();
        PaySupport.await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Transaction Failed", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(LoadingDialog.isShowing());
        assertFalse(cards.isFinishing());
        assertEquals("pay_unpaid", cards.preferences.getString("payment_transactionId", null));

        // Marking pay_card paid lets the second attempt be confirmed; the screen finishes with
        // RESULT_OK, and the stored transaction id is reset to an empty string.
        PaySupport.server.backend.markPaid("pay_card");
        Razorpay.setNextPaymentIdForTest("pay_card");
        cards.binding.btnPay.performClick();
        PaySupport.await(cards::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        assertEquals("pay_card", shadowOf(cards).getResultIntent().getStringExtra("txnId"));
        assertEquals("", cards.preferences.getString("payment_transactionId", null));
    }
}

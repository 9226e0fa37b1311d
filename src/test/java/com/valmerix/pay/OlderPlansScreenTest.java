/*
 * Exercises the older subscription screens as the Learn tab's renew reminder opens them, each time
 * with the extras from extras() for category 11, bundle 2 and course "0". Each test signs in the
 * seed user 9876543210 first. It then builds SubscriptionPaymentActivity_Depricated or
 * SubscriptionPaymentBaseClass and waits through PaySupport.await until the server's answers fill
 * its lists. Only then does it check prices, coupon and invite codes, bundle taps, e-money, scroll
 * logging, the referral sheet and the intro player. The backend is shared across tests, so the
 * test that changes the seed user undoes the change in a finally block.
 */
package com.valmerix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.c;
import com.google.android.youtube.player.internal.k;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated;
import com.valmerix.activity.SubscriptionPaymentBaseClass;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older subscription screens, as the Learn tab's renew ads open them. */
@RunWith(RobolectricTestRunner.class)
public class OlderPlansScreenTest {
    @Before
    public void signIn() throws Exception {
        PaySupport.signIn("9876543210");
    }

    /**
     * The ad_text extra goes with the visible ad line checked in the first test; courseId "0"
     * matches the course argument that the coupon calls pass.
     */
    private Intent extras(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("catId", "11").putExtra("catName", "Class 5")
                .putExtra("bundleId", 2).putExtra("courseId", "0").putExtra("source", "Learn Tab Renew Reminder")
                .putExtra("ad_text", "Your Plan expires in ");
    }

    @Test
    public void showsTheBundlePlansAndTheCoursesOfATappedBundle() throws Exception {
        SubscriptionPaymentActivity_Depricated screen = Robolectric.buildActivity(SubscriptionPaymentActivity_Depricated.class,
                extras(SubscriptionPaymentActivity_Depricated.class)).setup().get();
        // Two filters show that the plans have loaded from the server; until then the price text
        // is not yet set.
        PaySupport.await(() -> screen.filters.size() == 2);
        assertEquals("₹399", screen.binding.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.tvAdText.getVisibility());

        // Tapping the first row of the included-courses list must select plan 0 and load that
        // bundle's three courses.
        screen.binding.featuresLayout.rvIncludedCourses.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, screen.planAdapter.selectedPosition);
        PaySupport.await(() -> screen.binding.rvCourses.getAdapter().getItemCount() == 3);

        // SAVE25 takes 25% off: 399 × 0.75 = 299.25, and the applied-coupon view appears.
        screen.applyCoupon("SAVE25", "0");
        PaySupport.await(() -> screen.binding.tvPrice.getText().toString().equals("₹299.25"));
        assertEquals(View.VISIBLE, screen.binding.couponLayout.appliedView.getVisibility());
        // An unknown invite code drops the discount, bringing the price back to ₹399 with the
        // invalid-coupon toast.
        screen.applyInviteCode("UNKNOWN1", "0");
        PaySupport.await(() -> screen.binding.tvPrice.getText().toString().equals("₹399"));
        assertEquals("This coupon is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBundleRowOpensTheOlderScreenForThatBundle() throws Exception {
        SubscriptionPaymentActivity_Depricated screen = Robolectric.buildActivity(SubscriptionPaymentActivity_Depricated.class,
                extras(SubscriptionPaymentActivity_Depricated.class)).setup().get();
        // The test also waits for the view holder, because a row can be in bundleList before the
        // list has laid it out.
        PaySupport.await(() -> screen.bundleList.size() == 2 && screen.binding.rvBundles.findViewHolderForAdapterPosition(1) != null);
        screen.binding.rvBundles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity_Depricated.class.getName(), next.getComponent().getClassName());
        // The id is parsed because bundleList keeps it as a string while the extra is read as an
        // int.
        assertEquals(Integer.parseInt(screen.bundleList.get(1).getBundleId()), next.getIntExtra("bundleId", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedToApplyTheUsersMoneyItPricesWithItAndSaysSo() throws Exception {
        // A balance of 100 is added on the backend before the screen opens; the finally block
        // removes it so later tests see the seed user unchanged.
        PaySupport.user("9876543210").addProperty("eMoneyBalance", 100);
        try {
            SubscriptionPaymentActivity_Depricated screen = Robolectric.buildActivity(SubscriptionPaymentActivity_Depricated.class,
                    extras(SubscriptionPaymentActivity_Depricated.class).putExtra("apply_emoney", true)).setup().get();
            // With apply_emoney set, the balance comes off the price: 399 − 100 = 299.
            PaySupport.await(() -> screen.binding.tvPrice.getText().toString().equals("₹299"));
            // Idling once more runs whatever is still queued, so the toast has been shown before
            // the test reads it.
            PaySupport.idle();
            assertEquals("StudyApp Money applied!", ShadowToast.getTextOfLatestToast());
        } finally {
            PaySupport.user("9876543210").remove("eMoneyBalance");
        }
    }

    @Test
    public void scrollingToTheEndLogsItOnceAndShowsTheStickyBar() throws Exception {
        SubscriptionPaymentActivity_Depricated screen = Robolectric.buildActivity(SubscriptionPaymentActivity_Depricated.class,
                extras(SubscriptionPaymentActivity_Depricated.class)).setup().visible().get();
        PaySupport.await(() -> screen.filters.size() == 2);
        // Counting before scrolling leaves out any end-of-scroll events logged earlier.
        int before = endScrolls(screen);
        // The layout is set by hand: a 200 px viewport over 2000 px of content, with the anchor at
        // 1900. Scrolling to 1800 shows 1800–2000, which puts the anchor in view; going back to 0
        // and down again must not log a second time.
        screen.scrollView.layout(0, 0, 480, 200);
        screen.scrollView.getChildAt(0).layout(0, 0, 480, 2000);
        screen.binding.anchorView.layout(0, 1900, 480, 1902);
        screen.scrollView.scrollTo(0, 1800);
        screen.scrollView.scrollTo(0, 0);
        screen.scrollView.scrollTo(0, 1800);
        // Only one more event despite reaching the end twice, and the sticky bar is shown.
        assertEquals(before + 1, endScrolls(screen));
        assertEquals(View.VISIBLE, screen.binding.stickyLayout.getVisibility());
    }

    /**
     * Counts the logged events named Subscription_Screen_100_Scroll on the analytics instance for
     * this screen.
     */
    private static int endScrolls(SubscriptionPaymentActivity_Depricated screen) {
        int logged = 0;
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(screen).getLoggedEvents()) {
            if (event.name.equals("Subscription_Screen_100_Scroll")) logged++;
        }
        return logged;
    }

    @Test
    public void theReferralSheetsCodeEarnsTheOffer() throws Exception {
        SubscriptionPaymentBaseClass screen = Robolectric.buildActivity(SubscriptionPaymentBaseClass.class,
                extras(SubscriptionPaymentBaseClass.class)).setup().get();
        // The referral link opens a dialog kept in referralDialog; the code is typed with spaces
        // around it and must still earn the offer.
        screen.findViewById(R.id.tvReferral).performClick();
        ((EditText) screen.referralDialog.findViewById(R.id.etReferral)).setText(" SAVE25 ");
        screen.referralDialog.findViewById(R.id.tvApplyReferral).performClick();
        // Apply closes the referral dialog at once, and the offer dialog shows only after the
        // server answers.
        assertFalse(screen.referralDialog.isShowing());
        PaySupport.await(() -> screen.offerDialog != null && screen.offerDialog.isShowing());
    }

    @Test
    public void introVideoIsCuedInTheMinimalPlayer() throws Exception {
        SubscriptionPaymentBaseClass screen = Robolectric.buildActivity(SubscriptionPaymentBaseClass.class,
                extras(SubscriptionPaymentBaseClass.class)).setup().get();
        k player = (k) screen.player;
        assertEquals(c.d.MINIMAL, player.getStyle());
        assertTrue(!player.isPlaying());
        // Bundles come from the server, so their count is awaited before the test reaches for the
        // list's second row.
        PaySupport.await(() -> screen.bundleList.size() == 2);
        // A tapped bundle opens its own plans screen in place of this one.
        RecyclerView bundles = screen.findViewById(R.id.rvBundles);
        PaySupport.await(() -> bundles.findViewHolderForAdapterPosition(1) != null);
        bundles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubscriptionPaymentBaseClass.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.parseInt(screen.bundleList.get(1).getBundleId()), next.getIntExtra("bundleId", 0));
        assertTrue(screen.isFinishing());
    }
}

/*
 * Exercises the home screen as a signed-in user whose category is 11, named Class 5. HomeSession
 * signs in and starts the screen, and helpers reach two bindings hung off it: one holds the tabs,
 * toolbar, banner and loader, and the other holds the sidebar entries. Most tests tap a view and
 * then read the next started intent or the latest dialog, idling the main looper first because
 * dialogs and results are posted. Some state outlives a test, such as AppCompat's default night
 * mode and the popup state in HomeActivity's companion, so the tests that touch it reset it
 * themselves.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.valmerix.R;
import com.valmerix.activity.ChangeAddRemoveClassActivity;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.activity.SearchActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.activity.StudyActivity;
import com.valmerix.databinding.HomeContentBinding;
import com.valmerix.databinding.HomeContentBinding2;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.ReferEarnBottomSheet;
import com.valmerix.signin_signup.ui.SliderActivity;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.ui.activities.EditProfileActivityKot;
import com.valmerix.ui.fragments.BaseFragActivity;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The home screen's jobs as a signed-in user reaches them: tabs, toolbar, sidebar and popups. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private SharedPreferences prefs;

    @Before
    public void signIn() throws Exception {
        HomeSession.signIn();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The category name Class 5 reappears in the banner and special-offer titles, so those
        // asserts depend on it.
        prefs.edit().putString("catId", "11").putString("catName", "Class 5").apply();
    }

    private static HomeContentBinding content(HomeActivity home) {
        // The errorIcon field holds the binding with the tab layout, toolbar icons, banner and
        // loader that these tests use.
        return home.getBinding().errorIcon;
    }

    private static HomeContentBinding2 side(HomeActivity home) {
        // The loginOtpText field holds the sidebar binding: learn section, downloads, profile,
        // sharing, support and the rest.
        return home.getBinding().loginOtpText;
    }

    private static Intent next(HomeActivity home) {
        // Each call takes the next started intent off the queue, or null when nothing was started,
        // so consecutive calls read consecutive starts.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(HomeActivity home, View view, Class<?> screen) {
        view.performClick();
        assertEquals(screen.getName(), next(home).getComponent().getClassName());
    }

    private static Dialog latestDialog() {
        // Dialogs are shown from posted work, so the looper is idled before the latest one is
        // read.
        HomeSession.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsShowTheStoreWithThePartnerCoursesOfTheCategory() throws Exception {
        HomeActivity home = HomeSession.start();
        HomeContentBinding c = content(home);
        assertEquals(4, c.tabLayout.getTabCount());
        assertEquals("Store", c.tabLayout.getTabAt(1).getText());
        // Tab 1 is the store, and the recommended arrow is visible before any tab is picked.
        assertEquals(View.VISIBLE, c.recommendedArrow.getVisibility());
        c.tabLayout.getTabAt(1).select();
        HomeSession.idle();
        assertEquals(1, c.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, c.storeInfo.getVisibility());
        LinearLayout list = home.findViewById(R.id.courseList);
        // Partner courses arrive from the backend and are added as TextViews to courseList, so the
        // test waits for the first child.
        HomeSession.waitFor(() -> list.getChildCount() > 0);
        assertEquals("Decimals", ((TextView) list.getChildAt(0)).getText().toString());
        // The fetched list is also cached in prefs under PARTNER_COURSE.
        assertTrue(prefs.getString("PARTNER_COURSE", "").contains("Decimals"));
    }

    @Test
    public void anUnsubscribedUserSeesTheOfferBannerCountingDown() throws Exception {
        HomeActivity home = HomeSession.start();
        HomeSession.waitFor(() -> content(home).bannerLayout.getVisibility() == View.VISIBLE);
        assertEquals("All you need for Class 5 in one place",
                ((android.widget.TextView) content(home).bannerLayout.findViewById(R.id.tvTitle)).getText().toString());
        // 172800 seconds is 48 hours; the timer has already counted below that by the time it is
        // read, so its text starts at 47h.
        assertEquals(172800L, prefs.getLong("infinity_time_long", 0));
        assertTrue(((android.widget.TextView) content(home).bannerLayout.findViewById(R.id.timerText)).getText().toString().startsWith("Offer ends in: 47h"));
    }

    @Test
    public void tabSelectionMarksTheLearnTabAndTheMoreTabRefreshesTheSidebar() throws Exception {
        HomeActivity home = HomeSession.start();
        HomeContentBinding c = content(home);
        // Selecting tab 2 clears the home badge, which returns only once tab 0 is selected again.
        c.tabLayout.getTabAt(2).select();
        HomeSession.idle();
        assertEquals(View.GONE, c.homeBadge.getVisibility());
        // The events logged so far are counted, so that only the events after selecting tab 3 are
        // searched for sb_More.
        int before = FirebaseAnalytics.getInstance(home).getLoggedEvents().size();
        c.tabLayout.getTabAt(3).select();
        HomeSession.idle();
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(home).getLoggedEvents();
        // The learn tab's own events may land in between.
        assertTrue(events.subList(before, events.size()).stream().anyMatch(e -> e.name.equals("sb_More")));
        c.tabLayout.getTabAt(3).select();
        c.tabLayout.getTabAt(0).select();
        HomeSession.idle();
        assertEquals(View.VISIBLE, c.homeBadge.getVisibility());
        // Reselecting tab 0 while it is already selected starts a reload, shown by the loader
        // until the reload ends.
        c.tabLayout.getTabAt(0).select();
        assertEquals(View.VISIBLE, c.loader.getVisibility());
        HomeSession.waitFor(() -> c.loader.getVisibility() == View.GONE);
        assertEquals(View.GONE, c.loader.getVisibility());
    }

    @Test
    public void toolbarOpensItsScreensWhenOnlineAndTellsWhenOffline() {
        HomeActivity home = HomeSession.start();
        HomeContentBinding c = content(home);
        c.searchIcon.performClick();
        Intent search = next(home);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search opens with all courses preselected.
        assertEquals("show_all_courses", search.getStringExtra("default_selection"));
        assertOpens(home, c.streakIcon, StreakDetailActivityNew.class);
        c.emoneyIcon.performClick();
        // For the emoney icon, only the start's source extra is checked.
        assertEquals("User Timeline", next(home).getStringExtra("source"));
        assertOpens(home, c.notificationIcon, NotificationActivity.class);
        // Opening notifications hides their badge.
        assertEquals(View.GONE, c.notificationBadge.getVisibility());
        assertOpens(home, c.recommendedArrow, RecommendedCourseActivity.class);
        c.toolbarTitle.performClick();
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(home).getLoggedEvents();
        // The toolbar title starts no screen; its tap shows up as the last analytics event.
        assertEquals("SideBar_Button_Click", events.get(events.size() - 1).name);

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a guarded button starts nothing and shows the no-internet toast
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        c.streakIcon.performClick();
        assertNull(next(home));
        assertEquals(home.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sidebarItemsOpenTheirScreens() {
        prefs.edit().putString("total_emoney", "120").apply();
        HomeActivity home = HomeSession.start();
        HomeContentBinding2 s = side(home);
        s.learnSection.exploreCourses.performClick();
        Intent explore = next(home);
        assertEquals(JoinNewCourseActivity.class.getName(), explore.getComponent().getClassName());
        // Explore opens the course list in explore mode, showing every course.
        assertTrue(explore.getBooleanExtra("isOpenedFromExplore", false));
        assertTrue(explore.getBooleanExtra("show_all_courses", false));
        assertOpens(home, s.learnSection.changeClass, ChangeAddRemoveClassActivity.class);
        assertOpens(home, s.learnSection.myAnalysis, BaseFragActivity.class);
        assertOpens(home, s.downloadTab, OfflineContentActivity.class);
        assertOpens(home, s.studyActivity, StudyActivity.class);
        assertOpens(home, s.profileName, EditProfileActivityKot.class);
        s.emoney.performClick();
        assertEquals("LearnNest Money SideBar", next(home).getStringExtra("source"));
        s.pricing.performClick();
        assertEquals("SideBar Check Pricing", next(home).getStringExtra("source"));
        s.upgradeBanner.performClick();
        Intent upgrade = next(home);
        assertEquals(PaymentBaseActivity.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade banner opens payment with apply_emoney set.
        assertTrue(upgrade.getBooleanExtra("apply_emoney", false));
        // The advertiser id is stored only after the screen has started, yet it appears in the
        // shared text, so it is read when tapped.
        prefs.edit().putString("AndroidAdvertiserId", "ad-42").apply();
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "Share";
        // Registers one app that accepts plain-text ACTION_SEND.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        s.advertiserId.performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Advertiser Id: ad-42", share.getStringExtra(Intent.EXTRA_TEXT));
        s.shareApp.performClick();
        share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        // The app's share text includes the store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
    }

    @Test
    public void studyActivityListsTheVideoViewedAndHidesTheSectionWithNone() throws Exception {
        HomeActivity home = HomeSession.start();
        side(home).studyActivity.performClick();
        StudyActivity none = Robolectric.buildActivity(StudyActivity.class, next(home)).setup().get();
        // With nothing viewed yet, the screen hides both the document and video heading and the
        // list.
        HomeSession.waitFor(() -> none.findViewById(R.id.tvDocVideo).getVisibility() == View.GONE);
        assertEquals(View.GONE, none.findViewById(R.id.rvViewedContent).getVisibility());

        ActivityController<ContentDisplayActivity> video = Robolectric.buildActivity(ContentDisplayActivity.class,
                new Intent(home, ContentDisplayActivity.class).putExtra("conId", 302L).putExtra("contentType", "v")).setup();
        HomeSession.waitFor(() -> "Adding fractions".contentEquals(video.get().getBinding().tvTitle.getText()));
        // Closed only once the list is kept: closing cancels the screen's work still waiting to run.
        video.pause();
        // Recently viewed items are kept under recently_viewed in the DiscussOffline provider;
        // waiting for a first row shows that the list was written.
        Uri recent = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, "recently_viewed");
        HomeSession.waitFor(() -> {
            try (Cursor c = home.getContentResolver().query(recent, null, null, null, null)) {
                return c.moveToFirst();
            }
        });
        // Only after that row exists are the video screen stopped and destroyed.
        video.stop().destroy();
        side(home).studyActivity.performClick();
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, next(home)).setup().get();
        TextView title = study.findViewById(R.id.tvViewedTitle);
        HomeSession.waitFor(() -> title.getText().length() > 0);
        // One viewed video gives the count 1 in the heading and one row in the list.
        assertEquals("Asha Verma's last 1 documents and videos", title.getText().toString());
        assertEquals(1, ((RecyclerView) study.findViewById(R.id.rvViewedContent)).getAdapter().getItemCount());
    }

    @Test
    public void darkModeChoiceIsSavedAndApplied() throws Exception {
        // Earlier tests' screens are never destroyed and AppCompat still counts them active: the theme
        // change would recreate them too, in a host reset since (their receivers gone). Only this test's take part.
        java.lang.reflect.Field active = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        active.setAccessible(true);
        ((java.util.Collection<?>) active.get(null)).clear();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeSession.idle();
        HomeActivity home = controller.get();
        side(home).tvDarkMode.performClick();
        Dialog closed = latestDialog();
        closed.findViewById(R.id.tvClose).performClick();
        assertFalse(closed.isShowing());
        // The first opening was only closed, so the second one still shows no as the checked
        // answer.
        side(home).tvDarkMode.performClick();
        Dialog dialog = latestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.noRadio)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.yesRadio)).performClick();
        HomeSession.idle();
        // Choosing yes saves dark_mode_yes and switches AppCompat's process-wide default night
        // mode.
        assertEquals("dark_mode_yes", prefs.getString("dark_mode", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
        // The theme change recreates the screen: the old one is gone, a new one shows.
        assertTrue(home.isDestroyed());
        assertTrue(controller.get() != home && !controller.get().isDestroyed());
        // The default night mode is static, so it is set back to no for the tests that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void needHelpReportsAnIssueAsFeedback() throws Exception {
        HomeActivity home = HomeSession.start();
        side(home).support.performClick();
        Dialog help = latestDialog();
        // Report closes the help dialog and opens the report dialog in its place.
        help.findViewById(R.id.reportButton).performClick();
        assertFalse(help.isShowing());
        Dialog report = latestDialog();
        // Submitting with an empty issue only raises a toast.
        report.findViewById(R.id.submitButton).performClick();
        assertEquals("Please describe the issue", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.issueInput)).setText("Videos do not load");
        report.findViewById(R.id.submitButton).performClick();
        // The report dialog closes once the server has answered, so the test waits for it to close
        // before reading the backend.
        HomeSession.waitFor(() -> !report.isShowing());
        boolean stored = false;
        // Any feedback entry with the typed message counts, so earlier feedback in HomeSession's
        // shared server does not matter.
        for (JsonElement f : HomeSession.server.backend.list("feedback")) {
            stored |= "Videos do not load".equals(f.getAsJsonObject().get("message").getAsString());
        }
        assertTrue(stored);
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());

        side(home).support.performClick();
        Dialog again = latestDialog();
        again.findViewById(R.id.closeButton).performClick();
        assertFalse(again.isShowing());
        side(home).support.performClick();
        // A third opening checks that the FAQ button leads to FAQActivity.
        assertOpens(home, latestDialog().findViewById(R.id.faqButton), FAQActivity.class);
    }

    @Test
    public void backShowsTheExitPopupWhichQuitsOrStays() throws Exception {
        HomeActivity home = HomeSession.start();
        // Back on the first page shows the exit popup rather than leaving.
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = latestDialog();
        assertEquals("Level up before you go", ((TextView) exit.findViewById(R.id.title)).getText().toString());
        exit.findViewById(R.id.quitButton).performClick();
        // Quit finishes the screen, so a new screen is started for the next case.
        assertTrue(home.isFinishing());
        home = HomeSession.start();
        home.getOnBackPressedDispatcher().onBackPressed();
        exit = latestDialog();
        assertOpens(home, exit.findViewById(R.id.continueButton), RecommendedDocActivity.class);
        assertFalse(exit.isShowing());

        // After HomeSession.streak("3"), the screen stores CurrentStreakCount 3 in STREAK_PREFS
        // once it has loaded, which the wait below checks.
        HomeSession.streak("3");
        home = HomeSession.start();
        SharedPreferences streak = home.getSharedPreferences(HomeActivity.STREAK_PREFS, 0);
        HomeSession.waitFor(() -> streak.getInt("CurrentStreakCount", 0) == 3);
        content(home).viewPager.setCurrentItem(2, false);
        // Back from another page first returns to page 0 and shows no popup.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, content(home).viewPager.getCurrentItem());
        home.getOnBackPressedDispatcher().onBackPressed();
        exit = latestDialog();
        // With a streak, the popup's title names the day count instead of showing the plain title.
        assertEquals("Don't break your 3-day streak!", ((TextView) exit.findViewById(R.id.title)).getText().toString());
        exit.findViewById(R.id.continueButton).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logOutEndsTheSessionAndTheLauncherOpensSignIn() {
        // The last phone number is stored before logging out, so the test can check that logout
        // keeps it.
        prefs.edit().putString("last_phone_number", "9876543210").apply();
        HomeActivity home = HomeSession.start();
        side(home).logout.performClick();
        Dialog sheet = latestDialog();
        sheet.findViewById(R.id.quitButton).performClick();
        assertFalse(sheet.isShowing());
        // Logout clears the signed-in user but keeps last_phone_number, then finishes and starts
        // the splash screen.
        assertFalse(new UserCacheManager(home).isLoggedIn());
        assertEquals("9876543210", prefs.getString("last_phone_number", ""));
        assertTrue(home.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), next(home).getComponent().getClassName());
        SplashScreenActivity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen waits before moving on; after one second, with nobody signed in, it
        // starts SliderActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SliderActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void challengeGoalSavesTheChosenMinutes() {
        HomeActivity home = HomeSession.start();
        side(home).challenge.performClick();
        Dialog goal = latestDialog();
        // As the asserts show, fiveMinOptionLayout selects 10 minutes and firstOptionLayout
        // selects 5, and tapping a whole row checks its radio button.
        goal.findViewById(R.id.fiveMinOptionLayout).performClick();
        assertTrue(((RadioButton) goal.findViewById(R.id.fiveMinOptionCheck)).isChecked());
        assertEquals(10, home.getSelectedChallengeTime());
        goal.findViewById(R.id.firstOptionLayout).performClick();
        assertTrue(((RadioButton) goal.findViewById(R.id.firstOptionCheck)).isChecked());
        assertEquals(5, home.getSelectedChallengeTime());
        goal.findViewById(R.id.thirdOptionCheck).performClick();
        // Tapping the third radio button unchecks the others, so only one goal is checked at a
        // time.
        assertFalse(((RadioButton) goal.findViewById(R.id.fiveMinOptionCheck)).isChecked());
        goal.findViewById(R.id.setGoalButton).performClick();
        // The goal is saved as 15 minutes, together with the flag for the challenge popup.
        assertEquals(15, prefs.getInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", 0));
        assertTrue(prefs.getBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", false));
        assertEquals("Goal set successfully.", ShadowToast.getTextOfLatestToast());
        side(home).challenge.performClick();
        Dialog again = latestDialog();
        // When reopened, the dialog checks the saved choice.
        assertTrue(((RadioButton) again.findViewById(R.id.thirdOptionCheck)).isChecked());
        assertOpens(home, again.findViewById(R.id.faqButton), FAQActivity.class);
    }

    @Test
    public void inviteCouponInThisEditionOffersTheMainApp() {
        HomeActivity home = HomeSession.start();
        side(home).inviteCoupon.performClick();
        Dialog dialog = latestDialog();
        // In this edition, the invite coupon dialog offers to switch to the main app.
        assertEquals("Switch App", ((TextView) dialog.findViewById(R.id.btnDialogPositive)).getText().toString());
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        // The positive button opens the main app's store page through a data URI.
        assertEquals("https://play.google.com/store/apps/details?id=com.valmerix", next(home).getDataString());
    }

    @Test
    public void referAndEarnShowsTheUsersOwnCode() throws Exception {
        HomeActivity home = HomeSession.start();
        side(home).referEarn.performClick();
        HomeSession.idle();
        // The sheet is added under the tag ReferEarn.
        ReferEarnBottomSheet sheet = (ReferEarnBottomSheet) home.getSupportFragmentManager().findFragmentByTag("ReferEarn");
        assertNotNull(sheet);
        // The user's coupon code arrives from the backend into prefs, and the sheet then shows
        // that code.
        HomeSession.waitFor(() -> !prefs.getString("user_coupon_code", "").isEmpty());
        assertEquals("ASHA101", sheet.getBinding().inShareCode.tvShareCodeValue.getText().toString());
    }

    @Test
    public void specialOfferShowsOnceWithItsPricesAndLeadsToThePlans() throws Exception {
        // The offer is enabled and both prices are set before the screen starts; the sheet shows
        // priceAfterEmoneyApply, not showingprice.
        prefs.edit().putBoolean("banner_special_offer", true).putString("showingprice", "₹999")
                .putString("priceAfterEmoneyApply", "₹799").apply();
        // The popup state lives in HomeActivity's companion and can be left set by earlier tests,
        // so it is cleared first.
        HomeActivity.Companion.setPopupState(null);
        HomeActivity home = HomeSession.start();
        HomeSession.waitFor(() -> home.getHomeViewModel().getIncludedCourseSize() > 0);
        // The offer is posted with a delay, so five seconds of looper time are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog offer = latestDialog();
        // The title is built from the included course count and catName.
        assertEquals("Unlock " + home.getHomeViewModel().getIncludedCourseSize() + "+ courses of Class 5 at",
                ((TextView) offer.findViewById(R.id.titleText)).getText().toString());
        assertEquals("₹799", ((TextView) offer.findViewById(R.id.offerPriceText)).getText().toString());
        // Showing the offer uses it up: banner_special_offer is set to false.
        assertFalse(prefs.getBoolean("banner_special_offer", true));
        offer.findViewById(R.id.claimButton).performClick();
        assertEquals(PaymentBaseActivity.class.getName(), next(home).getComponent().getClassName());
        assertNull(HomeActivity.Companion.getPopupState());

        // Without prices no sheet is built, and the offer is spent all the same.
        prefs.edit().putBoolean("banner_special_offer", true).remove("showingprice").apply();
        // When run directly with showingprice removed, the runnable still clears the flag and sets
        // fullBAnnerOneViewed.
        new SpecialOfferRunnable(home, 1).run();
        assertFalse(prefs.getBoolean("banner_special_offer", true));
        assertTrue(prefs.getBoolean("fullBAnnerOneViewed", false));
    }

    @Test
    public void reloadRequestFetchesTheUserAgain() throws Exception {
        HomeActivity home = HomeSession.start();
        HomeSession.waitFor(() -> home.getHomeViewModel().getUserDataO().getValue() != null);
        UserData first = home.getHomeViewModel().getUserDataO().getValue();
        // Reselecting the selected tab asks for the user to be loaded again.
        content(home).tabLayout.getTabAt(content(home).tabLayout.getSelectedTabPosition()).select();
        // The users are compared by identity, since the reloaded user may hold the same values.
        HomeSession.waitFor(() -> home.getHomeViewModel().getUserDataO().getValue() != first);
        assertEquals("Asha Verma", home.getHomeViewModel().getUserDataO().getValue().getName());
        // The load-request flag is cleared once the reload is done.
        assertFalse(home.getLoadRequested());
    }

    @Test
    public void losingTheNetworkOffersDownloadsOrTheMainApp() {
        HomeActivity home = HomeSession.start();
        // onLost is called directly with a shadow network instead of waiting for a system
        // callback.
        new NetworkStateCallback(home).onLost(ShadowNetwork.newInstance(1));
        Dialog pop = latestDialog();
        assertTrue(pop.isShowing());
        assertOpens(home, pop.findViewById(R.id.downloadsButton), OfflineContentActivity.class);
        assertFalse(pop.isShowing());
        // A second loss shows the popup again, and the switch button there opens an ACTION_VIEW
        // intent.
        new NetworkStateCallback(home).onLost(ShadowNetwork.newInstance(1));
        latestDialog().findViewById(R.id.switchButton).performClick();
        assertEquals(Intent.ACTION_VIEW, next(home).getAction());
    }

    @Test
    public void moreTabAndStoreInfo() {
        HomeActivity home = HomeSession.start();
        // Tapping tab 3's custom view opens the more tab with the sidebar.
        content(home).tabLayout.getTabAt(3).getCustomView().performClick();
        // An unsubscribed user sees the upgrade banner, not the premium one.
        assertEquals(View.VISIBLE, side(home).upgradeBanner.getVisibility());
        assertEquals(View.GONE, side(home).premiumBanner.getVisibility());
        assertEquals(View.VISIBLE, side(home).streakSection.getVisibility());
        content(home).storeInfo.performClick();
        Dialog info = latestDialog();
        assertEquals("Welcome to LearnNest Store!", ((TextView) info.findViewById(R.id.titleText)).getText().toString());
        info.findViewById(R.id.closeButton).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void anUpdateFoundOnReturnIsDownloadedAndInstalledFromTheRestartAction() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        FakeAppUpdateManager updates = (FakeAppUpdateManager) home.getAppUpdateManager();
        // The fake update manager reports an available update, and the check runs when the screen
        // resumes, hence the pause and resume.
        updates.setUpdateAvailable(2);
        controller.pause().resume();
        HomeSession.idle();
        assertTrue(updates.isConfirmationDialogVisible());
        // The fake's calls walk through the flow: the user accepts, then the download starts and
        // completes.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        // The restart action's click installs the downloaded update, which shows as the fake's
        // install splash.
        new ProfileClassUpdateClickListener(home, 2).onClick(null);
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    @Test
    public void ratingIsAskedOnTheThirdVisit() {
        // One visit is already counted, so this start is the second visit and shows no rating
        // dialog; the next start is the third.
        prefs.edit().putInt("RATINGDIALOG_COUNT", 1).apply();
        HomeSession.start();
        // The rating dialog is posted with a delay, so three seconds of looper time are run before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        HomeSession.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Enjoying ValmeRix?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

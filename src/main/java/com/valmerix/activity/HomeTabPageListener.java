/*
 * Drives the home screen's ViewPager in HomeActivity_Depriicated. Each page selection rewrites the
 * toolbar, title, wallet and action views through the activity's HomeActivityBinding and logs
 * analytics. Pages 0 to 3 set up the learn, store, profile and discuss tabs, reading and writing
 * the activity's sharedPreferences and shared fields such as currentTab, toolbarTitle and
 * categoryId. After the tab setup, a second step decides whether the category banner or the offer
 * banner appears, using launchCount and the current visibility of the banner views.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.AnimationIds;
import com.valmerix.AppResourceIds;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.HomeActivityBinding;
import com.valmerix.databinding.StoreInfoBinding;
import com.valmerix.util.CommonUtil;

public final class HomeTabPageListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Every value this listener reads or changes lives on this activity and its bindingHolder; the
     * listener keeps no state of its own.
     */
    public final HomeActivity_Depriicated activity;
    public HomeTabPageListener(HomeActivity_Depriicated activity) {
        this.activity = activity;
    }

    /**
     * i is the newly selected page index. Only 0 to 3 run tab setup; any other value skips
     * straight to the banner step at the end, which still runs.
     */
    @Override
    public final void onPageSelected(int i) {
        String str;
        if (i == 0) {
            CommonUtil.Companion companion = CommonUtil.Companion;
            companion.logScreenView(activity, "Home: Learn");
            // The learn-tab hook receives the tab that was current before this selection, so
            // currentTab must be overwritten only after the call; the profile and discuss hooks
            // keep the same order.
            companion.onLearnTabSelected(activity, activity.currentTab);
            activity.currentTab = "Learn Tab";
            // commit() writes synchronously, so catId is stored before this method returns.
            activity.sharedPreferences.edit().putString("catId", activity.categoryId).commit();
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setText(activity.toolbarTitle);
            ((HomeActivityBinding) activity.bindingHolder.binding).walletLayout.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).discussTabAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).toolbarAction.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).secondaryAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).learnTabAction.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).storeTabAction.setVisibility(View.GONE);
            // The top banner stays hidden for premium users and whenever bannerEnabled is false;
            // only a non-premium user with banners enabled sees it on this tab.
            if (companion.isPremiumUser(activity) || !activity.bannerEnabled) {
                ((HomeActivityBinding) activity.bindingHolder.binding).topBanner.setVisibility(View.GONE);
            } else {
                ((HomeActivityBinding) activity.bindingHolder.binding).topBanner.setVisibility(View.VISIBLE);
            }
        } else if (i == 1) {
            // A missing partner_tab_opened key reads as false, so the intro dialog is built and
            // shown whenever that key is absent or false.
            if (!activity.sharedPreferences.getBoolean("partner_tab_opened", false)) {
                StoreInfoBinding dialogBinding = StoreInfoBinding.inflate(activity.getLayoutInflater());
                activity.partnerIntroDialog = new AlertDialog.Builder(activity).setView(dialogBinding.rootView).setCancelable(false).create();
                if (activity.partnerIntroDialog.getWindow() != null) {
                    // The dialog window is made 20 dp narrower than the screen on each side and
                    // wraps its height (-2 is WRAP_CONTENT). On a 1080 px wide screen at density
                    // 3, 20 dp is 60 px, giving a width of 1080 - 120 = 960 px.
                    int convertPixelsToDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, activity.getResources().getDisplayMetrics());
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(activity.partnerIntroDialog.getWindow().getAttributes());
                    layoutParams.width = -1;
                    activity.partnerIntroDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels - (convertPixelsToDp * 2), -2);
                    activity.partnerIntroDialog.getWindow().setBackgroundDrawable(new InsetDrawable((Drawable) new ColorDrawable(Color.TRANSPARENT), 20));
                }
                // Closing is handled by PartnerTabIntroClickListener, which receives the activity
                // rather than the dialog.
                dialogBinding.btnClose.setOnClickListener(new PartnerTabIntroClickListener(activity));
                try {
                    // Showing a dialog on a finishing or destroyed activity can fail, so the show
                    // and its analytics event are skipped in that state; any exception from show
                    // is printed instead of breaking the tab switch.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.firebaseAnalytics.logEvent("pt_tab_intro_popup", null);
                        activity.partnerIntroDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                androidx.compose.animation.f.p(activity.sharedPreferences, "partner_tab_opened", true);
            }
            // When the keys are missing, the currency falls back to the rupee sign and the total
            // to an empty string.
            String string = activity.sharedPreferences.getString("total_emoney_currency", "₹");
            String string2 = activity.sharedPreferences.getString("total_emoney", "");
            // The wallet appears only when the stored total is non-empty, is not "0" or "0.0"
            // (case-insensitive), and BANNER_VISIBLE_ON_LEARN is true. walletLayout and
            // storeTabAction are switched opposite ways, so exactly one of them ends up visible.
            if (!TextUtils.isEmpty(string2) && !string2.equalsIgnoreCase("0") && !string2.equalsIgnoreCase("0.0") && activity.sharedPreferences.getBoolean("BANNER_VISIBLE_ON_LEARN", false)) {
                activity.firebaseAnalytics.logEvent("MyProfile_top_emoney_view", null);
                TextView textView = ((HomeActivityBinding) activity.bindingHolder.binding).tvWalletAmount;
                androidx.compose.animation.a.q(string, activity.sharedPreferences.getString("total_emoney", "").replaceAll("\\.0$", ""), textView);
                ((HomeActivityBinding) activity.bindingHolder.binding).walletLayout.setVisibility(View.VISIBLE);
                androidx.compose.animation.f.p(activity.sharedPreferences, "walletIconVisible", true);
                ((HomeActivityBinding) activity.bindingHolder.binding).storeTabAction.setVisibility(View.GONE);
            } else {
                ((HomeActivityBinding) activity.bindingHolder.binding).storeTabAction.setVisibility(View.VISIBLE);
                ((HomeActivityBinding) activity.bindingHolder.binding).walletLayout.setVisibility(View.GONE);
                androidx.compose.animation.f.p(activity.sharedPreferences, "walletIconVisible", false);
            }
            CommonUtil.Companion companion2 = CommonUtil.Companion;
            companion2.onStoreTabSelected(activity);
            // Whatever the wallet step decided, the store tab then hides the top banner and clears
            // the discuss, toolbar, secondary and learn actions.
            activity.firebaseAnalytics.logEvent("Store_Tab_click", null);
            ((HomeActivityBinding) activity.bindingHolder.binding).topBanner.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setText("Learnora Store");
            ((HomeActivityBinding) activity.bindingHolder.binding).discussTabAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).toolbarAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).secondaryAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).learnTabAction.setVisibility(View.GONE);
        } else if (i == 2) {
            CommonUtil.Companion companion3 = CommonUtil.Companion;
            // The logged screen name carries the user id, e.g. "MyProfile: 42" for user id 42.
            companion3.logScreenView(activity, "MyProfile: ".concat(activity.userCacheManager.getUserId()));
            companion3.onProfileTabSelected(activity, activity.currentTab);
            activity.currentTab = "Profile Tab";
            String str2 = "";
            // The title is empty when userProfile is null. Otherwise it is the full name, cut to
            // its first space-separated word only when the name is longer than 13 characters and
            // contains a space. "Firstname Last" (14 characters) becomes "Firstname", while a
            // single 20-character word stays whole.
            if (activity.userProfile != null) {
                str = activity.userProfile.getFullName();
                // Long names are shortened to the first word
                if (str.length() > 13) {
                    if (activity.userProfile.getFullName().split(" ").length > 1) {
                        str = activity.userProfile.getFullName().split(" ")[0];
                    } else {
                        str = activity.userProfile.getFullName();
                    }
                }
            } else {
                str = str2;
            }

            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setText(str);
            ((HomeActivityBinding) activity.bindingHolder.binding).topBanner.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).profileTabView.setVisibility(View.GONE);
            try {
                String string2 = activity.sharedPreferences.getString("total_emoney_currency", "₹");
                String string3 = activity.sharedPreferences.getString("total_emoney", str2);
                // This is the same wallet test as on the store tab; walletIconVisible records the
                // outcome with apply(), which writes asynchronously.
                if (!TextUtils.isEmpty(string3) && !string3.equalsIgnoreCase("0") && !string3.equalsIgnoreCase("0.0") && activity.sharedPreferences.getBoolean("BANNER_VISIBLE_ON_LEARN", false)) {
                    activity.firebaseAnalytics.logEvent("MyProfile_top_emoney_view", null);
                    TextView textView2 = ((HomeActivityBinding) activity.bindingHolder.binding).tvWalletAmount;
                    // str2 is empty, so the replace strips a trailing ".0": currency "₹" with
                    // total "120.0" shows "₹120", while "120.50" is kept as it is.
                    textView2.setText(string2 + activity.sharedPreferences.getString("total_emoney", str2).replaceAll("\\.0$", str2));
                    ((HomeActivityBinding) activity.bindingHolder.binding).walletLayout.setVisibility(View.VISIBLE);
                    activity.sharedPreferences.edit().putBoolean("walletIconVisible", true).apply();
                } else {
                    ((HomeActivityBinding) activity.bindingHolder.binding).walletLayout.setVisibility(View.GONE);
                    activity.sharedPreferences.edit().putBoolean("walletIconVisible", false).apply();
                }
            } catch (Exception e3) {
                // Any exception in the wallet block lands here. The currency and raw total are
                // read again and handed on without the zero or banner checks, and walletLayout
                // visibility is not touched on this path.
                String string4 = activity.sharedPreferences.getString("total_emoney_currency", "₹");
                TextView textView3 = ((HomeActivityBinding) activity.bindingHolder.binding).tvWalletAmount;
                String string5 = activity.sharedPreferences.getString("total_emoney", str2);
                androidx.compose.animation.a.q(string4, string5, textView3);
            }
            ((HomeActivityBinding) activity.bindingHolder.binding).toolbarAction.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).secondaryAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).learnTabAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).discussTabAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).storeTabAction.setVisibility(View.GONE);
        } else if (i == 3) {
            CommonUtil.Companion companion4 = CommonUtil.Companion;
            companion4.logScreenView(activity, "Home: Discuss");
            activity.firebaseAnalytics.logEvent("More_Tab_click", null);
            SharedPreferences sharedPreferences = activity.sharedPreferences;
            android.support.v4.media.a.j(sharedPreferences.getInt("discuss_visit", 0), 1, sharedPreferences.edit(), "discuss_visit");
            // A missing first_time_discuss_open reads as true, so the first branch handles the
            // first discuss visit; later visits take the else branch with the current
            // special_offer_iteration_DISCUSS count.
            if (activity.sharedPreferences.getBoolean("first_time_discuss_open", true)) {
                androidx.compose.animation.f.p(activity.sharedPreferences, "first_time_discuss_open", false);
                androidx.compose.foundation.text.w.j(activity.sharedPreferences, "special_offer_iteration_DISCUSS", 5);
            } else {
                SharedPreferences.Editor edit = activity.sharedPreferences.edit();
                android.support.v4.media.a.j(activity.sharedPreferences.getInt("special_offer_iteration_DISCUSS", 0), 1, edit, "special_offer_iteration_DISCUSS");
            }
            SharedPreferences.Editor edit2 = activity.sharedPreferences.edit();
            android.support.v4.media.a.j(activity.sharedPreferences.getInt("emoneyPopup", 0), 1, edit2, "emoneyPopup");
            ((HomeActivityBinding) activity.bindingHolder.binding).topBanner.setVisibility(View.GONE);
            // Opening the discuss tab resets the badge count to 0.
            companion4.setBadgeCount(activity, 0);
            int i3 = activity.sharedPreferences.getInt("emoneyPopup", 0);
            String string6 = activity.sharedPreferences.getString("total_emoney", "");
            // Every fifth visit shows the e-money popup
            if (i3 == 5 && !TextUtils.isEmpty(string6) && !string6.equalsIgnoreCase("0") && !string6.equalsIgnoreCase("0.0") && !activity.bannerEnabled) {
                // Besides i3 being 5, the popup needs a non-empty total that is not "0" or "0.0",
                // and bannerEnabled must be false. AppConstants.emoneyPopupShown is set before the
                // popup is requested, and the amount drops a trailing ".0".
                String amount = androidx.compose.foundation.text.g.j(activity.sharedPreferences.getString("total_emoney_currency", "₹"), string6.replaceAll("\\.0$", ""));
                AppConstants.emoneyPopupShown = true;
                companion4.showEmoneyPopup(activity, activity.sharedPreferences, amount);
            }
            // The count starts again after the fifth visit, whether or not the popup showed.
            if (i3 >= 5) {
                androidx.compose.foundation.text.w.j(activity.sharedPreferences, "emoneyPopup", 0);
            }
            // With no category, or category "0", both the visible title and toolbarTitle fall back
            // to the discuss string, so the title set a few lines below shows it too.
            if (TextUtils.isEmpty(activity.categoryId) || activity.categoryId.equalsIgnoreCase("0")) {
                ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setText(AppResourceIds.discuss);
                activity.toolbarTitle = activity.getString(AppResourceIds.discuss);
            }
            companion4.onDiscussTabSelected(activity, activity.currentTab);
            activity.currentTab = "Discuss Tab";
            ((HomeActivityBinding) activity.bindingHolder.binding).walletLayout.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setText(activity.toolbarTitle);
            ((HomeActivityBinding) activity.bindingHolder.binding).tvTitle.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).toolbarAction.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).secondaryAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).learnTabAction.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).discussTabAction.setVisibility(View.VISIBLE);
            ((HomeActivityBinding) activity.bindingHolder.binding).storeTabAction.setVisibility(View.GONE);
        }
        // The banner step runs after every selection. The discuss tab hides all three banners; any
        // other index may show the category banner or the offer banner, depending on launchCount.
        if (i == 3) {
            ((HomeActivityBinding) activity.bindingHolder.binding).categoryBanner.container.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).offerBanner.layout.setVisibility(View.GONE);
            ((HomeActivityBinding) activity.bindingHolder.binding).topBanner.setVisibility(View.GONE);
        } else if (!(activity.launchCount % 9 == 0 && !activity.bannerSuppressed && activity.categoryLoaded && !TextUtils.isEmpty(activity.categoryId) && !activity.categoryId.equalsIgnoreCase("0") && !activity.categoryBannerShown)) {
            // This is reached when the category banner is not due. The offer banner shows only if
            // launchCount is a multiple of 6 but not of 20, banners are not suppressed, it has not
            // been shown yet, and the popup, offer and category banners are all gone; otherwise
            // the method returns. E.g. launchCount 12 can show it, 60 cannot, and 18 gets here
            // only if one of the category conditions failed.
            if (!(activity.launchCount % 6 == 0 && !activity.bannerSuppressed && ((HomeActivityBinding) activity.bindingHolder.binding).popupBanner.layout.getVisibility() == View.GONE && !activity.offerBannerShown && ((HomeActivityBinding) activity.bindingHolder.binding).offerBanner.layout.getVisibility() == View.GONE && ((HomeActivityBinding) activity.bindingHolder.binding).categoryBanner.container.getVisibility() == View.GONE && activity.launchCount % 20 != 0)) {
                return;
            }
            ((HomeActivityBinding) activity.bindingHolder.binding).offerBanner.layout.setVisibility(View.VISIBLE);
        } else if (((HomeActivityBinding) activity.bindingHolder.binding).categoryBanner.container.getVisibility() == View.GONE && ((HomeActivityBinding) activity.bindingHolder.binding).offerBanner.layout.getVisibility() == View.GONE) {
            // The category banner path needs launchCount to be a multiple of 9, banners not
            // suppressed, and the category loaded, non-empty, not "0" and not yet shown. Both
            // banner views must also be gone. toolbarTitle changes here, but tvTitle is not set
            // again in this step.
            final String categoryName = activity.getCategoryName(activity.categoryId);
            activity.toolbarTitle = activity.getCategoryTitle(activity.categoryId);
            // 1500 ms later the banner appears with the all_you_need text, its "Category"
            // placeholder replaced by the name captured above, and then slides up; the runnable
            // touches the binding only at that later time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ((HomeActivityBinding) HomeTabPageListener.this.activity.bindingHolder.binding).categoryBanner.tvMessage.setText(activity.getString(AppResourceIds.all_you_need).replace("Category", categoryName));
                    ((HomeActivityBinding) HomeTabPageListener.this.activity.bindingHolder.binding).categoryBanner.container.setVisibility(View.VISIBLE);
                    ((HomeActivityBinding) HomeTabPageListener.this.activity.bindingHolder.binding).categoryBanner.container.startAnimation(AnimationUtils.loadAnimation(HomeTabPageListener.this.activity, AnimationIds.anim_slide_up));
                }
            }, 1500);
        }
    }

    /**
     * Scroll state changes need no handling here; the empty override does nothing.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}

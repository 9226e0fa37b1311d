/*
 * Every scroll change of the Learn tab passes through here, with the owner used as a
 * LearnFragmentNew. That fragment's boolean fields act as once-only flags across callbacks, so
 * each analytics event fires at most once per fragment. The offer banner depends on
 * offerAnchorSeen, which only the anchor check further down sets, so the banner can appear only on
 * a callback after the anchor was first seen.
 */
package com.valmerix.Course

import android.graphics.Rect
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.valmerix.activity.IndexedClickListener
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.OfferContainerClickListener
import com.valmerix.util.OfferDateUtil

/**
 * The Learn tab's scroll (kind 3): logs how far the user scrolled and which sections came into
 * view once each, and shows the floating offer banner when the top is in view again after the
 * offer anchor was seen.
 */
class LearnScrollListener(val owner: Any, val kind: Int) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        var changeScroll: Rect
        val fragment = owner as LearnFragmentNew

        // scroll position as a percentage of the content height
        val totalHeight = v.getChildAt(0).height.toDouble()
        // The divisor is the whole content height, not the scrollable range, so the value stays
        // under 100 at the bottom: with 4000 px of content in a 1000 px viewport, the end gives
        // 3000 / 4000 * 100 = 75.
        val percent = scrollY.toDouble() / totalHeight * 100

        // The else-if chain logs at most one of the three events per callback, and it checks only
        // the band the current percent falls in.
        if (percent >= 25 && percent < 50 && !fragment.scroll25Logged) {
            fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_Screen_25_Scroll", null)
            fragment.scroll25Logged = true
        } else if (percent >= 50 && percent < 100 && !fragment.scroll50Logged) {
            fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_Screen_50_Scroll", null)
            fragment.scroll50Logged = true
        } else if (percent > 0 && !v.canScrollVertically(1) && !fragment.scroll100Logged) {
            fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_Screen_100_Scroll", null)
            fragment.scroll100Logged = true
        }

        changeScroll = Rect()
        // The hit rect only seeds the rect: each getLocalVisibleRect call below overwrites it with
        // that view's visible part, and only the boolean it returns (whether any part is on
        // screen) is used.
        fragment.binding.scrollView.getHitRect(changeScroll)
        if ((fragment.binding.topLayout.topContent.getLocalVisibleRect(changeScroll) ||
                    fragment.binding.topLayout.topHeader.getLocalVisibleRect(changeScroll)) &&
            fragment.offerAnchorSeen) {
            (fragment.binding.offerBanner.cardOffer as CardView).visibility = View.VISIBLE
            val userCacheManager = fragment.learnViewModel.userCacheManager!!
            // Subscribers get the banner hidden again, even though the line above just showed it.
            if (!userCacheManager.isSubscribed()) {
                (fragment.binding.offerBanner.cardOffer as CardView).visibility = View.VISIBLE
                val defaultPreferences = fragment.learnViewModel.defaultPreferences!!
                val string = defaultPreferences.getString("PERCENTAGE_OFF", "")!!
                // PERCENTAGE_OFF wins when it is non-empty, otherwise converted_coupon_amount is
                // used; with PERCENTAGE_OFF of 20% the text reads FLAT 20% off valid till,
                // followed by OfferDateUtil's date.
                val s = if (string.length == 0) {
                    fragment.learnViewModel.defaultPreferences!!.getString("converted_coupon_amount", "")
                } else {
                    fragment.learnViewModel.defaultPreferences!!.getString("PERCENTAGE_OFF", "")
                }
                fragment.binding.offerBanner.tvOfferText.text =
                    "FLAT " + s + " off valid till " + OfferDateUtil.getValidTillDate()
                (fragment.binding.offerBanner.btnOffer).setOnClickListener(IndexedClickListener(fragment, 7))
                (fragment.binding.offerBanner.rlOfferContainer).setOnClickListener(OfferContainerClickListener())
            } else {
                (fragment.binding.offerBanner.cardOffer as CardView).visibility = View.GONE
            }
        }
        // This runs after the top check, so when both are in view the banner ends hidden;
        // offerAnchorSeen is never reset here.
        if (fragment.binding.offerAnchor.anchorView.getLocalVisibleRect(changeScroll)) {
            fragment.offerAnchorSeen = true
            (fragment.binding.offerBanner.cardOffer as CardView).visibility = View.GONE
        }
        if (fragment.binding.recentViewedLayout.getLocalVisibleRect(changeScroll) && !fragment.recentViewedLogged) {
            fragment.recentViewedLogged = true
            fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", null)
        }
        // No flag guards this: the animation restarts on every callback while its container is
        // visible.
        if (fragment.binding.animationContainer.getLocalVisibleRect(changeScroll) && fragment.animationBinding != null) {
            fragment.animationBinding?.lottieView?.playAnimation()
        }
        // Logged on the first scroll callback, whatever is on screen.
        if (!fragment.scheduleCallLogged) {
            fragment.scheduleCallLogged = true
            fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_scheduleCall_popup_view", null)
        }
        if (fragment.binding.watermarkFooter.getLocalVisibleRect(changeScroll) && !fragment.watermarkLogged) {
            fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_Watermark_Footer", null)
            fragment.watermarkLogged = true
        }

        if (fragment.binding.inviteFriendLayout.getLocalVisibleRect(changeScroll) && !fragment.inviteFriendLogged) {
            fragment.inviteFriendLogged = true
            fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_invite_friend_view", null)
        }
        if (fragment.binding.otherOptionsLayout.getLocalVisibleRect(changeScroll) && !fragment.otherOptionsLogged) {
            fragment.otherOptionsLogged = true
            fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_other_options_view", null)
        }
        if (fragment.binding.emoneyLayout.rootView.getLocalVisibleRect(changeScroll) && !fragment.emoneyLogged) {
            fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_Emoney_view", null)
            fragment.emoneyLogged = true
        }
    }
}

package com.valmerix.Course

import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.TextUtils
import androidx.activity.result.ActivityResultCallback
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.valmerix.R
import com.valmerix.activity.HomeActivity_Depriicated
import com.valmerix.activity.IndexedClickListener
import com.valmerix.fragment.AttemptedTestFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.OfferContainerClickListener
import com.valmerix.signin_signup.ui.ForgotPasswordActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.OfferDateUtil
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.common.Utils
import com.hbb20.CountryCodePicker
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import org.jsoup.helper.Consumer
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * Callback implementation shared by several owners; each interface casts [owner]
 * to the type it serves, and [kind] selects the branch where one interface has several users.
 */
class CourseCallbackAdapter(
    val owner: Any,
    val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Any?>,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    NestedScrollView.OnScrollChangeListener,
    CountryCodePicker.PhoneNumberValidityChangeListener,
    IFillFormatter,
    Continuation<Any?, Any?>,
    NodeVisitor {

    /**
     * The value sent to updateBanckendWithNotificationPermission is the inverse of the grant
     * result. A denial also shows the permission dialog again.
     */
    override fun onActivityResult(`object`: Any?) {
        val isGranted = `object` as Boolean
        val home = owner as HomeActivity_Depriicated

        if (isGranted) {
            home.updateBanckendWithNotificationPermission(false)
            home.firebaseAnalytics.logEvent("Popup_notifs_permit_allow", null)
            androidx.compose.foundation.text.w.j(
                home.sharedPreferences,
                "NOTIF_PERMISSION_COUNT",
                2
            )
        } else {
            home.firebaseAnalytics.logEvent("Popup_notifs_permit_reject", null)
            home.updateBanckendWithNotificationPermission(true)

            home.showNotificationPermissionDialog(
                "Don't miss out on\nImportant Notifications!",
                "This will help you build habits and get you the right content for your daily study routine. All offers, exam announcements, study reminders come via notifications, so enable now and don't get left out."
            )
        }
    }

    /**
     * The progress bar is hidden (8 is View.GONE) only while the fragment is added. A
     * TimeoutException is replaced by a message; any other throwable is passed on to n.error.
     */
    override fun apply(`object`: Any): Any {
        val throwable = `object` as Throwable
        val fragment = owner as AttemptedTestFragment
        if (fragment.isAdded) {
            fragment.binding.progressBar.setVisibility(8)
        }

        return if (throwable is TimeoutException) {
            android.support.v4.media.a.f("API request timed out")
        } else {
            io.reactivex.rxjava3.core.Observable.error(throwable)
        }
    }

    override fun getFillLinePosition(dataset: ILineDataSet?, provider: LineDataProvider?): Float {
        val activity = owner as AnalysisFragNewKot
        return AnalysisFragNewKot.fillLinePosition(activity, dataset, provider)
    }

    /**
     * Because of the else-if chain, at most one scroll milestone is logged per callback. A jump
     * from 10 to 60 percent logs only the 50 event.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        var changeScroll: Rect
        val fragment = owner as LearnFragmentNew

        // scroll position as a percentage of the content height
        val totalHeight = v.getChildAt(0).height.toDouble()
        // Example: scrollY 600 over a child height of 2000 gives 30, which logs the 25 event once.
        // Double division turns a zero height into NaN or Infinity, which matches no milestone.
        val percent = scrollY.toDouble() / totalHeight * 100

        if (percent >= 25 && percent < 50 && !fragment.scroll25Logged) {
            androidx.compose.foundation.gestures.d.l(fragment, "Learn_Screen_25_Scroll", null)
            fragment.scroll25Logged = true
        } else if (percent >= 50 && percent < 100 && !fragment.scroll50Logged) {
            androidx.compose.foundation.gestures.d.l(fragment, "Learn_Screen_50_Scroll", null)
            fragment.scroll50Logged = true
        } else if (percent == 100.0 && !fragment.scroll100Logged) {
            androidx.compose.foundation.gestures.d.l(fragment, "Learn_Screen_100_Scroll", null)
            fragment.scroll100Logged = true
        }

        // The scroll view's hit rect is reused for every visibility check below.
        changeScroll = Rect()
        fragment.getBinding().scrollView.getHitRect(changeScroll)
        // The banner appears only after the anchor has been seen and the top content or header is
        // visible. Subscribed users get it hidden.
        if ((fragment.getBinding().topLayout.topContent.getLocalVisibleRect(changeScroll) ||
                    fragment.getBinding().topLayout.topHeader.getLocalVisibleRect(changeScroll)) &&
            fragment.offerAnchorSeen) {
            (fragment.getBinding().offerBanner.cardOffer as CardView).visibility = 0
            val userCacheManager = fragment.getSession().userCacheManager!!
            if (!userCacheManager.isSubscribed()) {
                (fragment.getBinding().offerBanner.cardOffer as CardView).visibility = 0
                val defaultPreferences = fragment.getSession().defaultPreferences!!
                val string = defaultPreferences.getString("PERCENTAGE_OFF", "")!!
                // PERCENTAGE_OFF is preferred; converted_coupon_amount is used when it is empty.
                val s = if (string.length == 0) {
                    fragment.getSession().defaultPreferences!!.getString("converted_coupon_amount", "")
                } else {
                    fragment.getSession().defaultPreferences!!.getString("PERCENTAGE_OFF", "")
                }
                fragment.getBinding().offerBanner.tvOfferText.text =
                    "FLAT " + s + " off valid till " + OfferDateUtil.getValidTillDate()
                (fragment.getBinding().offerBanner.btnOffer).setOnClickListener(IndexedClickListener(fragment, 7))
                (fragment.getBinding().offerBanner.rlOfferContainer).setOnClickListener(OfferContainerClickListener())
            } else {
                (fragment.getBinding().offerBanner.cardOffer as CardView).visibility = 8
            }
        }
        // This runs after the show block, so a pass where the anchor is visible ends with the
        // banner hidden.
        if (fragment.getBinding().offerAnchor.anchorView.getLocalVisibleRect(changeScroll)) {
            fragment.offerAnchorSeen = true
            (fragment.getBinding().offerBanner.cardOffer as CardView).visibility = 8
        }
        if (fragment.getBinding().recentViewedLayout.getLocalVisibleRect(changeScroll) && !fragment.recentViewedLogged) {
            fragment.recentViewedLogged = true
            androidx.compose.foundation.gestures.d.l(fragment, "Learn_Screen_RecentViewed_Visibl", null)
        }
        if (fragment.getBinding().animationContainer.getLocalVisibleRect(changeScroll) && fragment.animationBinding != null) {
            fragment.animationBinding?.lottieView?.playAnimation()
        }
        // This is logged on the first scroll callback, whatever is visible.
        if (!fragment.scheduleCallLogged) {
            fragment.scheduleCallLogged = true
            androidx.compose.foundation.gestures.d.l(fragment, "Learn_scheduleCall_popup_view", null)
        }
        if (fragment.getBinding().watermarkFooter.getLocalVisibleRect(changeScroll) && !fragment.watermarkLogged) {
            androidx.compose.foundation.gestures.d.l(fragment, "LearnScr_Watermark_Footer", null)
            fragment.watermarkLogged = true
        }

        if (fragment.getBinding().inviteFriendLayout.getLocalVisibleRect(changeScroll) && !fragment.inviteFriendLogged) {
            fragment.inviteFriendLogged = true
            androidx.compose.foundation.gestures.d.l(fragment, "LearnScr_invite_friend_view", null)
        }
        if (fragment.getBinding().otherOptionsLayout.getLocalVisibleRect(changeScroll) && !fragment.otherOptionsLogged) {
            fragment.otherOptionsLogged = true
            androidx.compose.foundation.gestures.d.l(fragment, "LearnScr_other_options_view", null)
        }
        if (fragment.getBinding().emoneyLayout.rootView.getLocalVisibleRect(changeScroll) && !fragment.emoneyLogged) {
            androidx.compose.foundation.gestures.d.l(fragment, "LearnScr_Emoney_view", null)
            fragment.emoneyLogged = true
        }
    }

    /**
     * A position outside tabTitles throws.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val adapter = owner as CoursePagerAdapter
        tab.setText(adapter.tabTitles[position])
    }

    override fun onValidityChanged(b: Boolean) {
        when (kind) {
            4 -> {
                val activity = owner as ForgotPasswordActivity
                ColorStateList.valueOf(
                    activity.mContext.resources.getColor(R.color.grey_daker_opacity8)
                )

                if (b) {
                    (activity.binding.btnSubmit).setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp)
                } else {
                    (activity.binding.btnSubmit).setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4)
                }

                // A non-empty userInput forces the blue background whatever b is.
                if (!TextUtils.isEmpty(activity.userInput)) {
                    (activity.binding.btnSubmit).setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp)
                }
            }

            else -> {
                val ref = owner as Ref.BooleanRef
                // This is an AND over all reports, so once false it stays false. Example: true,
                // true, false gives false.
                ref.element = b && ref.element
            }
        }
    }

    override fun head(node: Node?, depth: Int) {
        // Only Element nodes reach the consumer; text and other nodes are skipped.
        if (node is Element) {
            (owner as Consumer<Element>).accept(node)
        }
    }

    override fun tail(node: Node?, depth: Int) {
        org.jsoup.select.b.a(this, node, depth)
    }

    override fun then(task: Task<Any?>): Any? {
        return Utils.d(
            owner as TaskCompletionSource<Any?>,
            task
        )
    }
}

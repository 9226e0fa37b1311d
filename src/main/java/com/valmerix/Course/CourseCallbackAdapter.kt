/*
 * Serves as one callback object for seven unrelated interfaces: a Boolean activity-result handler,
 * an Rx error mapper, a chart fill formatter, a scroll listener, a tab titler, a phone-validity
 * listener and a jsoup node visitor. Each override casts owner to the one type it serves, so an
 * instance only works through the interface that matches its owner. A mismatch throws
 * ClassCastException when the call happens. Only onValidityChanged reads kind itself, and
 * onScrollChange hands it on to LearnScrollListener.
 */
package com.valmerix.Course

import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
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
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hbb20.CountryCodePicker
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import java.util.function.Consumer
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
    NodeVisitor {

    /**
     * Branches on the Boolean result. True reports to the backend with argument false, logs the
     * allow event, then passes the preferences, the count key and 2 to a helper. False logs the
     * reject event first, reports with argument true, then shows the notification dialog.
     */
    override fun onActivityResult(`object`: Any?) {
        // A null result fails this cast with an exception, so the launcher must deliver a Boolean.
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
     * The progress bar is hidden only while the fragment is added. A
     * TimeoutException is replaced by a message; any other throwable is passed on to n.error.
     */
    override fun apply(`object`: Any): Any {
        val throwable = `object` as Throwable
        val fragment = owner as AttemptedTestFragment
        if (fragment.isAdded) {
            fragment.binding.progressBar.setVisibility(View.GONE)
        }

        return if (throwable is TimeoutException) {
            android.support.v4.media.a.f<Any>("API request timed out")
        } else {
            io.reactivex.rxjava3.core.Observable.error<Any>(throwable)
        }
    }

    override fun getFillLinePosition(dataset: ILineDataSet?, provider: LineDataProvider?): Float {
        val activity = owner as AnalysisFragNewKot
        return AnalysisFragNewKot.fillLinePosition(activity, dataset, provider)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // A new LearnScrollListener is built for every scroll event, so nothing kept in its fields
        // survives from one event to the next; owner and kind are passed through unchanged.
        LearnScrollListener(owner, kind).onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val adapter = owner as CoursePagerAdapter
        // tabTitles must hold an entry for every position the mediator asks for, or the lookup
        // throws.
        tab.setText(adapter.tabTitles[position])
    }

    override fun onValidityChanged(b: Boolean) {
        // Kind 4 drives the submit button of ForgotPasswordActivity; every other kind stores the
        // flag into a BooleanRef owner.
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

                // Runs after the validity branch, so non-empty userInput wins: with b false and
                // some text typed, the button still ends up blue.
                if (!TextUtils.isEmpty(activity.userInput)) {
                    (activity.binding.btnSubmit).setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp)
                }
            }

            else -> {
                val ref = owner as Ref.BooleanRef
                // Holds the most recent report. Example: false, false, true gives true.
                ref.element = b
            }
        }
    }

    override fun head(node: Node, depth: Int) {
        // Only Element nodes reach the consumer, so text and comment nodes are skipped; owner must
        // be a Consumer, but its element type is not checked.
        if (node is Element) {
            (owner as Consumer<Element>).accept(node)
        }
    }

    override fun tail(node: Node, depth: Int) {
        // Nothing is done on leaving a node beyond the interface's default tail.
        super<NodeVisitor>.tail(node, depth)
    }
}

/*
 * Holds two sidebar click listeners that branch on an integer code. SideBarClickListener opens the
 * drawer, opens support, or, when connected, starts PaymentBaseActivity with a bundle whose
 * apply_emoney flag depends on the stored total_emoney string. SidebarClickListener starts the
 * same payment screen with apply_emoney set to true, opens the study screen, or cancels the
 * activity's bottom sheet. Both read and write state on HomeActivity, such as binding, eventName
 * or sidebarEventName, and use the view model's preferences and analytics.
 */
package com.valmerix.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.StudyActivity
import com.valmerix.util.CommonUtil

class SideBarClickListener(val activity: HomeActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Logs the click and opens the drawer from the start edge, which follows layout
            // direction: left in left-to-right layouts, right in right-to-left ones.
            0 -> {
                (activity.getHomeViewModel()
                    .firebaseAnalytics).logEvent("SideBar_Button_Click", null)
                (activity.binding!!.drawerLayout).openDrawer(androidx.core.view.GravityCompat.START)
            }

            1 -> {
                (activity.getHomeViewModel()
                    .firebaseAnalytics).logEvent("sb_Support_Click", null)
                activity.openSupport()
            }

            else -> {
                // When offline, the click returns before any event is logged or any screen is
                // started.
                if (!CommonUtil.isConnected(activity)) {
                   androidx.appcompat.widget.j.C(activity)
                    return
                }
                activity.eventName = "sb_upgrade_new"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(activity.eventName!!, null)
                // The balance is read as a string and defaults to empty when absent. For example,
                // "250" takes the first branch, while "" or "0" takes the second.
                val total = (activity.getHomeViewModel().defaultPreferences!!).getString(
                    "total_emoney",
                    ""
                )
                // Apply the stored e-money only when there is a non-zero balance
                if (!TextUtils.isEmpty(total) && !total.equals(
                        "0", ignoreCase = true
                    )
                ) {
                    // Both branches send courseId "0" and the same source text. Only this branch
                    // adds ad_text, taken from the adText view's current text, and sets
                    // apply_emoney to true.
                    CommonUtil.trackSource(activity, "Sidebar Total EMoney")
                    val bundle = Bundle()
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "StudyApp Money SideBar")
                    bundle.putString(
                        "ad_text", activity.binding!!.loginOtpText.adText
                            .text.toString()
                    )
                    bundle.putBoolean("apply_emoney", true)
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                } else {
                    // This branch leaves out ad_text and sets apply_emoney to false, so the
                    // payment screen's bundle carries no ad_text key.
                    CommonUtil.trackSource(activity, "Sidebar Total EMoney")
                    val bundle = Bundle()
                    bundle.putString("source", "StudyApp Money SideBar")
                    bundle.putBoolean("apply_emoney", false)
                    bundle.putString("courseId", "0")
                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }

        }
    }

}

/**
 * Second sidebar listener, keyed by clickType. Code 0 starts PaymentBaseActivity with apply_emoney
 * true, whatever the stored balance. Code 1 logs sb_Study_Activity and opens StudyActivity. Any
 * other value cancels bottomSheetDialog, which must be non-null. It checks connectivity with
 * CommonUtil.isOnline and uses else branches instead of returning early.
 */
class SidebarClickListener(val activity: HomeActivity, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = activity
        when (clickType) {
            0 -> {
                if (!CommonUtil.isOnline(activity)) {
                    androidx.appcompat.widget.j.C(activity)
                } else {
                    // The click is tracked with CommonUtil.trackEmoneyClick, and the source label
                    // differs from the one SideBarClickListener sends.
                    CommonUtil.trackEmoneyClick(activity, "Sidebar Total EMoney")
                    val bundle = Bundle()
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "LearnNest Money SideBar")
                    bundle.putString(
                        "ad_text",
                        activity.binding!!.loginOtpText.adText.text.toString()
                    )
                    bundle.putBoolean("apply_emoney", true)
                    val intent = Intent(
                        activity,
                        PaymentBaseActivity::class.java
                    )
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                if (!CommonUtil.isOnline(activity)) {
                    androidx.appcompat.widget.j.C(activity)
                } else {
                    // The event name is kept in sidebarEventName, separate from the eventName
                    // field the other listeners use, and is logged right after.
                    activity.sidebarEventName = "sb_Study_Activity"
                    activity.getHomeViewModel().firebaseAnalytics.logEvent(
                        activity.sidebarEventName!!, null
                    )
                    activity.startActivity(Intent(activity, StudyActivity::class.java))
                }
            }
            else -> {
                (activity.bottomSheetDialog)!!.cancel()
            }
        }
    }
}

package com.valmerix.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.StudyActivity
import com.valmerix.util.CommonUtil

/**
 * clickType 0 opens payment with e-money applied, and 1 opens the study screen. Any other value
 * cancels the stored bottom sheet; MoreTabClickListener uses 2 for its close button.
 */
class SidebarClickListener(val activity: HomeActivity, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = activity
        when (clickType) {
            0 -> {
                if (!CommonUtil.isOnline(activity)) {
                    androidx.appcompat.widget.j.C(activity)
                } else {
                    CommonUtil.trackEmoneyClick(activity, "Sidebar Total EMoney")
                    val bundle = Bundle()
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "LearnNest Money SideBar")
                    // ad_text copies whatever text the banner view shows at tap time.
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
                    activity.sidebarEventName = "sb_Study_Activity"
                    activity.sessionManager().firebaseAnalytics.logEvent(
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

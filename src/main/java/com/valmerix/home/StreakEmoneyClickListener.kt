/*
 * Opens one of two HomeActivity destinations by clickType, and only when CommonUtil.isOnline
 * passes. 0 opens the streak detail screen, and any other value opens PaymentBaseActivity with
 * emoney applied. The streak event name depends on the view pager's page. The payment path also
 * records the click through CommonUtil before launching.
 */
package com.valmerix.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Y
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.util.CommonUtil

class StreakEmoneyClickListener(val activity: HomeActivity, val clickType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val activity= activity
        when(clickType){
            0->{
                if(!CommonUtil.isOnline(activity)){
                    androidx.appcompat.widget.j.C(activity)
                }else {
                    Y.f(
                        activity,
                        if (activity.binding!!.errorIcon.viewPager.currentItem == 1) "Discuss_titlebar_streaks" else "More_streaks_click",
                        null
                    )
                    activity.startActivity(
                        Intent(
                            activity, StreakDetailActivityNew::class.java
                        )
                    )
                }
            }
            else->{
                if(!CommonUtil.isOnline(activity)){
                    androidx.appcompat.widget.j.C(activity)
                }else {
                    Y.f(activity, "MyProfile_top_emoney_click", null)
                    CommonUtil.trackEmoneyClick(activity.currentActivity, "Toolbar Total EMoney")
                    // The extras mark a toolbar-started payment: courseId goes as the string "0"
                    // and apply_emoney as true.
                    val bundle = Bundle()
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "User Timeline")
                    bundle.putString("ad_text", "toolbar emony")
                    bundle.putBoolean("apply_emoney", true)
                    // The Intent takes currentActivity as its context, yet activity is the one
                    // that starts it.
                    val intent = Intent(
                        activity.currentActivity,
                        PaymentBaseActivity::class.java
                    )
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }
            }
        }
    }
}

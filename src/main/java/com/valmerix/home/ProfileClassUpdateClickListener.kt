/*
 * Routes four HomeActivity clicks by clickType. Values 0 and 1 open profile editing and
 * ChangeAddRemoveClassActivity, each only when online. Value 2 calls completeUpdate on
 * activity.appUpdateManager, and any other value opens OfflineContentActivity without a
 * connectivity check. Case 1 picks one of three Y.f event names from the enrolled category name,
 * then logs one fixed sidebar event.
 */
package com.valmerix.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.layout.Y
import com.valmerix.activity.ChangeAddRemoveClassActivity
import com.valmerix.activity.OfflineContentActivity
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil

class ProfileClassUpdateClickListener(val activity: HomeActivity, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity= activity
        when(clickType){
            0->{
                if(!CommonUtil.isOnline(activity)){
                    androidx.appcompat.widget.j.C(activity)
                }else {
                    activity.startActivity(Intent(activity, EditProfileActivityKot::class.java))
                }
            }
            1->{
                if(!CommonUtil.isOnline(activity)){
                    androidx.appcompat.widget.j.C(activity)
                }else {
                    // A null or empty catNameEnrolled gives sb_Change_your_Exam_Class. A name
                    // containing Class or class, e.g. "Class 10", gives sb_Change_your_Class.
                    // Anything else, including "CLASS 10" because the match is case-sensitive,
                    // gives sb_Change_your_Exam.
                    if (!TextUtils.isEmpty(activity.getHomeViewModel().catNameEnrolled)) {
                        if (activity.getHomeViewModel().catNameEnrolled!!.contains("Class") || activity.getHomeViewModel().catNameEnrolled!!
                                .contains(
                                    "class"
                                )
                        ) {
                            Y.f(
                                activity, "sb_Change_your_Class", null
                            )
                        } else {
                            Y.f(activity, "sb_Change_your_Exam", null)
                        }
                    } else {
                        Y.f(activity, "sb_Change_your_Exam_Class", null)
                    }
                    // Unlike the Y.f name chosen above, this analytics event is the same for all
                    // three category cases.
                    activity.sidebarEventName = "sb_Change_your_Exam_Class"
                    activity.getHomeViewModel().firebaseAnalytics.logEvent(
                        activity.sidebarEventName!!, null
                    )
                    activity.startActivity(Intent(activity, ChangeAddRemoveClassActivity::class.java))
                }
            }
            2->{
                // appUpdateManager must be non-null or the !! throws. Play Core's completeUpdate
                // finishes a flexible update that has already been downloaded.
                val satisfactionDialog = activity.appUpdateManager
                satisfactionDialog!!.completeUpdate()
            }
            else->{
                // This branch has no online check, unlike the other screens opened here.
                activity.startActivity(Intent(activity, OfflineContentActivity::class.java))
            }
        }
    }
}

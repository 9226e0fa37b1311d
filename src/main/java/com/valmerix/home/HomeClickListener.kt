/*
 * One listener class covers several home-screen buttons, with from choosing the action: 0 may show
 * a rating dialog, 1 opens the invite-coupon dialog, 2 opens search, 3 forwards a click to the
 * navigation view, and any other value closes the invite dialog. The invite dialog is stored in
 * activity.inviteDialog so that the cancel listener built with from 4 can dismiss it later; that
 * branch expects the dialog to exist already.
 */
package com.valmerix.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valmerix.Course.HomePersonalISAClickListener
import com.valmerix.activity.SearchActivity
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.databinding.InviteCouponDialogBinding
import com.valmerix.util.CommonUtil
import com.valmerix.util.TimeSlotStore

class HomeClickListener(private val activity: HomeActivity, val from: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(from) {
            0 -> {
                val count = activity.getHomeViewModel().defaultPreferences!!.getInt("RATINGDIALOG_COUNT", 0)
                // The rating dialog appears only when the stored count is exactly 3; the count is
                // not changed here, so 2 or 4 show nothing.
                if(count == 3) {
                    CommonUtil.showRatingDialog(activity)
                }
            }
            1 -> {
                activity.eventName = "sb_Apply_Invite_Coupon"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(activity.eventName!!, null)

                // Comparing with true makes a null result count as not the main app, which leads
                // to the switch-app prompt.
                if(TimeSlotStore.isMainApp() == true) {
                    val binding = InviteCouponDialogBinding.inflate(activity.layoutInflater)
                    binding.applyButton.setOnClickListener(HomePersonalISAClickListener(8, binding, activity))
                    // A from value of 4 reaches the else branch, which dismisses this dialog and
                    // calls onInviteDialogClosed(true).
                    binding.cancelButton.setOnClickListener(HomeClickListener(activity, 4))
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(binding.root)
                    activity.inviteDialog = builder.create()
                    try {
                        // Shows the dialog only on a live activity; exceptions from show are
                        // printed and swallowed.
                        if (!(activity.isFinishing || activity.isDestroyed)) {
                            activity.inviteDialog?.show()
                            // The window is read after show(); its background becomes transparent
                            // with a 20-pixel inset on each side, so the dialog layout's own shape
                            // shows with a margin.
                            if(activity.inviteDialog?.window != null) {
                                activity.inviteDialog?.window!!
                                        .setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val dlg = CommonDialog2(activity)
                    dlg.show(
                            null,
                            "This feature is only available on the main Studora app. Please switch to access",
                            "Switch App",
                            "Cancel",
                            true,
                            HomeRemoteDialogListener(activity))
                }

            }
            2 -> {
                var screenName = ""
                // Maps the pager page to an analytics screen name (0 Learn, 1 Discuss, 2 My
                // Profile); any other page leaves the name empty.
                when(activity.binding!!.errorIcon.viewPager.currentItem) {
                    0 -> {
                        screenName = "Learn Tab"
                    }
                    1 -> {
                        screenName = "Discuss Tab"
                    }
                    2 -> {
                        screenName = "My Profile Tab"
                    }
                }
                val bunBase = Bundle()
                bunBase.putString("Screen_Name", screenName)

                val bun = Bundle()
                // Search opens with all courses selected, category courses enabled, and the stored
                // ISEXPLORE_API_CALL flag, which is false if it was never saved.
                bun.putString("default_selection", "show_all_courses")
                bun.putBoolean("show_category_courses", true)
                bun.putBoolean("is_explore_api_call", activity.getHomeViewModel().defaultPreferences!!.getBoolean("ISEXPLORE_API_CALL", false))

                activity.getHomeViewModel().firebaseAnalytics.logEvent("Search_Icon_Click", bunBase)
                // setFlags replaces any existing intent flags with NO_ANIMATION, so the search
                // screen opens without a transition.
                activity.startActivity(Intent(activity, SearchActivity::class.java).putExtras(bun).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
            }
            3 -> {
                activity.binding!!.errorIcon.navigation.performClick()
            }
            else -> {
                // inviteDialog must have been created by the from 1 branch; if it is null, the !!
                // throws here.
                activity.inviteDialog!!.dismiss()
                activity.onInviteDialogClosed(true)
            }
        }
    }
}

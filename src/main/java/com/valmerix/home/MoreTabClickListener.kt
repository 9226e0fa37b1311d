/*
 * Handles three HomeActivity clicks selected by clickType: 0 reveals the More tab sections, 1
 * shows a store info bottom sheet, and any other value may open RecommendedCourseActivity. Case 0
 * picks a subscriber layout or an upgrade layout from the view model's userData, then makes the
 * shared sections visible. Case 1 keeps the sheet in activity.bottomSheetDialog and wires its
 * close button to SidebarClickListener with type 2. Case 0 and the default case read
 * activity.binding with !!, so it must be set when those clicks arrive.
 */
package com.valmerix.home

import android.content.Intent
import android.view.View
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.databinding.StoreInfoBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class MoreTabClickListener(val activity: HomeActivity, val clickType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val activity= activity
        when(clickType){
            0->{
                activity.sidebarEventName = "sb_More"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(
                    activity.sidebarEventName!!, null
                )
                val userData = activity.getHomeViewModel().userData
                // A null userData takes the else branch, showing the upgrade banner and hiding
                // both premium views.
                if (userData != null && userData.isSubscribed()) {
                    activity.binding!!.loginOtpText.upgradeBanner.visibility = View.GONE
                    // The promo banner is hidden in both branches.
                    activity.binding!!.loginOtpText
                        .promoBanner.visibility = View.GONE
                    activity.binding!!.loginOtpText
                        .premiumBanner.visibility = View.VISIBLE
                    activity.binding!!.loginOtpText
                        .premiumDetails.visibility = View.VISIBLE
                } else {
                    activity.binding!!.loginOtpText
                        .upgradeBanner.visibility = View.VISIBLE
                    activity.binding!!.loginOtpText
                        .promoBanner.visibility = View.GONE
                    activity.binding!!.loginOtpText
                        .premiumBanner.visibility = View.GONE
                    activity.binding!!.loginOtpText
                        .premiumDetails.visibility = View.GONE
                }
                // These sections are shown whatever the subscription state, and the no-courses
                // view is hidden.
                activity.binding!!.loginOtpText.learnSection.learnSectionLayout
                    .visibility = View.VISIBLE
                activity.binding!!.loginOtpText.recentSection.visibility = View.VISIBLE
                activity.binding!!.loginOtpText.streakSection.visibility = View.VISIBLE
                activity.binding!!.loginOtpText.discussSection.visibility = View.VISIBLE
                activity.binding!!.loginOtpText.noCoursesView.visibility = View.GONE
            }
            1->{
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Store_infoBtn_click", null)
                val bottomSheetBinding: StoreInfoBinding =
                    StoreInfoBinding.inflate(activity.getLayoutInflater())

                // The title is set in code, overriding whatever text the layout declares.
                bottomSheetBinding.titleText.text = "Welcome to LearnNest Store!"
                // A new sheet is built on every click and replaces the reference the activity held
                // before.
                activity.bottomSheetDialog =
                    BottomSheetDialog(
                        activity
                    )
                activity.bottomSheetDialog!!.setContentView(bottomSheetBinding.rootLayout)
                activity.bottomSheetDialog!!.setCancelable(true)
                val mOnViewClicked = SidebarClickListener(activity, 2)
                bottomSheetBinding.closeButton.setOnClickListener(mOnViewClicked)
                try {
                    // The checks use currentActivity, which must be non-null or the !! throws.
                    // That exception is caught and printed, so the sheet is then neither logged
                    // nor shown.
                    if (!activity.currentActivity!!.isFinishing) {
                        if (!activity.currentActivity!!.isDestroyed) {
                            activity.getHomeViewModel().firebaseAnalytics.logEvent(
                                "pt_tab_intro_popup", null
                            )
                            (activity.bottomSheetDialog)!!.show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else->{
                // The arrow's visibility gates the action: while it is hidden, the click does
                // nothing and logs nothing.
                if (activity.binding!!.errorIcon.recommendedArrow.visibility == View.VISIBLE) {
                    activity.getHomeViewModel().firebaseAnalytics.logEvent(
                        "LearnScr_NavBar_arrow", null
                    )
                    activity.startActivity(Intent(activity, RecommendedCourseActivity::class.java))
                }
            }
        }
    }
}

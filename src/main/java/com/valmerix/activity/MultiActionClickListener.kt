/*
 * Shared click listener that picks one of nine actions by mode and casts target to the screen that
 * action belongs to. Most branches call a method on that target: closing NotificationActivity,
 * reloading course data or discussions, restarting flash cards, or handling analysis clicks. Mode
 * 4 hands the click to ShareAppClickListener. Mode 8 chooses between the payment screen and the
 * refer-and-earn sheet. A target of the wrong type for its mode throws ClassCastException, and
 * modes outside 0 to 8 do nothing.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.databinding.ActivityFlashCardNewBinding
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.fragment.ReferEarnBottomSheet
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil

class MultiActionClickListener(
  @JvmField val target: Any,
  @JvmField val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        val notificationActivity = target as NotificationActivity
        notificationActivity.firebaseAnalytics.logEvent("NotifScr_back_btn_click", null)
        notificationActivity.finish()
      }

      1 -> {
        val plansPurchaseFragment = target as PlansPurchaseFragment
        // firebaseAnalytics is nullable here; the !! throws if it was never set.
        plansPurchaseFragment.firebaseAnalytics!!
          .logEvent("Sub_couponBox_viewMore_click", null)
        // callOnClick runs tvCouponViewMore's own listener directly, so this button reuses that
        // behavior.
        plansPurchaseFragment.binding.tvCouponViewMore.callOnClick()
      }

      2 -> {
        val commonDialog = target as CommonDialog2
        commonDialog.listener.onPositiveClick()
        // The positive callback runs before the dialog is dismissed.
        commonDialog.dialog.dismiss()
      }

      3 -> {
        (target as CourseSubFragment.ActionHandler).owner.reloadData()
      }

      4 -> {
        // A new ShareAppClickListener in its own mode 4 receives the same target and view.
        ShareAppClickListener(target, 4).onClick(view)
      }

      5 -> {
        (target as RecentDiscussionFragment).loadDiscussions(1)
      }

      6 -> {
        AnalysisFragNewKot.onAnalysisViewClick(target as AnalysisFragNewKot, view)
      }

      7 -> FlashCardActivityNew.onRestartClick(target as FlashCardActivityNew)

      8 -> {
        val myPurchasesActivityK = target as MyPurchasesActivityK
        // With no network the offline branch runs, and nothing is logged or opened.
        if (!CommonUtil.isNetworkAvailable(myPurchasesActivityK)) {
          androidx.appcompat.widget.j.C(myPurchasesActivityK)
        } else {
          myPurchasesActivityK.firebaseAnalytics.logEvent(
            "More_Rewards_LearnEarn",
            null,
          )
          // If the reward title matches your_valmerix_money, the payment screen opens with the saved
          // category, defaulting to "0". Otherwise the refer-and-earn sheet is shown.
          if (myPurchasesActivityK.binding
              .llReward.tvRewardTitle.text == myPurchasesActivityK.getString(R.string.your_valmerix_money)
          ) {
            val bundle = Bundle()
            bundle.putString("catId", myPurchasesActivityK.preferences!!.getString("catId", "0"))
            bundle.putString(
              "catName",
              myPurchasesActivityK.preferences!!.getString("catName", "0"),
            )
            // courseId is always "0" on this path.
            bundle.putString("courseId", "0")
            val intent = Intent(
              myPurchasesActivityK,
              PaymentBaseActivity::class.java,
            )
            intent.putExtras(bundle)
            myPurchasesActivityK.startActivity(intent)
          } else {
            val referEarnBottomSheet = ReferEarnBottomSheet()
            // The sheet is added under the fragment tag "ReferEarn".
            referEarnBottomSheet.show(myPurchasesActivityK.supportFragmentManager, "ReferEarn")
          }
        }
      }
    }
  }
}

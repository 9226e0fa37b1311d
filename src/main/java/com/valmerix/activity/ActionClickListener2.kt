/*
 * Dispatches a view click to one of fourteen behaviours chosen by the integer code, casting the
 * untyped target to the class that code expects. Each branch touches only its own target: it
 * finishes activities, dismisses dialogs or sheets, logs analytics events, starts activities or
 * reloads a fragment. The listener holds nothing but the target and code fixed at construction, so
 * one instance always does the same thing. A target of the wrong class throws ClassCastException
 * at click time, only code 13 accepts a null target, and codes outside 0 to 13 do nothing.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.LearnTestsFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.CouponShareResolver
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.ExplainProcessFragments
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

// Click listener shared by several screens; [action] selects what is done with [target].
class ActionClickListener2(val target: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // The clicked view is passed with the activity to a companion handler, so one listener
            // type can serve several views on that screen.
            0 -> ContentDisplayActivity.handleViewClick(target as ContentDisplayActivity, view)
            1 -> (target as ImageViewerActivity).finish()
            2 -> {
                val activity = target as NotificationActivity
                val bundle = Bundle()
                bundle.putString("Screen_Name", "Notification")
                // The event is logged with the screen name before the search screen starts.
                activity.firebaseAnalytics.logEvent("Search_Icon_Click", bundle)
                activity.startActivity(Intent(activity, SearchActivity::class.java))
            }
            3 -> {
                val activity = target as ScheduleCallBackActivity
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a window that is being torn down.
                activity.dialog.dismiss()
                activity.finish()
            }
            4 -> {
                val depricated = target as SubscriptionPaymentActivity_Depricated
                // The purchase source is recorded before the screen is relaunched, using the same
                // source string that goes into the extras.
                CommonUtil.recordPurchaseSource(depricated, "Learn Tab Renew Reminder")
                val bundle = Bundle()
                bundle.putString("catId", depricated.catId)
                bundle.putString("catName", depricated.catName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", "Your Plan expires in ")
                val intent = Intent(depricated, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                // The reorder flag is set only when REORDER_TASKS is granted. With it, an existing
                // instance is brought to the front instead of a new one being stacked. Without it,
                // the intent starts with default flags.
                if (ContextCompat.checkSelfPermission(depricated, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                depricated.startActivity(intent)
            }
            5 -> {
                val commonDialog = target as CommonDialog2
                // The negative callback runs while the dialog is still showing, and the dialog is
                // dismissed only after it returns.
                commonDialog.listener.onNegativeClick()
                commonDialog.dialog.dismiss()
            }
            6 -> (target as CourseSubFragment.ItemHolder).outer.onItemAction()
            7 -> {
                val fragment = target as LearnTestsFragment
                // The view is reset before the data reloads.
                fragment.resetView()
                fragment.reloadData()
            }
            8 -> (target as BottomSheetDialog).dismiss()
            9 -> AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, view)
            10 -> {
                val activity = target as NewCompProfileActivity
                FirebaseAnalytics.getInstance(activity).logEvent("Otherprofile_invite_friend_click", null)
                // The same cached coupon code is read three times. When it is missing or empty, a
                // request is sent; otherwise the share text is built from it.
                if (TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
                    // No coupon cached yet: request it, the callback shares it.
                    val builder = CommonParams.Builder()
                    builder.add(activity.userCacheManager.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    val params = CommonParams(builder)
                    // enqueue returns at once, so this click handler finishes before any response
                    // arrives.
                    RestClient.getApiService().getUserSpecificCouponCode(params.getMap())
                        .enqueue(CouponShareResolver(activity))
                } else if (!TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
                    // The cached code is appended as the value of the referrer query parameter at
                    // the end of the store URL.
                    val text = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studyhub&referrer=" +
                        activity.defaultSharedPref.getString("user_coupon_code", "")
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    // Wrapping the intent in a chooser shows the app picker with this title each
                    // time, instead of reusing a default share target.
                    activity.startActivity(Intent.createChooser(intent, "Share using"))
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            11 -> {
                val fragments = target as ExplainProcessFragments
                // The close event is logged before the popup is dismissed.
                fragments.firebaseAnalytics.logEvent("Popup_gift_how_it_works_close", null)
                // The popup closes over the recipient's details, which stay on screen.
                fragments.dismiss()
            }
            12 -> (target as AlertDialog).dismiss()
            // The safe call skips dismissal when the target is null.
            13 -> (target as Dialog?)?.dismiss()
        }
    }
}

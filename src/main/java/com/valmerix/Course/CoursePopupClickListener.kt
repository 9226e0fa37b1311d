/*
 * Handles clicks for planner, payment, feedback, report and app-update popups through one
 * View.OnClickListener keyed on mode. Two constructors fix mode 1 for the payment sheet and mode 2
 * for DocViewerActivity feedback; the general one takes the mode and three untyped references that
 * onClick casts per branch. Mode 0 picks the six-month planner option, 1 starts a payment, 2
 * submits a rating and shows the thank-you view, 3 opens report details, and any other mode logs
 * an update-popup click and sends the user to a store listing or an APK download, finishing the
 * activity.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.activity.DownloadApkActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.PlannerIntroSheetBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.datamodels.PlayStoreVersion
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class CoursePopupClickListener : View.OnClickListener {
    val mode: Int
    val target: Any?
    val owner: Any?
    val extra: Any?

    constructor(
        fragment: PlansPurchaseFragment,
        dialog: BottomSheetDialog
    ) {
        // owner stays null here, so branch 1 passes a null first argument to startPayment.
        mode = 1
        target = fragment
        owner = null
        extra = dialog
    }

    constructor(
        context: DocViewerActivity,
        binding: FeedbackDialogBinding,
        dialog: Ref.ObjectRef<*>
    ) {
        // The dialog arrives wrapped in an ObjectRef, so branch 2 reads whichever dialog the ref
        // holds at click time, not at construction.
        mode = 2
        extra = dialog
        target = binding
        owner = context
    }

    constructor(
        target: Any?,
        owner: Any?,
        extra: Any?,
        mode: Int
    ) {
        // Used for modes 0 and 3 and the update-popup branch, where the caller supplies all three
        // references.
        this.mode = mode
        this.target = target
        this.owner = owner
        this.extra = extra
    }

    override fun onClick(v: View) {
        when (mode) {
            // Same steps as the other planner options, with the due date fixed at 180 days ahead
            // and the six-month option highlighted.
            0 -> {
                val sheetBinding: PlannerIntroSheetBinding =
                    target as PlannerIntroSheetBinding
                val courseActivity: CourseActivity =
                    owner as CourseActivity
                val dueDate: Ref.ObjectRef<String> =
                    extra as Ref.ObjectRef<String>
                val tvWeeks: TextView = sheetBinding.tvWeeks
                tvWeeks.setSelected(false)
                val tvThreeMonths: TextView = sheetBinding.tvThreeMonths
                tvThreeMonths.setSelected(false)
                val tvOtherOption: TextView = sheetBinding.tvOtherOption
                tvOtherOption.setSelected(false)
                val tvSixMonths: TextView = sheetBinding.tvSixMonths
                tvSixMonths.setSelected(true)
                tvSixMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.colorPrimary))
                tvThreeMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvWeeks.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvOtherOption.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                val date: String =
                    CourseActivity.getDateAfterDays(180)
                // Writes into the caller's ObjectRef so the chosen date is visible outside this
                // listener.
                dueDate.element = date
                sheetBinding.tvDate
                    .setText(CourseActivity.formatDate(date) + "")
                courseActivity.courseViewModel.firebaseAnalytics.logEvent(
                    "CourseScr_planner6Months",
                    null
                )
            }

            1 -> {
                val fragment: PlansPurchaseFragment =
                    target as PlansPurchaseFragment
                val dialog: BottomSheetDialog =
                    extra as BottomSheetDialog
                fragment.startPayment(owner as String?, "0000")
                // The sheet is dismissed only after startPayment returns.
                dialog.dismiss()
            }

            2 -> {
                val dialogRef: Ref.ObjectRef<*> =
                    extra as Ref.ObjectRef<*>
                val binding: FeedbackDialogBinding =
                    target as FeedbackDialogBinding
                val activity: DocViewerActivity =
                    owner as DocViewerActivity
                (dialogRef.element as BottomSheetDialog).dismiss()
                // The form and action row are hidden before the rating call; the EditText is
                // passed along with its trimmed text and false.
                val feedbackForm: View = binding.feedbackForm
                feedbackForm.visibility = View.GONE
                val feedbackActions: View = binding.feedbackActions
                feedbackActions.visibility = View.GONE
                val etComment: EditText = binding.etComment
                activity.apiCallForRating(
                    etComment,
                    etComment.text.toString().trim(),
                    false
                )
                // The thank-you view replaces the form, and the keyboard is closed using the
                // hidden action row's window token.
                binding.thankYouView.visibility = View.VISIBLE
                feedbackForm.visibility = View.GONE
                CommonUtil.hideKeyboard(activity, feedbackActions)
            }

            3 -> {
                val dialog: BottomSheetDialog =
                    target as BottomSheetDialog
                val activity: DocViewerActivity =
                    owner as DocViewerActivity
                val bindingReport: ReportProblemBinding =
                    extra as ReportProblemBinding
                dialog.dismiss()
                // Mirrors the first-option report handler but passes true and the second option's
                // label.
                activity.showReportDetailsBottomSheet(true, bindingReport.tvSecondOption.text.toString())
            }

            else -> {
                // The click is logged first, so it is recorded even when owner is null and nothing
                // else happens.
                val firebaseAnalytics: FirebaseAnalytics = target as FirebaseAnalytics
                firebaseAnalytics.logEvent("App_update_popup_click", null)
                val version: PlayStoreVersion? = owner as PlayStoreVersion?
                if (version != null) {
                    val activity: Activity = extra as Activity
                    // A non-empty URL containing "play.google.com" (case-sensitive, since
                    // ignoreCase is false) opens in a VIEW intent; any other non-empty URL starts
                    // DownloadApkActivity with apkDownloadUrl instead.
                    if (!TextUtils.isEmpty(version.playStoreVersionUrl)) {
                        val url: String = version.playStoreVersionUrl
                        if (url.contains("play.google.com", false)) {
                            // Open the store listing, tagging the app's own listing with a referrer
                            val intent = Intent("android.intent.action.VIEW")
                            val packageManager: PackageManager = activity.packageManager
                            val storeUrl: String = version.playStoreVersionUrl
                            // The referrer suffix is added only when the URL equals the app's
                            // store-link string ignoring case; otherwise the URL is used
                            // unchanged.
                            intent.data = Uri.parse(
                                if (version.playStoreVersionUrl.equals(
                                        activity.getString(R.string.valmerix_play_store),
                                        true
                                    )
                                ) storeUrl + "&referrer=GOTIT" else storeUrl
                            )
                            // Checking resolveActivity avoids starting an intent nothing can
                            // handle; the toast is shown instead.
                            if (intent.resolveActivity(packageManager) != null) {
                                activity.startActivity(intent)
                            } else {
                                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                            }
                            // The activity finishes whether or not a store app was found.
                            activity.finish()
                        } else {
                            val intent = Intent(activity, DownloadApkActivity::class.java)
                            intent.putExtra("url", version.apkDownloadUrl)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    } else {
                        // An empty URL falls back to the fixed store listing for this app's
                        // package.
                        val intent = Intent("android.intent.action.VIEW")
                        val packageManager: PackageManager = activity.packageManager
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix.class5")
                        if (intent.resolveActivity(packageManager) != null) {
                            activity.startActivity(intent)
                        } else {
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                        }
                        activity.finish()
                    }
                }
            }
        }
    }
}

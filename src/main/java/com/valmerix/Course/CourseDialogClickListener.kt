/*
 * Handles clicks for several unrelated dialogs and sheets through one View.OnClickListener,
 * choosing the action from an integer mode. The general constructor stores three untyped
 * references, and onClick casts them back to the types the chosen mode expects, so a caller that
 * passes objects of the wrong type gets a ClassCastException at click time. Mode 0 picks the
 * three-month planner option, 1 forwards feedback clicks, 2 opens the report-details sheet, 3
 * submits a support message over the network, 4 saves an exam date, and any other value handles an
 * offer claim. Shared results such as the due date are written into caller-owned Ref boxes, not
 * returned.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.constant.AppConstants
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.PlannerIntroSheetBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserData
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.SendFeedbackCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import retrofit2.Call

class CourseDialogClickListener : View.OnClickListener {
    /**
     * Chooses the onClick branch; 0 to 4 each have their own branch and every other value falls to
     * the offer-claim branch.
     */
    val mode: Int
    /**
     * target, owner and extra mean different things per mode; e.g. mode 2 expects a
     * BottomSheetDialog, a DocViewerActivity and a ReportProblemBinding, in that order.
     */
    val target: Any?
    val owner: Any?
    val extra: Any?

    constructor(
        target: Any?,
        owner: Any?,
        extra: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.target = target
        this.owner = owner
        this.extra = extra
    }

    constructor(
        extra: Ref.ObjectRef<*>,
        binding: FeedbackDialogBinding,
        activity: ContentDisplayActivity
    ) {
        // Fixes mode 1 and maps activity to owner, binding to target and the ref to extra, which
        // is exactly the order the mode 1 cast expects.
        mode = 1
        this.extra = extra
        target = binding
        owner = activity
    }

    override fun onClick(v: View) {
        when (mode) {
            // Clears the selected state on the other three planner options, highlights this one in
            // the primary colour and greys the rest.
            0 -> {
                val sheetBinding: PlannerIntroSheetBinding =
                    target as PlannerIntroSheetBinding
                val courseActivity: CourseActivity =
                    owner as CourseActivity
                val dueDate: Ref.ObjectRef<String> =
                    extra as Ref.ObjectRef<String>
                val tvWeeks: TextView = sheetBinding.tvWeeks
                tvWeeks.setSelected(false)
                val tvSixMonths: TextView = sheetBinding.tvSixMonths
                tvSixMonths.setSelected(false)
                val tvOtherOption: TextView = sheetBinding.tvOtherOption
                tvOtherOption.setSelected(false)
                val tvThreeMonths: TextView = sheetBinding.tvThreeMonths
                tvThreeMonths.setSelected(true)
                tvThreeMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.colorPrimary))
                tvWeeks.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvSixMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvOtherOption.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                // The due date is fixed at 90 days ahead, unlike the week option, whose span comes
                // from a shared counter.
                val date: String =
                    CourseActivity.getDateAfterDays(90)
                // Writing into the ObjectRef updates the box the caller passed in, so whoever
                // created this listener sees the chosen date afterwards.
                dueDate.element = date
                // Concatenating an empty string makes the argument a String whatever formatDate
                // returns.
                sheetBinding.tvDate
                    .setText(CourseActivity.formatDate(date) + "")
                courseActivity.courseViewModel.firebaseAnalytics.logEvent(
                    "CourseScr_planner3Months",
                    null
                )
            }

            1 -> {
                // Passes the clicked view along so the shared handler receives the same view this
                // listener was invoked for.
                ContentDisplayActivity.onFeedbackClick(
                    owner as ContentDisplayActivity,
                    target as FeedbackDialogBinding,
                    extra as Ref.ObjectRef<*>,
                    v
                )
            }

            2 -> {
                val dialog: BottomSheetDialog =
                    target as BottomSheetDialog
                val activity: DocViewerActivity =
                    owner as DocViewerActivity
                val bindingReport: ReportProblemBinding =
                    extra as ReportProblemBinding
                // The chooser sheet is dismissed before the details sheet opens; false and the
                // first option's label go to the details call.
                dialog.dismiss()
                activity.showReportDetailsBottomSheet(false, bindingReport.tvFirstOption.text.toString())
            }

            3 -> {
                val supportBinding: SupportDialogBinding =
                    target as SupportDialogBinding
                val fragment: LearnFragmentNew =
                    owner as LearnFragmentNew
                val dialog: BottomSheetDialog =
                    extra as BottomSheetDialog
                val etSupportInput: EditText =
                    supportBinding.etSupportMessage as EditText
                // A message that is empty after trimming, or a fragment no longer added, only
                // shows the prompt toast; the added check guards the requireActivity calls below,
                // which throw on a detached fragment.
                if (etSupportInput.text.toString().trim().isEmpty() || !fragment.isAdded) {
                    Toast.makeText(
                        fragment.appContext,
                        etSupportInput.context.getString(R.string.please_give_feedback),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    fragment.learnViewModel.firebaseAnalytics.logEvent("Support_Popup_Submit", null)
                    // Stays empty if the telephony service is missing, so deviceInfo then ends its
                    // carrier field with nothing after "CarrierName: ".
                    var carrierName = ""
                    val telMgr =
                        fragment.requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telMgr != null) {
                        carrierName = telMgr.networkOperatorName
                        // Besides the local carrier name, the SIM operator and network country
                        // code are stored in static AppConstants fields, visible app-wide.
                        AppConstants.simOperatorName = telMgr.simOperatorName
                        AppConstants.networkCountryIso = telMgr.networkCountryIso
                    }
                    val hostActivity: FragmentActivity = fragment.requireActivity()
                    val connectionMode: String = CommonUtil.getConnectionMode(hostActivity)
                    // Builds one space-separated string of labelled fields that goes into the
                    // request under the deviceInfo key.
                    val deviceInfo =
                        "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND +
                            " App Version: 5.0.5_class5 Android Version: " + Build.VERSION.RELEASE + " CarrierName: " +
                            carrierName + " Mode: " + connectionMode
                    // Each add call here takes the value first and the parameter name second.
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add("SIDEBAR_SUPPORT", "screen_name")
                    val userData: UserData? = fragment.learnViewModel.userData
                    // With no user data the token value handed to the builder is null.
                    builder.add(
                        if (userData != null)
                            userData.token
                        else null,
                        "token"
                    )
                    // The trimmed message is sent, matching the text the emptiness check above
                    // tested.
                    builder.add(etSupportInput.text.toString().trim(), "message")
                    builder.add(1, "rating")
                    builder.add(deviceInfo, "deviceInfo")
                    builder.add(505, "appVersion")
                    val commonParams = CommonParams(builder)
                    // enqueue runs the request asynchronously; this branch never dismisses the
                    // dialog itself but hands it to SendFeedbackCallback along with the params'
                    // string form.
                    val call: Call<FeedbackResponse> = RestClient.getApiService().sendFeedback(commonParams.map)
                    call.enqueue(
                        SendFeedbackCallback(dialog, fragment, fragment.requireActivity(), commonParams.toString())
                    )
                }
            }

            // Saves the exam name and date, dismisses the sheet, hides the banner, switches off
            // the banner flag and then rebuilds the banner.
            4 -> {
                val fragment: LearnFragmentNew =
                    target as LearnFragmentNew
                val date: String =
                    owner as String
                val dialogExam: BottomSheetDialog =
                    extra as BottomSheetDialog
                // The stored name is the enrolled category name with " exam" appended.
                fragment.learnViewModel.defaultPreferences.edit()
                    .putString("EXAMNAME", fragment.learnViewModel.catNameEnrolled + " exam").apply()
                fragment.learnViewModel.defaultPreferences.edit().putString("EXAMDATE", date).apply()
                dialogExam.dismiss()
                fragment.binding.examBanner.visibility = View.GONE
                Toast.makeText(
                    fragment.requireActivity(),
                    "Countdown set! Your exam date has been saved.",
                    Toast.LENGTH_LONG
                ).show()
                // Written before setupExamBanner runs; apply updates the in-memory preferences at
                // once, so any read of this key inside that call already sees false.
                fragment.learnViewModel.defaultPreferences.edit().putBoolean("SHOW_EXAM_BANNER", false).apply()
                fragment.setupExamBanner()
            }

            else -> {
                val context: Activity =
                    target as Activity
                val clickListener: ItemClickListener =
                    owner as ItemClickListener
                val offerDialog: BottomSheetDialog =
                    extra as BottomSheetDialog
                // Without a network only the call below runs and the sheet stays open.
                if (!CommonUtil.isNetworkConnected(context)) {
                    androidx.appcompat.widget.j.C(context)
                } else {
                    // Reports position 0 to the item listener before opening the offer screen
                    // tagged "Learn Tab Banner Ad".
                    clickListener.onItemClick(
                        0,
                        v
                    )
                    CommonUtil.openOfferScreen(context, "Learn Tab Banner Ad")
                    val bundle = Bundle()
                    bundle.putString("Type", "special offers")
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("Popup_halfScr_offer_claim_click", bundle)
                    // Dismissed last, so the sheet closes only after the offer screen has been
                    // launched and the claim logged.
                    offerDialog.dismiss()
                }
            }
        }
    }
}

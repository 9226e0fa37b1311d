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
import com.valmerix.fragment.ExamDateDoneListener
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.SendFeedbackCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import retrofit2.Call

/**
 * Mode decides the types of target, owner and extra. Mode 0 is the three-month planner option, 1
 * is feedback forwarded to ContentDisplayActivity, 2 is the first report option, 3 is the support
 * message, 4 saves the exam date, and any other mode is the offer claim. The casts happen only on
 * click.
 */
class CourseDialogClickListener : View.OnClickListener {
    val mode: Int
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
        // This constructor fixes mode 1. Its arguments map out of field order: binding becomes
        // target and activity becomes owner.
        mode = 1
        this.extra = extra
        target = binding
        owner = activity
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val sheetBinding: PlannerIntroSheetBinding =
                    target as PlannerIntroSheetBinding
                val courseActivity: CourseActivity =
                    owner as CourseActivity
                val dueDate: Ref.ObjectRef<String> =
                    extra as Ref.ObjectRef<String>
                val tvWeeks: TextView = sheetBinding.tvWeeks as TextView
                tvWeeks.setSelected(false)
                val tvSixMonths: TextView = sheetBinding.tvSixMonths as TextView
                tvSixMonths.setSelected(false)
                val tvOtherOption: TextView = sheetBinding.tvOtherOption
                tvOtherOption.setSelected(false)
                val tvThreeMonths: TextView = sheetBinding.tvThreeMonths as TextView
                // Three months is selected and highlighted, and the other options are reset.
                tvThreeMonths.setSelected(true)
                tvThreeMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.colorPrimary))
                tvWeeks.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvSixMonths.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                tvOtherOption.setTextColor(ContextCompat.getColor(courseActivity, R.color.grey_darker))
                // Unlike the weeks option, the period is a fixed 90 days rather than read from a
                // holder.
                val date: String =
                    CourseActivity.getDateAfterDays(90)
                dueDate.element = date
                sheetBinding.tvDate
                    .setText(CourseActivity.formatDate(date) + "")
                courseActivity.courseViewModel.firebaseAnalytics.logEvent(
                    "CourseScr_planner3Months",
                    null
                )
            }

            1 -> {
                ContentDisplayActivity.onFeedbackClick(
                    owner as ContentDisplayActivity,
                    target as FeedbackDialogBinding,
                    extra as Ref.ObjectRef<*>,
                    v
                )
            }

            2 -> {
                // The first report option passes false along with its displayed text.
                DocViewerActivity.onReportOptionClick(owner as DocViewerActivity, target as BottomSheetDialog,
                    (extra as ReportProblemBinding).tvFirstOption.text.toString(), false)
            }

            3 -> SupportSubmitClickListener(target as SupportDialogBinding, owner as LearnFragmentNew, extra as BottomSheetDialog)
                .onClick(v)

            4 -> ExamDateDoneListener.saveExamDate(target as LearnFragmentNew, owner as String, extra as BottomSheetDialog)

            else -> {
                val context: Activity =
                    target as Activity
                val clickListener: ItemClickListener =
                    owner as ItemClickListener
                val offerDialog: BottomSheetDialog =
                    extra as BottomSheetDialog
                // Without a network connection nothing else runs: no item click, no analytics, and
                // the dialog stays open.
                if (!CommonUtil.isNetworkConnected(context)) {
                    androidx.appcompat.widget.j.C(context)
                } else {
                    // Position 0 is reported before the offer screen opens and the dialog closes.
                    clickListener.onItemClick(
                        0,
                        v
                    )
                    CommonUtil.openOfferScreen(context, "Learn Tab Banner Ad")
                    val bundle = Bundle()
                    bundle.putString("Type", "special offers")
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("Popup_halfScr_offer_claim_click", bundle)
                    offerDialog.dismiss()
                }
            }
        }
    }
}

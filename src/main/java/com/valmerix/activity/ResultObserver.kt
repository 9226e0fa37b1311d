/*
 * Feeds RxJava results back into three screens through one observer class, with target cast to the
 * screen type that matches type. Type 1 builds the earn points bottom sheet on AnalysisFragment.
 * Type 0 adds a page of course results to JoinNewCourseActivity's list and adapter. Other types
 * push the CommonResponse into MyActivityViewModel's LiveData.
 */
package com.valmerix.activity

import android.view.View
import androidx.compose.animation.core.i0
import com.valmerix.AppResourceIds
import com.valmerix.AppStyleResourceIds
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.EarnEmoneyBottomSheetBinding
import com.valmerix.datamodels.CourseListResponse
import com.valmerix.datamodels.EarnPointsModel
import com.valmerix.fragment.AnalysisFragment
import com.valmerix.fragment.CloseDialogClickListener
import com.valmerix.fragment.EarnActionClickListener
import com.valmerix.fragment.EarnInfoClickListener
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.viewmodels.MyActivityViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * onNext picks its handling by type: 1 for earn points, 0 for a course list, anything else for a
 * CommonResponse. onError hides the loading views; onComplete and onSubscribe do nothing.
 */
class ResultObserver(val target: Any, val type: Int) : Observer<Any> {

    private fun setUp() {

    }

    private fun tearDown() {

    }

    private fun reset() {

    }

    private fun logError(e: Throwable) {
    }

    private fun reportFailure(e: Throwable) {

    }

    private fun attachDisposable(b1: Disposable) {

    }

    private fun detachDisposable(b1: Disposable) {
    }

    override fun onComplete() {
    }

    /**
     * Only types 1 and 0 react to errors. For type 0, isLoading is set back to false and the
     * footer, the full-screen loader and the progress bar are hidden, just as on success. Other
     * types leave the UI unchanged.
     */
    override fun onError(e: Throwable) {
        when (type) {
            1 -> LoadingDialog.dismiss()
            0 -> {
                val mActivity = target as JoinNewCourseActivity
                mActivity.isLoading = false
                mActivity.binding.loadingFooter.container.visibility = View.GONE
                mActivity.binding.loadingView.visibility = View.GONE
                mActivity.binding.progressLayout.progressBar.visibility = View.GONE
            }
        }
    }

    override fun onNext(o1: Any) {
        when(type) {
            1 -> {
                // A null result skips the sheet entirely, and only the loading dialog is
                // dismissed.
                val dashboard: EarnPointsModel? = o1 as EarnPointsModel?
                LoadingDialog.dismiss()
                if (dashboard != null) {
                    val mAnalysisFragment = target as AnalysisFragment
                    val bottomSheetBinding = EarnEmoneyBottomSheetBinding.inflate(mAnalysisFragment.layoutInflater)
                    val dialog =
                        BottomSheetDialog(mAnalysisFragment.requireContext(), AppStyleResourceIds.AppBottomSheetDialogTheme2)
                    dialog.setContentView(bottomSheetBinding.getRoot())
                    dialog.show()
                    // Peek height is set in pixels, 1800, with no animation.
                    dialog.behavior.setPeekHeight(1800, false)
                    val sb = i0.k(bottomSheetBinding.tvCode, "EXAMPLE200")
                        .append(mAnalysisFragment.mContext.getString(AppResourceIds.earn_a))
                        .append(" ")
                    val earnText = androidx.activity.b.i(
                        mAnalysisFragment.prefs, "converted_earn_emoney", "", sb
                    )
                    bottomSheetBinding.tvEarnTitle.text = earnText
                    // The upvote row shows only when upvotesPerReward is nonzero. Otherwise its
                    // texts are set to zero values and it is hidden.
                    if (dashboard.getUpvotesPerReward() != 0) {
                        bottomSheetBinding.upvotesRow.visibility = View.VISIBLE
                        bottomSheetBinding.tvUpvotesReward.text = ("+" + dashboard.getUpvoteReward())
                        bottomSheetBinding.tvUpvotesDesc.text =
                            ("For every " + dashboard.getUpvotesPerReward()) + " upvotes"
                    } else {
                        bottomSheetBinding.tvUpvotesReward.text = "+0"
                        bottomSheetBinding.tvUpvotesDesc.text = "For 0 upvotes"
                        bottomSheetBinding.upvotesRow.visibility = View.GONE
                    }
                    // Extra points text is written only when nonzero, so a zero keeps whatever the
                    // layout already shows.
                    if (dashboard.getExtraPoints() != 0) {
                        bottomSheetBinding.tvExtraReward.text =
                            android.support.v4.media.a.h(dashboard.getExtraPoints(), "+")
                    }
                    bottomSheetBinding.tvCorrectAnswerReward.text =
                        android.support.v4.media.a.h(dashboard.getCorrectAnswerPoints(), "+")
                    // Learning minutes become points by integer division by 10. For example, 45
                    // minutes gives +4, and anything under 10 minutes gives +0.
                    if (dashboard.getLearningMinutes() != 0) {
                        bottomSheetBinding.tvLearningReward.text =
                            "+" + dashboard.getLearningMinutes() / 10
                    } else {
                        bottomSheetBinding.tvLearningReward.text = "+0"
                    }
                    bottomSheetBinding.tvLearningDesc.text =
                        androidx.appcompat.widget.P.g(dashboard.getLearningMinutes(), "For ", " learning minutes")
                    bottomSheetBinding.tvCorrectAnswersDesc.text =
                        androidx.appcompat.widget.P.g(dashboard.getCorrectAnswers(), "For ", " correct answers")
                    // The content, test and correct_answers counts are written to userLevelPrefs
                    // each time the sheet is built.
                    mAnalysisFragment.userLevelPrefs.edit()
                        .putInt("content", dashboard.getContent()).apply()
                    mAnalysisFragment.userLevelPrefs.edit()
                        .putInt("test", dashboard.getTest()).apply()
                    mAnalysisFragment.userLevelPrefs.edit()
                        .putInt("correct_answers", dashboard.getCorrectAnswers()).apply()
                    bottomSheetBinding.tvTotal.text = "" + dashboard.getTotalPoints()
                    bottomSheetBinding.btnClose.setOnClickListener(
                        CloseDialogClickListener(
                            dialog
                        )
                    )
                    bottomSheetBinding.btnEarnAction.setOnClickListener(
                        EarnActionClickListener(mAnalysisFragment)
                    )
                    bottomSheetBinding.tvEarnInfo.setOnClickListener(
                        EarnInfoClickListener(mAnalysisFragment)
                    )
                    // The sheet is not cancelable, so back presses and outside taps don't close
                    // it. btnClose's listener holds the dialog so it can close it.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
            0 -> {
                // Type 0 delivers one page of courses. pageIndex 0 means a fresh first page, so
                // the old list is cleared before adding, while later pages append.
                val resp: CourseListResponse = o1 as CourseListResponse
                val json = Gson()
                json.toJson(resp)
                val mActivity = target as JoinNewCourseActivity
                mActivity.isLoading = false
                mActivity.binding.loadingFooter.container.visibility = View.GONE
                // totalCount is overwritten from every page's response.
                mActivity.totalCount = resp.getTotalCount()
                if (mActivity.pageIndex == 0) mActivity.courseList.clear()
                mActivity.binding.loadingView.visibility = View.GONE
                mActivity.binding.progressLayout.progressBar.visibility = View.GONE
                if (resp.getCourses().size != 0) {
                    for (items in resp.getCourses()) {
                        // Only active courses are kept, so courseList can hold fewer items than
                        // the response returned.
                        if (items.isActive()) mActivity.courseList.add(items)
                    }
                }
                // The adapter is handed the same list object and fully redrawn.
                mActivity.courseAdapter.items = mActivity.courseList
                mActivity.courseAdapter.notifyDataSetChanged()
            }
            else -> {
                val p: CommonResponse = o1 as CommonResponse
                val mProfileViewModel = target as MyActivityViewModel
                // LiveData's setValue must run on the main thread, so for this type the observer
                // must be observed on it.
                mProfileViewModel.responseLiveData.setValue(p)
            }
        }
    }

    override fun onSubscribe(b1: Disposable) {

    }
}

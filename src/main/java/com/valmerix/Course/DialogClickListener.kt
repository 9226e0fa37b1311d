/*
 * Dispatches click actions for several dialogs and screens through one listener, choosing the
 * branch from an integer type fixed at construction. onClick casts data, owner and extra to the
 * classes its branch needs, so each type must be built with matching values or a
 * ClassCastException follows on click. The branches save a study plan in the background, submit
 * feedback, open the payment screen with ad text, or claim an offer by clicking another view.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.valmerix.R
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.databinding.AdTextBinding
import com.valmerix.databinding.CorrectQuestionsBinding
import com.valmerix.databinding.CourseSearchBinding
import com.valmerix.fragment.UnAttemptedTestFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickListener : View.OnClickListener {
    /**
     * Shortcut for type 1: the search binding supplies the feedback text, the activity submits it,
     * and the sheet is dismissed.
     */
    constructor(b: CourseActivity, w: CourseSearchBinding, c1: BottomSheetDialog) {
        this.type = 1
        this.data = w
        this.owner = b
        this.extra = c1
    }

    override fun onClick(view: View) {
        val obj = this.extra
        val obj1 = this.data
        val obj2 = this.owner
        when (this.type) {
            0 -> {
                obj2 as CourseActivity
                obj1 as Ref.ObjectRef<*>
                obj as BottomSheetDialog
                obj2.viewModel.firebaseAnalytics.logEvent("CourseScr_studyPlannerSet", null)
                // Only a chosen end date proceeds; the plan is sent with the course id, that end
                // date, an empty start date and the cached user token.
                if (obj1.element != "") {
                    val temp = obj1.element as String
                    val commonParams: CommonParams.Builder = androidx.compose.foundation.text.g.h("apiKey", "YOUR_API_KEY")
                    commonParams.add(obj2.viewModel.courseId, "courseId")
                    commonParams.add(temp, "endDate")
                    commonParams.add("", "startDate")
                    val userCache = obj2.userCacheManager
                    commonParams.add(userCache!!.token, "token")
                    val commonParams2 = CommonParams(commonParams)
                    val modeln = obj2.viewModel
                    val map = commonParams2.map
                    obj2.activityContext
                    // The save runs in the view model's scope on the Default dispatcher, and the
                    // sheet closes without waiting for its result.
                    modeln.viewModelScope.launch(Dispatchers.Default) {
                        saveStudyPlan(modeln, map)
                    }
                    obj.dismiss()
                    return
                }
                Toast.makeText(obj2.activityContext, "Please select a date", Toast.LENGTH_SHORT).show()
                return
            }

            1 -> {
                obj1 as CourseSearchBinding
                obj2 as CourseActivity
                obj as BottomSheetDialog
                val editText = obj1.searchField
                // Feedback is sent only when the trimmed text is non-empty and feedback is
                // pending; if either check fails, the same toast is shown.
                if (!TextUtils.isEmpty(editText.text.toString().trim()) && obj2.isFeedbackPending) {
                    val rating = obj2.feedbackRating
                    obj2.submitFeedback(editText.text.toString().trim(), rating)
                    // Dismisses only while the activity is alive; the pending flag is cleared
                    // either way, so a second tap shows the toast instead of resubmitting.
                    if (!obj2.currentActivity().isDestroyed && !obj2.currentActivity().isFinishing) {
                        obj.dismiss()
                    }
                    obj2.isFeedbackPending = false
                    return
                }
                Toast.makeText(obj2, obj2.getString(R.string.please_share_your_feedback), Toast.LENGTH_SHORT).show()
                return
            }

            2 -> {
                obj2 as UnAttemptedTestFragment
                CommonUtil.trackEvent(obj2.mContext, "LearnTab Header Test")
                val bundle = Bundle()
                // In this branch data and extra carry the category id and name as strings.
                bundle.putString("catId", obj1 as String?)
                bundle.putString("catName", obj as String?)
                bundle.putString("courseId", "0")
                bundle.putString("source", "LearnTab Header Test")
                val adTextBinding: AdTextBinding = obj2.binding.content
                // The ad text currently on screen goes to the payment screen under ad_text.
                bundle.putString("ad_text", adTextBinding.adTextView.text.toString())
                val intent = Intent(obj2.mContext, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                obj2.startActivity(intent)
                val bundle2 = Bundle()
                androidx.compose.animation.a.p(adTextBinding.adTextView, bundle2, "Ad_Text")
                obj2.firebaseAnalytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_click", bundle2)
                return
            }

            else -> {
                obj2 as Activity
                obj1 as Ref.ObjectRef<*>
                obj as CorrectQuestionsBinding
                val isOnline: Boolean = CommonUtil.isOnline(obj2)
                // When offline, the click returns before anything is logged or claimed.
                if (!isOnline) {
                    androidx.appcompat.widget.j.C(obj2)
                    return
                }
                FirebaseAnalytics.getInstance(obj2).logEvent("Popup_halfScr_bnr_offer_claim_click", obj1.element as Bundle?)
                // Clicking claimView reuses that view's own handler for the claim.
                obj.claimView.performClick()
                return
            }
        }
    }

    /**
     * Selects the onClick branch; data, owner and extra hold whatever that branch casts them to.
     */
    val type: Int
    val data: Any?
    val owner: Any?
    val extra: Any?

    constructor(i1: Int, obj: Serializable?, obj1: Any?, obj2: Any?) {
        this.type = i1
        this.data = obj
        this.owner = obj1
        this.extra = obj2
    }
}

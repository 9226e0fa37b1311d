/*
 * Runs one of several unrelated UI actions from a single click listener, where the constructor's
 * actionId picks the branch and target is the object that branch works on. Each branch casts
 * target to the type it expects, so the creator of a handler must pair the id with a matching
 * object. Some branches change screen state in place, such as filters, adapters and quiz
 * questions. Others build and show sheets or dialogs, start another activity, or forward the click
 * to a different view or listener.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.c
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.wonderslate.appinapp.views.ClickActionListener
import com.valmerix.AppResourceIds
import com.valmerix.Course.CourseClickListener2
import com.valmerix.DialogDismissListener
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.StyleIds
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.PracticeTestAdapter
import com.valmerix.adapterk.PurchasesListAdapter
import com.valmerix.databinding.BottomSheetOptionsBinding
import com.valmerix.databinding.CouponDialogBinding
import com.valmerix.databinding.DialogGateBinding
import com.valmerix.databinding.ExamDateBannerBinding
import com.valmerix.databinding.SelectPlanBinding
import com.valmerix.databinding.ViewResultBinding
import com.valmerix.datamodels.CouponModel
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.QuizQuestion
import com.valmerix.fragment.ExamDateDoneListener
import com.valmerix.fragment.ExamDateRowListener
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.leaderboardgroupchat.AttachQuestionActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.gifting.ui.CouponCallback
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogHolder
import com.valmerix.util.ProgressWheel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import retrofit2.Call

// Shared click listener: actionId selects which action runs on target.
class ClickHandler(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // An actionId with no branch does nothing. Each branch casts target without checking, so a
        // mismatched target throws ClassCastException at click time rather than when the handler
        // is built.
        when (actionId) {
            0 -> {
                ErrorActivity.handleClick(target as ErrorActivity, v)
            }
            1 -> {
                // Turns on the documents-only filter. The chip selection, the adapter's docsOnly
                // flag and the activity's isDocsFilterOn are all set together so the screen and
                // its state agree.
                val headerActivity = target as HeaderSingleViewActivity
                headerActivity.binding.docsFilter.isSelected = true
                headerActivity.binding.otherFilter.isSelected = false
                headerActivity.adapter!!.docsOnly = true
                headerActivity.isDocsFilterOn = true
                // A full data-set change is needed because the filter can add or remove any row,
                // so the adapter redraws every row instead of an itemized update.
                headerActivity.adapter!!.notifyDataSetChanged()
                headerActivity.firebaseAnalytics!!.logEvent("LearnScr_header_allDocs_fltr", null)
            }
            2 -> {
                val fragment = target as PlansPurchaseFragment
                // The anonymous TypeToken subclass keeps the generic type ArrayList<Course>, so
                // Gson builds Course objects rather than untyped maps.
                val typeToken = object : TypeToken<ArrayList<Course>>() {}.type
                val gson = Gson()
                val coursesJson = fragment.getSubscriptionViewModel().defaultPreferences.getString("unattemptedTestCourses", null)
                // The preference must already hold JSON. With no stored value, coursesJson is null
                // and the !! throws before the sheet opens.
                fragment.unattemptedCourses = gson.fromJson(coursesJson!!, typeToken)
                
                val bsd = BottomSheetDialog(fragment.requireActivity(), StyleIds.AppBottomSheetDialogTheme2)
                val bsdView = LayoutInflater.from(fragment.getActivity()).inflate(LayoutIds.bsd_attempt_a_practice_test, null)
                bsd.setContentView(bsdView)
                bsd.show()
                
                fragment.rvEnrolledCourses = bsdView.findViewById<RecyclerView>(ResourceIds.rvEnrolledCourses2)
                fragment.rvChapterList = bsdView.findViewById<RecyclerView>(ResourceIds.rvChapterList)
                fragment.tvSheetTitle = bsdView.findViewById<TextView>(ResourceIds.tv1)
                fragment.tvSheetTitle!!.setText("Practice & Revise")
                
                // The fragment keeps the same new map and list objects that it passes to
                // PracticeTestAdapter, so both sides refer to one set of chapter data.
                fragment.chapterTests = HashMap()
                fragment.chapterKeys = ArrayList()
                
                val adapter1 = PracticeTestAdapter(fragment.getActivity(), fragment.chapterTests, fragment.chapterKeys, ArrayList(), "", "", false)
                fragment.chapterAdapter = adapter1
                fragment.rvChapterList!!.setAdapter(fragment.chapterAdapter)
                fragment.getActivity()
                fragment.rvChapterList!!.setLayoutManager(LinearLayoutManager(fragment.getActivity()))
                fragment.rvEnrolledCourses!!.setVisibility(View.VISIBLE)
                
                // practiceOpenCount decides whether the free-attempts banner shows. Only
                // subscribers and users with more than four opens skip it.
                val openCount = fragment.getSubscriptionViewModel().defaultPreferences.getInt("practiceOpenCount", 0)
                val clTopbar = bsdView.findViewById<ConstraintLayout>(ResourceIds.clTopbar)!!
                val tvFreeTests = bsdView.findViewById<TextView>(ResourceIds.tvfreetests)!!
                
                // Worked example: openCount 3 for a non-subscriber shows "You've got 2 Free
                // attempts!". openCount 5 hides the bar even without a subscription.
                if (fragment.userCacheManager!!.isSubscribed() || openCount > 4) {
                    clTopbar.setVisibility(View.INVISIBLE)
                    // With the top bar hidden, the title's margins are cleared so it sits at the
                    // top of the sheet.
                    val tvParams = fragment.tvSheetTitle!!.layoutParams as ConstraintLayout.LayoutParams
                    tvParams.setMargins(0, 0, 0, 0)
                } else {
                    clTopbar.setVisibility(View.VISIBLE)
                    tvFreeTests.setText("You've got ${5 - openCount} Free attempts!")
                }
                
                // The course list gets a PlanCourseCallback holding the fragment and this sheet,
                // so a chosen course can act on both.
                val adapter2 = AttemptedTestAdapter(fragment.getActivity(), fragment.unattemptedCourses, "", PlanCourseCallback(0, fragment, bsd))
                // A key listener that also holds the fragment and the sheet handles key events
                // while the sheet is open.
                bsd.setOnKeyListener(CouponDialogKeyListener(fragment, bsd))
                fragment.rvEnrolledCourses!!.setAdapter(adapter2)
                fragment.getActivity()
                fragment.rvEnrolledCourses!!.setLayoutManager(LinearLayoutManager(fragment.getActivity()))
                bsd.show()
            }
            3 -> {
                (target as Dialog).dismiss()
            }
            4 -> {
                (target as ViewAnswersActivity).finish()
            }
            5 -> {
                val holder = target as PurchasesListAdapter.CourseViewHolder
                // Forwards the row tap to the row's action view, so both paths run the same click
                // handler.
                holder.binding.tvAction.performClick()
            }
            6 -> {
                val fragment = target as LearnFragment
                fragment.firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null)
                CommonUtil.logPaymentSource(fragment.getActivity(), "Learn Tab Renew Reminder")
                val bundle = Bundle()
                
                // When a bundle category is set, the payment screen gets bundleId and bundleCatId.
                // Otherwise it gets only the plain catId.
                if (!TextUtils.isEmpty(fragment.bundleCatId)) {
                    try {
                        // If bundleId cannot be parsed as an integer, the exception is ignored and
                        // the bundle carries no bundleId, while catId is still added.
                        bundle.putInt("bundleId", Integer.valueOf(fragment.bundleId))
                    } catch (e: Exception) {
                    }
                    bundle.putString("catId", fragment.bundleCatId)
                } else {
                    bundle.putString("catId", fragment.catId)
                }
                
                bundle.putString("catName", fragment.catName)
                // courseId is fixed at "0" for this renew path. The banner's text is sent along as
                // ad_text, and the source string is also logged just above.
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", fragment.binding.renewAdLayout.tvAdText.getText().toString())
                
                val intent = Intent(fragment.getActivity(), SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }
            7 -> ExamUpdateClickListener(target, 7).onClick(v)
            8 -> {
                val fragment = target as QuizScoreFragment
                // The score dialog closes first. Then the ids and isIncorrect=true are packed for
                // the test screen, which is started next.
                fragment.dialog.dismiss()
                val bundle = Bundle()
                bundle.putString("quizId", fragment.quizId)
                bundle.putString("courseId", fragment.courseId)
                bundle.putString("subCourseId", fragment.subCourseId)
                bundle.putBoolean("isIncorrect", true)
                
                // A question list is built only when quizId is empty. With a quizId, only the ids
                // and the flag are sent.
                if (fragment.quizId.isEmpty()) {
                    val questions = ArrayList<QuizQuestion>()
                    if (fragment.questionList != null && !fragment.questionList.isEmpty()) {
                        for (i in 0 until fragment.questionList.size) {
                            // In quiz mode, a question is picked if its answer status is not 99 or
                            // its marked status is 55. Example: status 99 with mark 55 is picked,
                            // and status 99 with mark 9 is not. Otherwise only answer statuses 55,
                            // 9 and 99999 are picked.
                            if (fragment.isQuizMode) {
                                if (fragment.questionList.get(i).getAnswerStatus() != 99 || fragment.questionList.get(i).getMarkedStatus() == 55) {
                                    // Picked questions are reset in place, so the fragment's own
                                    // list also changes. Both statuses become 9, the answer is
                                    // cleared and attempted becomes "n".
                                    fragment.questionList.get(i).setAnswerStatus(9)
                                    fragment.questionList.get(i).setMarkedStatus(9)
                                    fragment.questionList.get(i).resetAnswer()
                                    fragment.questionList.get(i).setAttempted("n")
                                    questions.add(fragment.questionList.get(i))
                                }
                            } else if (fragment.questionList.get(i).getAnswerStatus() == 55 || fragment.questionList.get(i).getAnswerStatus() == 9 || fragment.questionList.get(i).getAnswerStatus() == 99999) {
                                fragment.questionList.get(i).setAnswerStatus(9)
                                fragment.questionList.get(i).setMarkedStatus(9)
                                fragment.questionList.get(i).resetAnswer()
                                fragment.questionList.get(i).setAttempted("n")
                                questions.add(fragment.questionList.get(i))
                            }
                        }
                    }
                    // The list is sent even when empty, for example when questionList is null or
                    // no question matched.
                    bundle.putSerializable("incorrectQuesList", questions)
                }
                
                val intent = Intent(fragment.getActivity(), TestActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                
                if (fragment.getActivity() != null) {
                    // The score screen's activity is finished after the test screen starts, so
                    // going back does not return to the results. The analytics event is still
                    // logged afterwards.
                    fragment.getActivity()!!.finish()
                }
                fragment.firebaseAnalytics.logEvent("TestResultScr_practice_incorrect", null)
            }
            9 -> {
                val binding = target as BottomSheetOptionsBinding
                // Forwards the tap to the sheet's continue button, so both paths run the same
                // handler.
                binding.tvContinue.performClick()
            }
            10 -> {
                (target as AttachQuestionActivity).finish()
            }
            11 -> FlashCardActivityNew.onBuyClick(target as FlashCardActivityNew)
            12 -> {
                val binding = target as DialogGateBinding
                // Forwards the tap to the gate dialog's continue view, so both paths run the same
                // handler.
                binding.rlContinue.performClick()
            }
            13 -> {
                val fragment = target as SelectPlanFragment
                // The whole coupon flow runs only when the coupon title does not contain "Coupon
                // codes". The match is case-sensitive, so "coupon codes" would not block it.
                if (!(fragment.bindingRef as SelectPlanBinding).tvCouponTitle.text.toString().contains("Coupon codes", ignoreCase = false)) {
                    val value = fragment.getViewModel().planMode.value
                    // When planMode is 1, a separate coupon info dialog is shown on top of the
                    // flow below, which still runs. Its close view dismisses it through
                    // DialogDismissListener.
                    if (value != null && value == 1) {
                        val requireContext = fragment.requireContext()
                        val dialog = Dialog(requireContext)
                        val inflate = CouponDialogBinding.inflate(fragment.layoutInflater)
                        dialog.setCancelable(true)
                        dialog.setContentView(inflate.rlRoot as RelativeLayout)
                        
                        (inflate.tvClose as TextView).setOnClickListener(DialogDismissListener(dialog, 1))
                        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's
                        // own background shows.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                        dialog.show()
                    }
                    
                    // The event name depends on the clicked view v's id.
                    if (v.id == ResourceIds.tvApplyReferral) {
                        fragment.firebaseAnalytics.logEvent("Sub_input_have_a_referral_code", null)
                    } else {
                        fragment.firebaseAnalytics.logEvent("Sub_input_have_a_referral_code_end", null)
                    }
                    
                    val inflate2 = View.inflate(fragment.requireContext(), LayoutIds.dialog_apply_coupon, null)
                    // Any earlier failure message is hidden when the dialog is freshly inflated.
                    inflate2.findViewById<TextView>(ResourceIds.tvCouponFailMsg)!!.setVisibility(View.GONE)
                    
                    val editText = inflate2.findViewById<EditText>(ResourceIds.etCoupon)!!
                    val textView = inflate2.findViewById<TextView>(ResourceIds.tvOR)!!
                    val recyclerView = inflate2.findViewById<RecyclerView>(ResourceIds.rvCoupons)!!
                    val progressWheel = inflate2.findViewById<ProgressWheel>(ResourceIds.progress_wheel)!!
                    
                    fragment.requireContext()
                    recyclerView.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
                    
                    val build = CommonParams.Builder()
                    val manager = fragment.userCacheManager
                    androidx.compose.foundation.text.w.k(manager, build, "token", "apiKey", "YOUR_API_KEY")
                    val value2 = fragment.getViewModel().subscriptionPlansLiveData.value
                    val model = value2?.body()
                    // The currency comes from the loaded plans response. If that LiveData has no
                    // value or no body, the !! throws before any request is sent.
                    build.add(model!!.getCurrencyType(), "currentCurrencyType")
                    val params = CommonParams(build)
                    
                    progressWheel.setVisibility(View.VISIBLE)
                    progressWheel.spin()
                    
                    val availableCoupons: Call<ArrayList<CouponModel>> = RestClient.getApiService().getAvailableCoupons(params.getMap())
                    // The request runs in the background, and the spinner is started just before
                    // it. CouponCallback gets the spinner, the "OR" label and the list so it can
                    // fill them when the reply arrives, plus the request params as a string.
                    availableCoupons.enqueue(CouponCallback(progressWheel, textView, recyclerView, fragment, fragment.requireActivity(), params.toString()))
                    // The apply button's click goes to CourseClickListener2 with action 11, the
                    // coupon EditText and the fragment.
                    inflate2.findViewById<TextView>(ResourceIds.tvApplyCoupon)!!.setOnClickListener(CourseClickListener2(11, editText, fragment))
                    
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setView(inflate2)
                    builder.setCancelable(true)
                    // The dialog is stored on the fragment so other code holding the fragment can
                    // reach it later.
                    fragment.couponDialog = builder.create()
                    val window = fragment.couponDialog.window
                    if (window != null) {
                        androidx.compose.animation.f.n(0, window)
                    }
                    try {
                        // Showing a dialog for a finishing or destroyed activity would fail, so
                        // show is skipped then. Any other exception is only printed.
                        if (!fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                            fragment.couponDialog.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            14 -> {
                val activity = target as Activity
                // The feedback dialog is read from the shared DialogHolder. It must have been set
                // before this click, or the !! throws before the thank-you toast.
                DialogHolder.feedbackDialog!!.dismiss()
                Toast.makeText(activity, activity.getString(AppResourceIds.thankyou_for_valuable_feedback), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

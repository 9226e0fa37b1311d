/*
 * Shares one click listener among several screens, with actionType choosing one of five actions,
 * each casting the untyped dialog, holder and extra fields to what it needs. Type 0 opens a test's
 * results and type 1 removes an enrolled category behind a loading dialog. Type 2 opens the
 * payment screen from the learn tests header and logs an analytics event, and type 3 sends support
 * feedback from the home screen. Any other value logs a phone popup click and opens phone input.
 * Server replies go to the resolver objects passed to enqueue, so this class only starts requests.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.AppResourceIds
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.datamodels.CourseItem
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.LearnTestsFragment
import com.valmerix.fragment.RemoveEnrolledCourseResolver
import com.valmerix.home.FeedbackSuccessHandler
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PhoneNumberPopup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
* This class is common ClickListener (including ClickListener to minimize too many listener)
* The action type decides which click is handled and what the three fields hold.
* */
class MultiActionClickListener(
    val dialog: Any, val holder: Any, val extra: Any, val actionType: Int
): View.OnClickListener {

    /**
     * The argument order differs from the primary constructor: the BottomSheetDialog becomes
     * dialog, the binding becomes holder, the activity becomes extra, and actionType is fixed at
     * 3.
     */
    constructor(
        binding: SupportDialogBinding,
        mainActivity: HomeActivity,
        builder: BottomSheetDialog
    ): this(builder,binding,mainActivity,3)

    override fun onClick(view: View) {
        when(actionType){
            0->{
                val bottomSheetDialog = dialog as BottomSheetDialog
                val mData1 = holder as CourseItem
                val courseActivity = extra as CourseActivity
                // The sheet is dismissed before the check, so when quiz data is missing only the
                // toast remains.
                bottomSheetDialog.dismiss()
                // quizId and quizName must both be non-empty; if either is null or empty, the
                // error toast is shown instead.
                if (!TextUtils.isEmpty(mData1.quizId) && !TextUtils.isEmpty(mData1.quizName)) {
                    val bundle = Bundle()
                    // courseId is the base course when known, else the page's own course; with
                    // base empty and course "12", both courseId and subCourseId are "12".
                    bundle.putString("courseId", courseActivity.getViewModel().baseCourseId.ifEmpty { courseActivity.getViewModel().courseId })
                    // subCourseId is the page's own course.
                    bundle.putString("subCourseId", courseActivity.getViewModel().courseId)
                    bundle.putString("quizId", mData1.quizId)
                    bundle.putString("quizName", mData1.quizName)
                    bundle.putString("quizGuid", mData1.guid)
                    val intent = Intent(courseActivity, TestResultActivity::class.java)
                    intent.putExtras(bundle)
                    courseActivity.startActivity(intent)
                } else {
                    Toast.makeText(courseActivity,AppResourceIds.something_went_wrong,Toast.LENGTH_LONG).show()
                }
            }
            1->{
                val bottomSheetDialog = dialog as BottomSheetDialog
                val learnFragment = holder as LearnFragmentNew
                val catId1 = extra as String
                bottomSheetDialog.dismiss()
                val builder = CommonParams.Builder()
                // The !! throws if the session has no user cache manager.
                val userCacheManager = learnFragment.getSession().userCacheManager!!
                builder.add(userCacheManager.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(catId1, "catId")
                builder.add(0, "removeall")
                val params = CommonParams(builder)
                Log.e("llllll req removeEnr", "" + catId1)
                // This method never closes the loading dialog; it only passes learnFragment on to
                // RemoveEnrolledCourseResolver.
                LoadingDialog.show(
                    learnFragment.activity,
                    "Updating your account..."
                )
                RestClient.getApiService()
                    .removeEnrolledCategoryCourse(params.getMap()).enqueue(RemoveEnrolledCourseResolver(learnFragment)
                    )
            }
            2->{
                val learnTestsFragment = dialog as LearnTestsFragment
                val courseId = holder as String
                val subCourseId = extra as String
                CommonUtil.logPaymentSource(learnTestsFragment.hostActivity, "LearnTab Header Test")
                val bundle = Bundle()
                // holder is sent as catId and extra as catName, while courseId is the fixed string
                // "0".
                bundle.putString("catId", courseId)
                bundle.putString("catName", subCourseId)
                bundle.putString("courseId", "0")
                bundle.putString("source", "LearnTab Header Test")
                bundle.putString("ad_text", learnTestsFragment.binding.layoutHeaderTest.tvAdText.text.toString())
                val intent = Intent(learnTestsFragment.hostActivity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                learnTestsFragment.startActivity(intent)
                // The analytics text swaps each space for an underscore, so "Try it now" is logged
                // as "Try_it_now".
                val bundle3 = Bundle()
                bundle3.putString(
                    "Ad_Text",
                    learnTestsFragment.binding.layoutHeaderTest.tvAdText.text.toString().replace(" ", "_")
                )
                learnTestsFragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_c", bundle3)
            }
            3->{

                val supportBinding = holder as SupportDialogBinding
                val mainActivity = extra as HomeActivity
                val bottomSheetDialog = dialog as BottomSheetDialog
                var edtFeedback = supportBinding.etFeedback as EditText

                val feedback = edtFeedback.text.toString().trim()
                // The feedback is trimmed first, so whitespace-only text counts as empty and only
                // shows a toast, leaving the sheet open.
                if (feedback.isEmpty()) {
                    Toast.makeText(
                        mainActivity,
                        mainActivity.getString(AppResourceIds.please_give_feedback),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    mainActivity.getHomeViewModel().firebaseAnalytics.logEvent(
                        "Support_Popup_Submit",
                        null
                    )
                    val tManager =
                        mainActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val carrierName = tManager.networkOperatorName
                    // The SIM operator and network country are stored in AppConstants as a side
                    // effect and are not part of this request.
                    AppConstants.simOperatorName = tManager.simOperatorName
                    AppConstants.networkCountryIso = tManager.networkCountryIso
                    val mode: String? = CommonUtil.getConnectionMode(mainActivity)
                    // Unlike sign-out, the device details are joined into one deviceInfo string
                    // rather than sent as separate fields.
                    val deviceInfo = ("Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER
                            + " Brand: " + Build.BRAND + " App Version: 5.0.5_class5 Android Version: "
                            + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode)

                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add("SIDEBAR_SUPPORT", "screen_name")
                    // If userData is null, the safe call passes null as the token.
                    builder.add(mainActivity.getHomeViewModel().userData?.getToken(), "token")
                    builder.add(feedback, "message")
                    // rating 1 and appVersion 505 are the same for every support message.
                    builder.add(1, "rating")
                    builder.add(deviceInfo, "deviceInfo")
                    builder.add(505, "appVersion")
                    val params = CommonParams(builder)
                    // The sheet is handed to FeedbackSuccessHandler, and this method itself does
                    // not dismiss it.
                    RestClient.getApiService().sendFeedback(
                        params.getMap()
                    ).enqueue(
                        FeedbackSuccessHandler(
                            mainActivity,
                            bottomSheetDialog,
                            params.toString()
                        )
                    )
                }
            }
            else ->{
                val fAnalytics = dialog as FirebaseAnalytics
                val bundle = holder as Bundle
                val activity =extra as Activity
                fAnalytics.logEvent("Phone_No_Popup_click", bundle)
                activity.startActivity(
                    Intent(
                        activity,
                        PhoneInputActivity::class.java
                    )
                )
                // The popup is read from the shared PhoneNumberPopup.dialog reference, which may
                // be null, and is closed only after PhoneInputActivity is started.
                val popupDialog = PhoneNumberPopup.dialog
                if (popupDialog != null) {
                    popupDialog.dismiss()
                }
            }
        }
    }
}

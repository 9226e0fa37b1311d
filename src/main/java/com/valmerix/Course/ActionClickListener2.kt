/*
 * Routes a click by actionType to one of three actions, each getting its collaborators by casting
 * the untyped payload, context and dialog fields. Type 0 handles a tapped attempted test on the
 * course page. Offline, it hands the activity to another helper. Online, it closes the sheet and
 * either asks the server whether a one-time reattempt is allowed or opens the payment screen. Type
 * 1 sends the FAQ problem text through the plans fragment, and any other type signs the user out.
 * The field contents must match the type, or onClick throws ClassCastException.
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
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.databinding.FaqBinding
import com.valmerix.datamodels.CourseItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.SignOutResolver
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * What payload, context and dialog hold depends on actionType. For 0 they are a CourseItem, a
 * CourseActivity and a BottomSheetDialog. For 1 they are a Ref.ObjectRef holding a
 * BottomSheetDialog, a FaqBinding and a PlansPurchaseFragment. Otherwise they are a phone number
 * String, an Activity and a BottomSheetDialog.
 */
class ActionClickListener2(
    val actionType: Int,
    val payload: Serializable,
    val context: Any,
    val dialog: Any,
    ): View.OnClickListener {

    /**
     * Builds the sign-out listener by reordering the arguments into the primary constructor with
     * actionType 2, which falls to the else branch of onClick.
     */
    constructor(
        bottomSheetDialog: BottomSheetDialog,
        activity: Activity,
        phoneNumber: String)
            : this(
        2,
        phoneNumber,
        activity,
        bottomSheetDialog)

    override fun onClick(view: View) {
        when(actionType){
            0->{
                val courseActivity = context as CourseActivity
                val bottomSheetDialog = dialog as BottomSheetDialog
                val test = payload as CourseItem

                // The network check comes before dismissing, so when offline the sheet stays open.
                if (!CommonUtil.isNetworkAvailable(courseActivity)) {
                    androidx.appcompat.widget.j.C(courseActivity)
                } else {
                    bottomSheetDialog.dismiss()
                    // Only an explicit true takes the API path; false, or a LiveData with no value
                    // yet, goes to the payment screen.
                    if (courseActivity.getViewModel().oneTimeAttemptAvailable.value == true) {
                        val quizIdAPI = test.quizId
                        val guid = test.guid
                        // The page's course is the sub-course; the course is the one that lists
                        // it, when the page was opened from there.
                        val subCourseIdAPI = courseActivity.getViewModel().courseId
                        // ifEmpty falls back to the page's own course, so with baseCourseId empty
                        // and courseId "12", both ids sent on are "12".
                        val courseIdAPI = courseActivity.getViewModel().baseCourseId.ifEmpty { subCourseIdAPI }
                        val builder = CommonParams.Builder()
                        builder.add(courseActivity.token, "token")
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(quizIdAPI, "quizId")
                        val params = CommonParams(builder)
                        Log.e(
                            "test__apicallcheckonet",
                            "$quizIdAPI" + "__" + subCourseIdAPI + "__" + courseIdAPI
                        )
                        // The request carries only token, apiKey and quizId. The guid and both
                        // course ids go to ResultCheckResolver, which handles the reply, along
                        // with the params string as request data.
                        RestClient.getApiService()
                            .checkForOneTimeAttempt(params.getMap())
                            .enqueue(
                                ResultCheckResolver(
                                    courseActivity,
                                    guid,
                                    subCourseIdAPI,
                                    courseIdAPI,
                                    quizIdAPI,
                                    params.toString()
                                )
                            )
                    } else {
                        CommonUtil.logPaymentSource(courseActivity, "Attempted Tests attempt again")
                        val bundle = Bundle()
                        bundle.putString("courseId", courseActivity.getViewModel().courseId)
                        bundle.putString("source", "Attempted Tests")
                        bundle.putString("id", "qid=" + test.quizId)
                        bundle.putInt("bundleId", courseActivity.bundleId)
                        // If isInfinity has no value yet, true is sent.
                        bundle.putBoolean("isInfinity", courseActivity.getViewModel().isInfinity.value ?: true)
                        bundle.putString("loader", "Attempt Again \nFeature of Studyhub Infinity Package")
                        bundle.putBoolean("loader_icon_Invisible", true)
                        val intent = Intent(courseActivity, PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        // Started for a result with request code 200, so the outcome returns to
                        // courseActivity.
                        courseActivity.startActivityForResult(intent, 200)
                    }
                }
            }
            1->{
                val faqBinding = context as FaqBinding
                val plansPurchaseFragment = dialog as PlansPurchaseFragment
                // The sheet is read from the ObjectRef only at click time, so it may be assigned
                // after this listener is built.
                val receiptDialog = payload as Ref.ObjectRef<*>
                val editText = faqBinding.etProblem
                // Whitespace-only input counts as empty and only shows the toast, leaving every
                // dialog open.
                if (!TextUtils.isEmpty(editText.text.toString().trim())) {
                    // Each fragment dialog is optional and is closed only if set, and the receipt
                    // sheet is closed before the query is sent.
                    if (plansPurchaseFragment.faqDialog != null) {
                        plansPurchaseFragment.faqDialog?.dismiss()
                    }
                    if (plansPurchaseFragment.helpDialog != null) {
                        plansPurchaseFragment.helpDialog?.dismiss()
                    }
                    (receiptDialog.element as BottomSheetDialog).dismiss()
                    plansPurchaseFragment.sendContactUsQuery(editText.text.toString().trim(), false)
                } else {
                        Toast.makeText(plansPurchaseFragment.requireActivity(), "Please explain your problem", Toast.LENGTH_LONG).show()
                    }
                }
            else ->{
                val bottomSheetDialog = dialog as BottomSheetDialog
                val context = context as Activity
                val phoneNumber = payload as String
                bottomSheetDialog.dismiss()

                // TAG labels this request for SignOutResolver.
                val TAG = "SignOut"
                // The carrier name and connection mode are sent as device details with the
                // sign-out request.
                val tManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val carrierName = tManager.networkOperatorName
                val mode: String? = CommonUtil.getConnectionMode(context)

                val userCacheManager = UserCacheManager(context)
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

                val builder = CommonParams.Builder()
                builder.add(userCacheManager.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                // If no AndroidAdvertiserId is stored, the getString default is sent as androidId.
                builder.add(sharedPreferences?.getString("AndroidAdvertiserId", ""), "androidId")
                builder.add(Build.VERSION.RELEASE, "androidVersion")
                builder.add("5.0.5_class5", "appVersion")
                builder.add(carrierName, "carrierName")
                builder.add(mode, "connectionMode")
                builder.add(Build.BRAND, "brand")
                builder.add(Build.MODEL, "model")
                builder.add(Build.MANUFACTURER, "manufacturer")
                val params = CommonParams(builder)

                RestClient.getApiService()
                    .signOut(params.getMap())
                    .enqueue(SignOutResolver(context, TAG, params.toString()))
                // This runs right after the request is queued, not in its callback, so the local
                // sign-out goes ahead whether or not the server call succeeds.
                CommonUtil.completeSignOut(context, phoneNumber)
            }
        }
    }
}

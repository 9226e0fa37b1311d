/*
 * One View.OnClickListener serves four different screens by switching on kind and casting target
 * and extra to the types that kind expects, so passing a mismatched pair fails with a
 * ClassCastException at click time. Kind 0 runs a fixed sequence: validate the typed answer, build
 * the message and device description, fill the request parameters, log analytics, enqueue the
 * network call, show a toast, then dismiss the exit dialog and finish the activity. Because
 * Retrofit's enqueue is asynchronous, the activity finishes without waiting for the response.
 * Every kind other than 0, 1 and 2 falls into the bottom-sheet feedback branch, where position
 * chooses the feedback channel.
 */
package com.valmerix.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import com.valmerix.AppResourceIds
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.FeedbackDialogBinding2 as BottomSheetFeedBackBinding
import com.valmerix.databinding.DialogAnswerBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogHolder
import com.valmerix.util.FormValidator
import com.google.firebase.analytics.FirebaseAnalytics
import retrofit2.Call

/**
 * Click listener whose behaviour depends on [kind]:
 *   kind 0 = sends the exit feedback typed in the plans purchase dialog;
 *   kind 1 = reports a category click to the category adapter's listener;
 *   kind 2 = toggles the selected item of a selectable list;
 *   kind 3 = validates and submits the text of the feedback bottom sheet.
 */
class FeedbackClickListener(val target: Any?, val position: Int, val kind: Int, val extra: Any?) : View.OnClickListener {

    /**
     * The arguments are reordered here: the binding becomes target, the activity becomes extra,
     * position is passed through unchanged and kind is fixed at 3.
     */
    constructor(position: Int, binding: BottomSheetFeedBackBinding, activity: Activity) : this(binding, position, 3, activity)

    override fun onClick(view: View?) {
        // The else branch also handles kind 3, so any kind value above 2 or below 0 behaves like
        // the bottom-sheet feedback.
        when (kind) {
            0 -> {
                val fragment = target as PlansPurchaseFragment
                val dialogAnswerBinding = extra as DialogAnswerBinding
                val activity = fragment.requireActivity()
                val validator = FormValidator(activity)
                val etUserInput = dialogAnswerBinding.etUserInput
                // When validation fails, nothing else runs for this click: no request is sent and
                // the dialog stays open.
                if (validator.validate(etUserInput, "this field is required!")) {
                    // position must be a valid index into feedbackOptions. For position 2 and the
                    // input "  slow app ", the message is "Infinity Back Button\n " followed by
                    // the third option, a space and "slow app".
                    val options = AppConstants.feedbackOptions
                    val message = "Infinity Back Button\n " + options[position] + " " +
                        etUserInput.text.toString().trim()
                    // The SIM operator name and network country ISO are also written to
                    // AppConstants as shared global state, replacing whatever values were stored
                    // there before.
                    val telephonyManager = fragment.requireActivity().getSystemService("phone") as TelephonyManager
                    val networkOperatorName = telephonyManager.networkOperatorName
                    AppConstants.simOperatorName = telephonyManager.simOperatorName
                    AppConstants.networkCountryIso = telephonyManager.networkCountryIso
                    val mode = CommonUtil.getConnectionMode(fragment.requireActivity())
                    // This produces a single line of the form "Model: … Manufacturer: … Brand: …
                    // App Version: … Android Version: … CarrierName: … Mode: …", where Mode is the
                    // value CommonUtil reports for the current connection.
                    val builder = StringBuilder("Model: ")
                    builder.append(Build.MODEL)
                    builder.append(" Manufacturer: ")
                    builder.append(Build.MANUFACTURER)
                    builder.append(" Brand: ")
                    builder.append(Build.BRAND)
                    builder.append(" App Version: 5.0.5_class5 Android Version: ")
                    builder.append(Build.VERSION.RELEASE)
                    builder.append(" CarrierName: ")
                    builder.append(networkOperatorName)
                    builder.append(" Mode: ")
                    val deviceInfo = builder.append(mode).toString()
                    val paramsBuilder: CommonParams.Builder = androidx.compose.foundation.text.g.h(
                        "apiKey", "YOUR_API_KEY")
                    androidx.compose.foundation.layout.Y.g(fragment.userCacheManager, paramsBuilder, "token", "message", message)
                    // The rating sent with this feedback is always 7, whatever the user typed or
                    // chose.
                    paramsBuilder.add(7, "rating")
                    paramsBuilder.add(deviceInfo, "deviceInfo")
                    val params: CommonParams = androidx.constraintlayout.motion.widget.p.buildParams(
                        505, paramsBuilder, "appVersion", paramsBuilder)
                    val bundle = Bundle()
                    bundle.putString("Option_Name", options[position])
                    // firebaseAnalytics must be set on the fragment before the click, because the
                    // !! throws if it is null.
                    fragment.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", bundle)
                    val call: Call<FeedbackResponse> = RestClient.getApiService().sendFeedback(params.getMap())
                    // The success toast that follows is shown right after enqueueing, before any
                    // response arrives. NoOpResponseResolver receives the "AddFeedback" tag and
                    // the parameter string.
                    call.enqueue(NoOpResponseResolver(fragment.requireActivity(), "AddFeedback", params.toString()))
                    Toast.makeText(fragment.requireActivity(), AppResourceIds.feedback_success_message, Toast.LENGTH_LONG).show()
                    // exitDialog must be non-null. The dialog is dismissed before finish() closes
                    // the activity.
                    fragment.exitDialog!!.dismiss()
                    fragment.requireActivity().finish()
                }
            }
            1 -> {
                val mainCategoryAdapter = target as com.valmerix.adapter.CategoryAdapter
                val category = extra as Category
                val mainCategoryId = category.id
                val name = category.name
                // Only the position and the clicked view reach the adapter's listener.
                mainCategoryAdapter.listener.onItemClick(position, view)
            }
            2 -> {
                val adapter = target as com.valmerix.adapter.SelectableListAdapter
                val holder = extra as com.valmerix.adapter.SelectableListAdapter.ViewHolder
                // Clicks are ignored unless holder.bindingAdapterPosition falls within the bounds of adapter.items.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition > -1 && adapterPosition < adapter.items.size) {
                    val selected = adapter.selectedPosition
                    val callback = adapter.itemCallback
                    // This compares the listener's own position with the current selection, but a
                    // new selection stores the holder's live adapter position. Example: with
                    // selectedPosition 3, a click on the row bound at 3 clears the selection to -1
                    // and reports -1; a click on the row at 5 stores 5 and reports 5.
                    if (position == selected) {
                        adapter.selectedPosition = -1
                        // notifyDataSetChanged rebinds every row, so the previously selected row
                        // is redrawn as well.
                        adapter.notifyDataSetChanged()
                        holder.selectableView.setSelected(false)
                        callback.onItemClicked(-1, view)
                    } else {
                        adapter.selectedPosition = adapterPosition
                        adapter.notifyDataSetChanged()
                        callback.onItemClicked(adapterPosition, view)
                    }
                }
            }
            else -> {
                // Positions 0 and 1 send content feedback, 2 sends test feedback, and 3 and 4 send
                // course feedback. Any other position does nothing.
                val binding = target as BottomSheetFeedBackBinding
                val activit = extra as Activity
                val etFeedback = binding.etFeedback
                if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4) {
                    if (position == 0 || position == 1) {
                        // The length check runs on the trimmed text, but the untrimmed text is
                        // what gets sent. For example, "   too bad   " trims to 8 characters, so
                        // only the please-give-feedback toast appears and nothing is sent.
                        if (etFeedback.text.toString().trim().length < 10) {
                            Toast.makeText(activit,
                                activit.getString(
                                    AppResourceIds.please_give_feedback),
                                Toast.LENGTH_SHORT).show()
                        } else {
                            // The analytics event name records which screen the content feedback
                            // came from: position 0 and position 1 log different events.
                            if (position == 0) {
                                FirebaseAnalytics.getInstance(activit).logEvent(
                                    "doc_fdbck_bad_click", null)
                            } else {
                                FirebaseAnalytics.getInstance(activit).logEvent(
                                    "vid_fdbck_bad_click", null)
                            }
                            Toast.makeText(
                                activit,
                                activit.getString(
                                    AppResourceIds.thankyou_for_valuable_feedback),
                                Toast.LENGTH_SHORT
                            ).show()
                            DialogHolder.sendContentFeedback(
                                2,
                                activit,
                                etFeedback.text.toString())
                        }
                    } else if (position == 2) {
                        // Uses the same ten-character minimum as positions 0 and 1.
                        if (etFeedback.text.toString().trim().length < 10) {
                            Toast.makeText(activit,
                                activit.getString(
                                    AppResourceIds.please_give_feedback),
                                Toast.LENGTH_SHORT).show()
                        } else {
                            FirebaseAnalytics.getInstance(activit).logEvent(
                                "TestScr_fdbck_bad_click", null)
                            Toast.makeText(
                                activit,
                                activit.getString(
                                    AppResourceIds.thankyou_for_valuable_feedback),
                                Toast.LENGTH_SHORT
                            ).show()
                            DialogHolder.sendTestFeedback(
                                2,
                                activit,
                                etFeedback.text.toString())
                        }
                    } else if (position == 3) {
                        // Same ten-character minimum.
                        if (etFeedback.text.toString().trim().length < 10) {
                            Toast.makeText(activit,
                                activit.getString(
                                    AppResourceIds.please_give_feedback),
                                Toast.LENGTH_SHORT).show()
                        } else {
                            FirebaseAnalytics.getInstance(activit).logEvent(
                                "CoursSCR_fdbck_bad_click", null)
                            Toast.makeText(
                                activit,
                                activit.getString(
                                    AppResourceIds.thankyou_for_valuable_feedback),
                                Toast.LENGTH_SHORT
                            ).show()
                            DialogHolder.sendCourseFeedback(
                                2,
                                activit,
                                etFeedback.text.toString())
                        }
                    } else if (position == 4) {
                        // Position 4 uses the same check and sends the same course feedback as
                        // position 3, but logs no analytics event.
                        if (etFeedback.text.toString().trim().length < 10) {
                            Toast.makeText(activit,
                                activit.getString(
                                    AppResourceIds.please_give_feedback),
                                Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(
                                activit,
                                activit.getString(
                                    AppResourceIds.thankyou_for_valuable_feedback),
                                Toast.LENGTH_SHORT
                            ).show()
                            DialogHolder.sendCourseFeedback(
                                2,
                                activit,
                                etFeedback.text.toString())
                        }
                    }
                }
            }
        }
    }
}

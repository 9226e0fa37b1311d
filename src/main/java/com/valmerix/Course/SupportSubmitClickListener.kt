package com.valmerix.Course

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserData
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.SendFeedbackCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

/** Submit of the Learn tab's support sheet: the message goes to the backend as feedback with the device's details. */
class SupportSubmitClickListener(
    private val supportBinding: SupportDialogBinding,
    private val fragment: LearnFragmentNew,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val etSupportInput: EditText =
            supportBinding.etSupportMessage as EditText
        // An empty or whitespace-only message and a detached fragment get the same toast,
        // and nothing is sent. The isAdded check comes before the requireActivity calls
        // below, which would throw if the fragment were detached.
        if (etSupportInput.text.toString().trim().isEmpty() || !fragment.isAdded) {
            Toast.makeText(
                fragment.appContext,
                fragment.getString(R.string.please_give_feedback),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            fragment.learnViewModel.firebaseAnalytics.logEvent("Support_Popup_Submit", null)
            var carrierName = ""
            // The TelephonyManager may be null. In that case the carrier name stays empty
            // and the AppConstants values are left as they were.
            val telMgr =
                fragment.requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telMgr != null) {
                carrierName = telMgr.networkOperatorName
                AppConstants.simOperatorName = telMgr.simOperatorName
                AppConstants.networkCountryIso = telMgr.networkCountryIso
            }
            val hostActivity: FragmentActivity = fragment.requireActivity()
            val connectionMode: String = CommonUtil.getConnectionMode(hostActivity)
            val deviceInfo =
                "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND +
                    " App Version: 5.0.5_class5 Android Version: " + Build.VERSION.RELEASE + " CarrierName: " +
                    carrierName + " Mode: " + connectionMode
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add("SIDEBAR_SUPPORT", "screen_name")
            val userData: UserData? = fragment.learnViewModel.userData
            // The token is passed as null when there is no user data.
            builder.add(
                if (userData != null)
                    userData.token
                else null,
                "token"
            )
            builder.add(etSupportInput.text.toString().trim(), "message")
            builder.add(1, "rating")
            builder.add(deviceInfo, "deviceInfo")
            builder.add(505, "appVersion")
            val commonParams = CommonParams(builder)
            val call: Call<FeedbackResponse> = RestClient.getApiService().sendFeedback(commonParams.getMap())
            // The request is asynchronous. The dialog is not dismissed here; it is handed
            // to SendFeedbackCallback along with the request string.
            call.enqueue(
                SendFeedbackCallback(dialog, fragment, fragment.requireActivity(), commonParams.toString())
            )
        }
    }
}

/*
 * Reports that a notification was opened by posting its details to the server, and sends any
 * failure to the shared API error handler. saveNotificationClick reads the activity's token,
 * notification type and notificationData map into request parameters and enqueues the call.
 * SaveNotificationCallback keeps those parameters so they can be attached to the error report. A
 * successful response is ignored.
 */
package com.valmerix.activity

import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class SaveNotificationClickCoroutine(val activity: NotificationHandlerActivity) {

    class SaveNotificationCallback(
        val activity: NotificationHandlerActivity,
        val params: CommonParams
    ) : Callback<FeedbackResponse> {
        override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
            val logTag = activity.context
            // Transport failures have no HTTP status, so they are reported under the fixed code
            // 900 with a message taken from the throwable.
            CommonUtil.handleApiError(
                logTag,
                APIError(900, ResponseResolver.getErrorMessage(t)),
                "SaveNotificationClick",
                params.toString()
            )
        }

        override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
            // Only unsuccessful HTTP responses reach the handler; the body of a successful one is
            // never read.
            if (response.isSuccessful) return
            val logTag = activity.context
            CommonUtil.handleApiError(
                logTag,
                androidx.compose.animation.core.r.O(response),
                "SaveNotificationClick",
                params.toString()
            )
        }
    }

    fun saveNotificationClick() {
        val builder = CommonParams.Builder()
        builder.add(activity.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // A missing entry or a null map becomes an empty string, except for receivedDateTime
        // below, which is passed as null.
        builder.add(this.activity.notificationData?.get("NotificationTitle") ?: "", "title")
        builder.add(this.activity.notificationData?.get("NotificationDesc") ?: "", "description")
        builder.add(this.activity.notificationData?.get("url") ?: "", "url")
        builder.add(this.activity.notificationData?.get("UserImage") ?: "", "imageLink")
        builder.add(this.activity.notificationType, "notificationType")
        builder.add(this.activity.notificationData?.get("NotificationName") ?: "", "notificationTypeName")
        builder.add(this.activity.notificationData?.get("ReceivedDateTime"), "receivedDateTime")
        val params = CommonParams(builder)

        this.activity.notificationData?.get("NotificationTitle")
        Objects.toString(params.getMap())

        // enqueue returns at once, and the outcome arrives later through SaveNotificationCallback.
        RestClient.getApiService().saveNotificationClick(params.getMap()).enqueue(SaveNotificationCallback(activity, params))
    }
}

/*
 * Holds the feedback dialog on screen and sends the feedback the user writes in it. The three
 * public senders differ only in the topic label put before the message. Sending queues the
 * request, then dismisses and clears the held dialog without waiting for the reply.
 */
package com.valmerix.util

import android.app.Activity
import android.app.Dialog
import android.os.Build
import com.valmerix.activity.NoOpResponseResolver
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient

/** The feedback dialog on screen, and the feedback the user writes in it. */
object DialogHolder {
    /**
     * Set by DialogHelper.show, and cleared on dismiss only if it still holds that same dialog, so
     * a newer dialog is not lost.
     */
    @JvmStatic
    var feedbackDialog: Dialog? = null

    @JvmStatic
    fun sendContentFeedback(rating: Int, activity: Activity, text: String) = send(rating, activity, "Content", text)

    @JvmStatic
    fun sendTestFeedback(rating: Int, activity: Activity, text: String) = send(rating, activity, "Test", text)

    @JvmStatic
    fun sendCourseFeedback(rating: Int, activity: Activity, text: String) = send(rating, activity, "Course", text)

    /** Sends [text] as feedback with [rating], marked with what it is about, and closes the dialog. */
    private fun send(rating: Int, activity: Activity, about: String, text: String) {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(UserCacheManager(activity).getToken(), "token")
        // For example, about "Test" and text "Too hard" gives "Test feedback: Too hard".
        builder.add("$about feedback: $text", "message")
        builder.add(rating, "rating")
        builder.add("Model: " + Build.MODEL + " Android Version: " + Build.VERSION.RELEASE +
            " Mode: " + CommonUtil.getConnectionMode(activity), "deviceInfo")
        val params = CommonParams(builder)
        RestClient.getApiService().sendFeedback(params.getMap()).enqueue(NoOpResponseResolver(activity, "AddFeedback", params.toString()))
        feedbackDialog?.dismiss()
        feedbackDialog = null
    }
}

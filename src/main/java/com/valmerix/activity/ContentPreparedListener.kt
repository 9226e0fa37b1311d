/*
 * Handles a video becoming ready in ContentDisplayActivity. If the activity is still alive, it
 * hides the loading and placeholder views, starts playback, shows the media controls and starts
 * the feedback countdown for the current content.
 */
package com.valmerix.activity

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import com.valmerix.contentLearn.model.ContentDetails

class ContentPreparedListener(val activity: ContentDisplayActivity, val holder: ContentDisplayActivity.VideoHandler) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mPlayer: MediaPlayer) {
        if (activity.isFinishing || activity.isDestroyed)
            return
        activity.binding.progressView.visibility = View.GONE
        activity.binding.placeholderView.visibility = View.GONE
        Log.e(activity.tag, "OnPrepared")
        activity.binding.videoView.start()
        holder.mediaController.show()
        // The cast expects contentDetails to hold a value by now, and a null value throws here.
        activity.showFeedbackCountDown(activity.mContVModel.contentDetails.value as ContentDetails)
    }
}

package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.util.FeedbackTracker

/**
 * Click listener whose behaviour depends on [kind]: kind 0 does nothing, any other kind
 * opens [MySavedListActivity].
 */
class SavedListNavigator(val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Clicks of this kind are ignored.
            0 -> {
            }
            else -> {
                // The intent is built and started with FeedbackTracker.appContext instead of the
                // clicked view's context, so it starts a task of its own.
                val intent = Intent(
                    FeedbackTracker.appContext,
                    MySavedListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                FeedbackTracker.appContext.startActivity(intent)
            }
        }
    }
}

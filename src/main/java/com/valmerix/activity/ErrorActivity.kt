package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.util.showTextAndButton

/**
 * Shown when a request fails (extras error_message and destination_class, the screen it came from);
 * its retry button (ClickHandler 0) goes back to that screen.
 */
class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTextAndButton(intent.getStringExtra("error_message") ?: "ErrorActivity", R.string.retry, ClickHandler(this, 0))
    }

    companion object {
        /** Retry: the screen whose request failed opens again and this one closes. */
        @JvmStatic
        fun handleClick(activity: ErrorActivity, view: View) {
            val destination = activity.intent.getStringExtra("destination_class")
            if (destination != null) activity.startActivity(Intent().setClassName(activity, destination))
            activity.finish()
        }
    }
}

package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/**
 * Shown when a request fails (extras error_message and destination_class, the screen it came from);
 * its retry button (ClickHandler 0) goes back to that screen.
 */
class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val retry = Button(this).apply { setText(R.string.retry) }
        retry.setOnClickListener(ClickHandler(this, 0))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@ErrorActivity).apply { text = intent.getStringExtra("error_message") ?: "ErrorActivity" })
            addView(retry)
        })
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

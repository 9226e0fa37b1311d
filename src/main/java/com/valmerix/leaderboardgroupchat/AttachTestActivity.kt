package com.valmerix.leaderboardgroupchat

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.activity.ViewClickDispatcher2

/** Attaching a test to a group chat; the code names only its close button, and nothing in the app opens it yet. */
class AttachTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val close = Button(this).apply { setText(R.string.close) }
        close.setOnClickListener(ViewClickDispatcher2(this, 10))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@AttachTestActivity).apply { setText(R.string.attach_test_title) })
            addView(close)
        })
    }
}

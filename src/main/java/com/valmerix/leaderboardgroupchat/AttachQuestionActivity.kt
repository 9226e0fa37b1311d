package com.valmerix.leaderboardgroupchat

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.activity.ClickHandler

/** Attaching a question to a group chat; the code names only its close button (ClickHandler 10), and nothing in the app opens it yet. */
class AttachQuestionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val close = Button(this).apply { setText(R.string.close) }
        close.setOnClickListener(ClickHandler(this, 10))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@AttachQuestionActivity).apply { setText(R.string.attach_question_title) })
            addView(close)
        })
    }
}

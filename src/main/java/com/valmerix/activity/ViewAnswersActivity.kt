package com.valmerix.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/** A question's answers; the code names only its close button (ClickHandler 4), and nothing in the app opens it yet. */
class ViewAnswersActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val close = Button(this).apply { setText(R.string.close) }
        close.setOnClickListener(ClickHandler(this, 4))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@ViewAnswersActivity).apply { setText(R.string.view_answers_title) })
            addView(close)
        })
    }
}

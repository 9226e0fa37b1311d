package com.valmerix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.util.showTextAndButton

/** A question's answers; the code names only its close button (ClickHandler 4), and nothing in the app opens it yet. */
class ViewAnswersActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTextAndButton(getString(R.string.view_answers_title), R.string.close, ClickHandler(this, 4))
    }
}

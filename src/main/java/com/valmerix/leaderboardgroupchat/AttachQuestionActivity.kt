package com.valmerix.leaderboardgroupchat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.util.showTextAndButton
import com.valmerix.activity.ClickHandler

/** Attaching a question to a group chat; the code names only its close button (ClickHandler 10), and nothing in the app opens it yet. */
class AttachQuestionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTextAndButton(getString(R.string.attach_question_title), R.string.close, ClickHandler(this, 10))
    }
}

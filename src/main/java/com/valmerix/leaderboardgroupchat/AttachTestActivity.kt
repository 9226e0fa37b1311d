package com.valmerix.leaderboardgroupchat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.util.showTextAndButton
import com.valmerix.activity.ViewClickDispatcher2

/** Attaching a test to a group chat; the code names only its close button, and nothing in the app opens it yet. */
class AttachTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTextAndButton(getString(R.string.attach_test_title), R.string.close, ViewClickDispatcher2(this, 10))
    }
}

package com.valmerix.leaderboardgroupchat

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A study group's details (extra groupName); nothing in the app opens it yet. */
class GroupDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("groupName") ?: "GroupDetailActivity" })
    }

    /** Yes on the screen's confirmation dialog (already dismissed): the screen closes. */
    fun onDialogConfirmed() = finish()
}

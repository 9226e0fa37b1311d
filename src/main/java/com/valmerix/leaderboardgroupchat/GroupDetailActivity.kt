package com.valmerix.leaderboardgroupchat

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.DeferredAction

/** A study group's details (extra groupName); nothing in the app opens it yet. */
class GroupDetailActivity : AppCompatActivity(), LeaderboardGroupChatController {
    private lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = TextView(this)
        setContentView(title)
        refresh()
    }

    /** Opened again for another group: it shows once the new intent is in place. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        title.post(DeferredAction(this, 6))
    }

    override fun refresh() {
        title.text = intent.getStringExtra("groupName") ?: "GroupDetailActivity"
    }

    /** Yes on the screen's confirmation dialog (already dismissed): the screen closes. */
    fun onDialogConfirmed() = finish()
}

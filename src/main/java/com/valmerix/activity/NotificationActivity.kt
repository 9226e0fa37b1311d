/*
 * Rebuilds the list from the status-bar notifications this app has posted and that are still
 * showing, one TextView row per notification, sorted newest first by post time. Tapping a row
 * sends that notification's content intent, cancels the notification by tag and id, and rebuilds
 * the list so the row disappears. The empty text shows only while no notification remains. The
 * list is rebuilt on every resume, so it reflects notifications posted or dismissed while the
 * screen was away.
 */
package com.valmerix.activity

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.databinding.ActivityNotificationBinding

/**
 * The notifications screen, opened from the home toolbar's bell: the app's notifications still
 * showing, newest first; tapping one opens what it leads to and removes it.
 */
class NotificationActivity : AppCompatActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: ActivityNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIcon.setOnClickListener(MultiActionClickListener(this, 0))
        binding.searchIcon.setOnClickListener(ActionClickListener2(this, 2))
    }

    override fun onResume() {
        super.onResume()
        showNotifications()
    }

    private fun showNotifications() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // getActiveNotifications returns only notifications posted by the calling app.
        val shown = manager.activeNotifications.sortedByDescending { it.postTime }
        binding.emptyText.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        // Cleared before adding rows so a rebuild never duplicates entries.
        binding.notificationList.removeAllViews()
        for (posted in shown) {
            val extras = posted.notification.extras
            val row = TextView(this)
            row.setPadding(48, 40, 48, 40)
            row.setBackgroundResource(R.drawable.grey_outline_rounded)
            // These keys are the standard title and text extras; listOfNotNull drops a missing
            // part, so a notification with only a title gets one line, and one with neither gets
            // an empty row.
            row.text = listOfNotNull(extras.getCharSequence("android.title"), extras.getCharSequence("android.text")).joinToString("\n")
            row.setOnClickListener {
                try {
                    // A notification without a content intent sends nothing but is still cancelled
                    // below.
                    posted.notification.contentIntent?.send()
                } catch (e: PendingIntent.CanceledException) {
                    // A cancelled PendingIntent is only logged; the notification is removed all
                    // the same.
                    e.printStackTrace()
                }
                // Tag and id together identify the posted notification.
                manager.cancel(posted.tag, posted.id)
                showNotifications()
            }
            binding.notificationList.addView(row)
        }
    }
}

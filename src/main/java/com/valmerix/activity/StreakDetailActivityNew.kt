/*
 * Shows the full streak summary by filling streak_summary through showStreak with no day limit,
 * then hides the streakDetails view. showStreak reads the streak count from the streak preferences
 * and the total seconds from the default preferences. It then lists the saved days from the streak
 * table, highest id first.
 */
package com.valmerix.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valmerix.R
import com.valmerix.home.HomeActivity
import com.valmerix.sqlite.StreakContract

/** The user's streak: the current count, the total study time and the days studied, newest first. */
class StreakDetailActivityNew : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.streak_summary)
        // Int.MAX_VALUE lets every saved day be listed.
        showStreak(findViewById<View>(android.R.id.content)!!, this, Int.MAX_VALUE)
        findViewById<View>(R.id.streakDetails)!!.visibility = View.GONE
    }

    companion object {
        /** Fills a streak_summary view: count and study time from the streak preferences, then up to maxDays saved days. */
        fun showStreak(view: View, context: Context, maxDays: Int) {
            val prefs = context.getSharedPreferences(HomeActivity.STREAK_PREFS, Context.MODE_PRIVATE)
            val count = prefs.getInt("CurrentStreakCount", 0)
            // The singular form is used only for exactly 1, so a count of 0 shows "0 days streak".
            view.findViewById<TextView>(R.id.streakTitle)!!.text =
                if (count == 1) "1 day streak" else "$count days streak"
            // The value is stored in seconds and integer division rounds down, so 119 seconds
            // shows as 1 minute.
            val minutes = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getLong("study_duration", 0) / 60
            view.findViewById<TextView>(R.id.streakSummary)!!.text = "You have studied for $minutes minutes in all."
            val days = view.findViewById<LinearLayout>(R.id.streakDays)!!
            // The list is cleared first so that a repeated call does not add the days twice.
            days.removeAllViews()
            // Rows arrive by descending _id and stop at maxDays, so 7 shows the seven highest ids;
            // a null cursor leaves the list empty.
            context.contentResolver.query(
                StreakContract.DailyStreaks.CONTENT_URI, arrayOf("date", "duration"), null, null, "_id DESC"
            )?.use { cursor ->
                while (cursor.moveToNext() && days.childCount < maxDays) {
                    days.addView(TextView(context).apply {
                        text = cursor.getString(0) + ": " + cursor.getLong(1) / 60 + " min"
                        setPadding(0, 8, 0, 8)
                    })
                }
            }
        }
    }
}

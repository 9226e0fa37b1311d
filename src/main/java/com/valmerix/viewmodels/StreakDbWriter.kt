/*
 * Applies a streak result on the device. The streak date, read time and count go into
 * streakPreferences, and the read time is added to the running "study_duration" total in the
 * default preferences. When date, readTime, streakcount and totallearningdays are all non-empty,
 * today's row in the daily streaks table is also replaced. streakPreferences must be non-null, or
 * the !! throws before anything is written.
 */
package com.valmerix.viewmodels

import android.content.ContentResolver
import android.content.ContentValues
import android.text.TextUtils
import androidx.core.content.edit
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.StreakData
import com.valmerix.sqlite.StreakContract
import java.util.Calendar

internal class StreakDbWriter(
    private val streakData: StreakData,
    private val model: HomeViewModel,
    private val streakDate: String,
    private val resolver: ContentResolver,
) {
    suspend fun write() {
        // A null readTime counts as 0, so the total stays unchanged. For example, a stored total
        // of 1200 plus readTime "300" becomes 1500.
        val readTime = streakData.readTime?.toLong() ?: 0L

        model.streakPreferences!!.edit {
            putString("streak_date", streakDate)
            putLong("streak_duration", readTime)
            putInt("CurrentStreakCount", streakData.streakcount?.toInt() ?: 0)
        }

        val lastReadTime = model.defaultPreferences.getLong("study_duration", 0)
        val updatedReadTime = lastReadTime + readTime
        model.defaultPreferences.edit().putLong("study_duration", updatedReadTime).apply()

        if (!TextUtils.isEmpty(streakData.date) &&
            !TextUtils.isEmpty(streakData.readTime) &&
            !TextUtils.isEmpty(streakData.streakcount) &&
            !TextUtils.isEmpty(streakData.totallearningdays)
        ) {
            // The stored date is parsed with dateFormat and written back out with
            // displayDateFormat.
            val date = AppConstants.dateFormat.parse(streakData.date)
            val formattedDate = AppConstants.displayDateFormat.format(date!!)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            // The day of the year is used as the row id, one row per day
            val day = calendar.get(Calendar.DAY_OF_YEAR)

            val values = ContentValues().apply {
                put("_id", day)
                put("date", formattedDate)
                put("duration", readTime)
                put("streak_count", streakData.streakcount.toInt())
                // The longest_streak column is written as 0 on every call.
                put("longest_streak", 0)
                put("total_learning_days", streakData.totallearningdays.toInt())
            }

            try {
                // The day's row is replaced, so a later write on the same day keeps its new values.
                resolver.delete(StreakContract.DailyStreaks.CONTENT_URI, "_id=?", arrayOf(day.toString()))
                resolver.insert(StreakContract.DailyStreaks.CONTENT_URI, values)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}

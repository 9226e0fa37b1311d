/*
 * Loads the streak row for the stored streak date from the streak content provider and posts it to
 * the model's lastStreakData. It falls back to a server fetch when the table is empty or reading
 * fails. The whole table is queried first only to check that rows exist. The saved streak_date is
 * then compared with today to build a per-date URI for a second query. When the row's read time
 * differs from the stored marker, the row is also sent to the backend through the model.
 */
package com.valmerix.viewmodels

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.StreakContract
import java.util.Calendar
import java.util.Date

internal fun fetchDailyData(resolver: ContentResolver, model: HomeViewModel, userData: UserData) {
    val DAILY_STREAK_PROJECTION: Array<String> = arrayOf(
        "date",
        "duration",
        "duration_web",
        "streak_count",
        "longest_streak",
        "total_learning_days"
    )
    val uri = StreakContract.DailyStreaks.CONTENT_URI

    val cursor = resolver.query(
        uri, DAILY_STREAK_PROJECTION, null, null, null
    )

    if (cursor != null && cursor.count > 0) {
        val today = Date(System.currentTimeMillis())
        var dataCursor: Cursor? = null
        try {
            val sdfOnlyDate = AppConstants.onlyDateFormat
            val sdfData = AppConstants.streakDateFormat
            val date = sdfOnlyDate.parse(sdfOnlyDate.format(today) ?: sdfOnlyDate.format(today))
                ?: throw IllegalArgumentException("Invalid date")
            val todayStr: String = sdfData.format(date)
            Log.e("#streak", "___savingdd$todayStr")


            val streakPreferences = model.streakPreferences!!
            // With no stored streak_date the default is today's string, so a first run resolves to
            // today's row.
            val dateStr = streakPreferences.getString("streak_date", todayStr)
            var savedDate = sdfData.parse(dateStr.toString())

            val calToday = Calendar.getInstance().apply { timeInMillis = today.time }
            val calSaved = Calendar.getInstance().apply { timeInMillis = savedDate?.time ?: 0L }

            // Only day, month and year are compared, so a saved value from any earlier time on the
            // same calendar day still counts as today.
            val isToday = calToday[Calendar.DAY_OF_MONTH] == calSaved[Calendar.DAY_OF_MONTH] &&
                    calToday[Calendar.MONTH] == calSaved[Calendar.MONTH] &&
                    calToday[Calendar.YEAR] == calSaved[Calendar.YEAR]

            val dataUri: Uri = if (isToday) {
                // For today, savedDate is replaced by the current moment, so the backend update
                // below carries now instead of the parsed value.
                savedDate = today
                Uri.withAppendedPath(
                    uri,
                    sdfOnlyDate.format(today)
                )
            } else {
                Uri.withAppendedPath(uri, sdfOnlyDate.format(savedDate!!))
            }

            dataCursor = resolver.query(
                dataUri, DAILY_STREAK_PROJECTION, null, null, null
            )
            if (dataCursor != null && dataCursor.moveToFirst()) {
                val streakData = StreakData()
                // Column indexes follow the projection order: 0 date, 1 duration, 2 duration_web,
                // 3 streak_count, 5 total_learning_days.
                streakData.setDate(dataCursor.getString(0))
                streakData.setReadTime(dataCursor.getInt(1).toString())
                streakData.setDurationWeb(dataCursor.getInt(2).toString())
                streakData.setStreakCount(dataCursor.getInt(3).toString())
                streakData.setTotalLearningDays(dataCursor.getInt(5).toString())

                model.lastStreakData.postValue(streakData)

                val streakSavePref =
                    model.streakPreferences!!.getLong("streak_save_readtime", 0)
                // The row is pushed to the backend only when its read time differs from the value
                // stored under streak_save_readtime (default 0). If the stored value is 120 and
                // the row reads 120, nothing is sent.
                if (streakSavePref != streakData.readTime.toLong()) {
                    model.updateStreakDataToBackend(savedDate, streakData)
                }

            } else {
                model.lastStreakData.postValue(null)
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
            // Any failure while parsing or reading, including a null savedDate reaching the
            // non-null assertion, ends in a server request instead.
            fetchStreakFromServer(resolver, model, userData)
        }
        dataCursor?.close()
        cursor.close()
    } else {
        cursor?.close()
        fetchStreakFromServer(resolver, model, userData)
    }
}

/**
 * Builds the request map with the user's token under token and an apiKey entry, then hands it to
 * the model, which performs the network fetch.
 */
private fun fetchStreakFromServer(
    resolver: ContentResolver,
    model: HomeViewModel,
    userData: UserData
) {
    val builder = CommonParams.Builder()
    builder.add(userData.token, "token")
    builder.add("YOUR_API_KEY", "apiKey")
    val parameters = CommonParams(builder).map

    model.getLastStreakData(resolver, parameters)
}

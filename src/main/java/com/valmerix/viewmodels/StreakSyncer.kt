/*
 * Builds the streak request parameters from the user token, the API key, the formatted date and
 * the streak figures, then passes the resulting map to saveStreak.
 */
package com.valmerix.viewmodels

import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.StreakData
import com.valmerix.retrofit2.CommonParams
import java.util.Date

internal class StreakSyncer(
    private val model: HomeViewModel,
    private val date: Date,
    private val streakData: StreakData,
) {
    suspend fun sync() {
        val header = CommonParams.Builder()
        header.add(model.userData?.token, "token")
        header.add("YOUR_API_KEY", "apiKey")
        header.add(AppConstants.dateFormat.format(date), "date")
        // readTime, streakcount and totallearningdays must hold numeric text, or these conversions
        // throw before saveStreak runs.
        header.add(streakData.readTime.toLong(), "readtime")
        header.add(streakData.streakcount.toInt(), "streakcount")
        header.add(streakData.totallearningdays.toInt(), "totaldays")
        val map = CommonParams(header).map

        model.saveStreak(map)
    }
}

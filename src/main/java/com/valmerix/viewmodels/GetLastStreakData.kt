/*
 * Fetches the latest streak from the repository. On a successful response with a body, it posts
 * the streak to lastStreakData and saves it locally under the model's currentDate. Every
 * exception, network ones included, is only printed.
 */
package com.valmerix.viewmodels

import android.content.ContentResolver
import java.net.SocketException

internal suspend fun getLastStreakData(
    model: HomeViewModel,
    params: HashMap<String, String>,
    resolver: ContentResolver
) {
    try {
        val response = model.mainRepository.getLastStreakData(params)
        if (response.isSuccessful) {
            val streakData = response.body()
            if (streakData != null) {
                model.lastStreakData.postValue(streakData)

                //Saving data locally
                model.saveStreakDataDb(
                    streakData, model.currentDate, resolver
                )
            }
        }
    } catch (e: SocketException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

package com.valmerix.asynctask

import android.content.SharedPreferences
import com.valmerix.datamodels.UserStatsHelper
import com.valmerix.datamodels.UserSyncHelper
import com.valmerix.fragment.RepositoryCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Brings the stored user up to date with the backend in the background (the Learn tab runs it when it pauses). */
object UserSync {
    /**
     * Asks the backend for the signed-in user and stores the answer; the sync time is kept as
     * "SAVESHAREDPREF_API_CALL_DATE" ("yyyy-MM-dd HH:mm") once it worked. Signed out, nothing is sent.
     */
    suspend fun syncUserData(
        prefs: SharedPreferences,
        syncHelper: UserSyncHelper,
        statsHelper: UserStatsHelper,
        userCacheManager: UserCacheManager,
        callback: RepositoryCallback
    ) {
        if (!userCacheManager.isLoggedIn()) return
        val params = CommonParams.Builder()
            .add("YOUR_API_KEY", "apiKey")
            .add(userCacheManager.getUserId(), "userid")
            .add(userCacheManager.getToken(), "token")
            .build().map
        val user = callback.fetchUser(params) ?: return
        userCacheManager.saveUserData(user)
        prefs.edit().putString("SAVESHAREDPREF_API_CALL_DATE",
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date())).apply()
    }
}

package com.valmerix.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valmerix.util.UserCacheManager

/**
 * Opened from a push notification with the message's data as extras (NotificationTitle,
 * NotificationDesc, url, UserImage, NotificationName, NotificationType, ReceivedDateTime): records
 * the click at the backend, then opens the notification's app link, or the app when it has none.
 */
class NotificationHandlerActivity : Activity() {
    lateinit var mActivity: Activity
    lateinit var context: Context
    var token: String = ""
    var linkExtra: String? = null
    var notificationData: Map<String, String>? = null
    var notificationType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        context = this
        token = UserCacheManager(this).token
        val extras = intent.extras
        notificationData = extras?.keySet()?.mapNotNull { key -> extras.getString(key)?.let { key to it } }?.toMap()
        notificationType = notificationData?.get("NotificationType") ?: ""
        linkExtra = notificationData?.get("NotificationName")
        SaveNotificationClickCoroutine(this).saveNotificationClick()
        val link = intent.dataString ?: notificationData?.get("url")
        if (!link.isNullOrEmpty()) {
            SaveAppLinkCoroutine(this, link).run()
        } else {
            startActivity(Intent(this, SplashScreenActivity::class.java))
            finish()
        }
    }
}

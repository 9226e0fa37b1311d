package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * Opened from an offline notification (extras title, desc, link, image, notiTypeId, name and the
 * screen to open, "intent"): records the click at the backend, then opens that screen, else the
 * notification's link, else the home screen.
 */
class OfflineNotificationReceiverActivity : Activity() {
    lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        val link = intent.getStringExtra("link")
        val params = CommonParams.Builder()
            .add(UserCacheManager(this).token, "token").add("YOUR_API_KEY", "apiKey")
            .add(intent.getStringExtra("title"), "title").add(intent.getStringExtra("desc"), "description")
            .add(link, "url").add(intent.getStringExtra("image"), "imageLink")
            .add(intent.getStringExtra("notiTypeId"), "notificationType")
            .add(intent.getStringExtra("name"), "notificationTypeName").build()
        RestClient.getApiService().saveNotificationClick(params.map).enqueue(NotificationClickCallback(this, params))
        @Suppress("DEPRECATION")
        val target = intent.getParcelableExtra<Intent>("intent")
        when {
            target != null -> startActivity(target)
            // handleAppLink closes this screen itself.
            !link.isNullOrEmpty() -> return CommonUtil.handleAppLink(this, link, intent.getStringExtra("name"))
            else -> startActivity(Intent(this, HomeActivity::class.java).putExtra("offlineNotificationClicked", true))
        }
        finish()
    }
}

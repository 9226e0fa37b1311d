package com.valmerix.activity

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/**
 * Downloads the app's update (extra "url", the APK) with the platform's DownloadManager, into the app's
 * Downloads folder; the finished download shows in the notifications, which open it.
 */
class DownloadApkActivity : AppCompatActivity() {
    var downloadId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.apk_downloading); setPadding(48, 48, 48, 48) })
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty() || savedInstanceState != null) return
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
            .setTitle(getString(R.string.app_name))
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: "update.apk")
        downloadId = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}

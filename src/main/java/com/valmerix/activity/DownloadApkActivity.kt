package com.valmerix.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Placeholder screen for an update from outside the store: it shows the download's "url" until its own screen is written. */
class DownloadApkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("url") ?: "DownloadApkActivity" })
    }
}

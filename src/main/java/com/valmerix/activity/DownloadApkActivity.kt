package com.valmerix.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Placeholder screen, opened by the update popup with the APK's "url"; it shows its name until its own screen is written. */
class DownloadApkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "DownloadApkActivity" })
    }
}

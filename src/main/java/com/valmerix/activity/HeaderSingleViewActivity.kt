package com.valmerix.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Placeholder screen, opened by the Learn tab; it shows its name until its own screen is written. */
class HeaderSingleViewActivity : AppCompatActivity() {
    var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics? = null
    var catId: String? = null; var catName: String? = null; var bundleId = 0; var courseId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "HeaderSingleViewActivity" })
    }
}

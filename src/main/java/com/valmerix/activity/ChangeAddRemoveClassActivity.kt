package com.valmerix.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Placeholder screen, opened by the home screen; it shows its name until its own screen is written. */
class ChangeAddRemoveClassActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "ChangeAddRemoveClassActivity" })
    }
}

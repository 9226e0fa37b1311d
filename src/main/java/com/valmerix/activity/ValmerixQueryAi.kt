package com.valmerix.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Placeholder screen, opened by Ask AI's share with the chat group (SelectedChatGrp); it shows its name until its own screen is written. */
class ValmerixQueryAi : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "ValmerixQueryAi" })
    }
}

package com.valmerix.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/** A call back from the team is requested: the screen's dialog says so, and its Close ends the screen. */
class ScheduleCallBackActivity : AppCompatActivity() {
    lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val close = TextView(this)
        close.setText(R.string.close)
        close.setPadding(48, 24, 48, 24)
        close.setOnClickListener(ActionClickListener2(this, 3))
        dialog = AlertDialog.Builder(this).setMessage(R.string.call_back_scheduled).setView(close).setCancelable(false).create()
        dialog.show()
    }
}

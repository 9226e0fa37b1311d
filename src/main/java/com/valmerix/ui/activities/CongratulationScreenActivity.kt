/*
 * Builds a vertical layout in code, without an XML layout, holding the congratulations text and an
 * OK button. The button's listener is created with this activity and the CONGRATS_OK code. Nothing
 * else is set here, so back presses keep their default handling.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.activity.ViewClickListener

/** The congratulations screen: its message, and OK closes it (ViewClickListener 8). */
class CongratulationScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.congratulations) })
        layout.addView(Button(this).apply {
            setText(R.string.okay)
            setOnClickListener(ViewClickListener(this@CongratulationScreenActivity, ViewClickListener.CONGRATS_OK))
        })
        setContentView(layout)
    }
}

package com.valmerix.util

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A plain screen's content: a line of [text] over one button, labelled [button], whose tap goes to [onClick]. */
fun Activity.showTextAndButton(text: CharSequence, button: Int, onClick: View.OnClickListener) {
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { this.text = text })
        addView(Button(context).apply {
            setText(button)
            setOnClickListener(onClick)
        })
    })
}

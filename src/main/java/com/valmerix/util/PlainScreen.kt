package com.valmerix.util

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener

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

/** A plain list screen: one line a row, a tap goes to [listener] with the row's position; with no rows, the text [empty]. */
fun Activity.showTextList(rows: List<CharSequence>, empty: Int, listener: ItemClickListener?) {
    setContentView(R.layout.activity_text_list)
    val list = findViewById<RecyclerView>(R.id.rvList)!!
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = TextRowAdapter(rows, listener)
    findViewById<TextView>(R.id.tvEmpty)!!.apply {
        setText(empty)
        visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }
}

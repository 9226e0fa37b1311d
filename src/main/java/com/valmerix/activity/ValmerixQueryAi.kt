package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/**
 * A question for the chat group chosen on Ask AI (extra "SelectedChatGrp"): Ask opens AskValmerixAi
 * with it, which posts it to that group's forum and shows the answer.
 */
class ValmerixQueryAi : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valmerix_query_ai)
        val question = findViewById<EditText>(R.id.etQuestion)!!
        findViewById<android.view.View>(R.id.btnAsk)!!.setOnClickListener {
            val text = question.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            startActivity(Intent(this, AskValmerixAi::class.java)
                .putExtra("chat_group_id", intent.getStringExtra("SelectedChatGrp"))
                .putExtra("question", text))
        }
    }
}

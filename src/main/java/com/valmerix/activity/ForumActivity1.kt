package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.ForumAnswersAdapter
import com.valmerix.databinding.ActivityForum1Binding

/**
 * A forum question of a chat group (extras chat_group_id, chat_name, question, quizId, quesId, answer)
 * with its stored answer and the answers given to it (extra answers). The answer button, or a row's
 * reply, opens AnswerQuestionActivity and the answer sent there is added to the list; "Ask AI" opens
 * AskValmerixAi for the question, and its "ask question" (result_key false) goes on to the answer screen.
 */
class ForumActivity1 : AppCompatActivity() {
    var binding: ActivityForum1Binding? = null
    private val answers = ArrayList<String>()

    /** The answers list's listener: a row's reply goes through the screen's own answer button. */
    class AnswerListener(val outer: ForumActivity1?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityForum1Binding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.tvChatName.text = intent.getStringExtra("chat_name")
        binding.tvQuestion.text = intent.getStringExtra("question")
        intent.getStringExtra("answer")?.takeIf { it.isNotEmpty() }?.let { answers.add(it) }
        intent.getStringArrayListExtra("answers")?.let { answers.addAll(it) }
        binding.rvAnswers.layoutManager = LinearLayoutManager(this)
        binding.rvAnswers.adapter = ForumAnswersAdapter(answers).apply { listener = AnswerListener(this@ForumActivity1) }
        binding.answerButton.setOnClickListener {
            startActivityForResult(Intent(this, AnswerQuestionActivity::class.java)
                .putExtra("chat_group_id", intent.getStringExtra("chat_group_id"))
                .putExtra("question", intent.getStringExtra("question")), REQUEST_ANSWER)
        }
        binding.askAiButton.setOnClickListener {
            startActivityForResult(Intent(this, AskValmerixAi::class.java)
                .putExtra("chat_group_id", intent.getStringExtra("chat_group_id"))
                .putExtra("chat_name", intent.getStringExtra("chat_name"))
                .putExtra("question", intent.getStringExtra("question"))
                .putExtra("quizId", intent.getStringExtra("quizId") ?: "")
                .putExtra("quesId", intent.getStringExtra("quesId") ?: ""), REQUEST_ASK_AI)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_ANSWER) {
            answers.add(data.getStringExtra("answer") ?: return)
            binding!!.rvAnswers.adapter!!.notifyItemInserted(answers.size - 1)
        } else if (requestCode == REQUEST_ASK_AI && !data.getBooleanExtra("result_key", true)) {
            binding!!.answerButton.performClick()
        }
    }

    companion object {
        const val REQUEST_ASK_AI = 1001
        const val REQUEST_ANSWER = 1002
    }
}

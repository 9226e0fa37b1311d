/*
 * Shows one forum question and, on submit, posts the trimmed answer through send. send builds the
 * request from the key, the cached session token, the question and group id taken from the intent,
 * and the answer. The response callback decides whether the screen finishes.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.R
import com.valmerix.databinding.ActivityAnswerQuestionBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/**
 * Answers a forum question (extras question, chat_group_id): the answer written is sent to the
 * backend with its question (ForumPostAnswer), then goes back to the forum page as extra answer.
 * An empty answer is refused and the screen stays open.
 */
class AnswerQuestionActivity : AppCompatActivity() {
    lateinit var binding: ActivityAnswerQuestionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnswerQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvQuestion.text = intent.getStringExtra("question")
        binding.tvClose.setOnClickListener(CourseDialogClickListener2(this, 1))
        binding.btnSubmit.setOnClickListener {
            // Trimming makes an answer of only spaces or line breaks count as empty.
            val answer = binding.etAnswer.text.toString().trim()
            if (answer.isEmpty()) {
                Toast.makeText(this, R.string.forum_answer_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            send(answer)
        }
    }

    private fun send(answer: String) {
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@AnswerQuestionActivity).getToken(), "token")
            // A missing question or group id extra is sent as an empty string.
            add(intent.getStringExtra("question") ?: "", "Post")
            add(intent.getStringExtra("chat_group_id") ?: "", "ChatForumCategoryId")
            add(answer, "Answer")
        })
        // The resolver is given the API name and the request text for its own error handling.
        RestClient.getApiService().forumPostAnswer(params.map).enqueue(object : ResponseResolver<FeedbackResponse>(this, "ForumPostAnswer", params.toString()) {
            override fun success(body: FeedbackResponse?) {
                // The answer returned is the trimmed text that was posted.
                setResult(Activity.RESULT_OK, Intent().putExtra("answer", answer))
                finish()
            }

            override fun onError(error: APIError?) {
                // On failure the screen stays open with the typed answer, so submit can be tapped
                // again.
                Toast.makeText(this@AnswerQuestionActivity, error?.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}

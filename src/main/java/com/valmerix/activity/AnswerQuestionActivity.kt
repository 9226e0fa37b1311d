package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.R
import com.valmerix.databinding.ActivityAnswerQuestionBinding

/** Writes an answer to a forum question (extra question); the answer goes back to the forum as extra answer. */
class AnswerQuestionActivity : AppCompatActivity() {
    lateinit var binding: ActivityAnswerQuestionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnswerQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvQuestion.text = intent.getStringExtra("question")
        binding.tvClose.setOnClickListener(CourseDialogClickListener2(this, 1))
        binding.btnSubmit.setOnClickListener {
            val answer = binding.etAnswer.text.toString().trim()
            if (answer.isEmpty()) {
                Toast.makeText(this, R.string.forum_answer_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("answer", answer))
            finish()
        }
    }
}

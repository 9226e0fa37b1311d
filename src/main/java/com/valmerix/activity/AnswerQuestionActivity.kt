package com.valmerix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.databinding.ActivityAnswerQuestionBinding

/**
 * The answer screen of a forum question (extra question). No backend call posts an answer, so it
 * shows the question and its close.
 */
class AnswerQuestionActivity : AppCompatActivity() {
    lateinit var binding: ActivityAnswerQuestionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnswerQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvQuestion.text = intent.getStringExtra("question")
        binding.tvClose.setOnClickListener(CourseDialogClickListener2(this, 1))
    }
}

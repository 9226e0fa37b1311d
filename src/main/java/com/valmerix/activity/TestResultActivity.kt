/*
 * Shows a tabbed ViewPager2 with one tab per entry of the result_tabs array, each page a
 * QuizScoreFragment. Every page gets a copy of the activity's extras plus a solutions flag, which
 * is true only for position 1, so one fragment class serves both the score and the solutions.
 */
package com.valmerix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.valmerix.R
import com.valmerix.databinding.ActivityTestResultBinding
import com.valmerix.fragment.QuizScoreFragment

/**
 * A test's result (extras courseId, subCourseId, quizId, quizName, quizGuid, and from the test
 * just taken questionList and isQuizMode): page 0 is the score, page 1 the solutions.
 */
class TestResultActivity : AppCompatActivity() {
    lateinit var binding: ActivityTestResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titles = resources.getStringArray(R.array.result_tabs)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = QuizScoreFragment().apply {
                // The extras are copied into a new Bundle, so adding the flag leaves the intent's
                // own extras unchanged; missing extras give an empty bundle.
                arguments = Bundle(intent.extras ?: Bundle()).apply { putBoolean("solutions", position == 1) }
            }
        }
        // attach() links the tabs to the pager; the tab labels come from the same array that sets
        // the page count, so their indices line up.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}

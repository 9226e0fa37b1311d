/*
 * Shows three fragments as pages of a ViewPager2 under a TabLayout. The tab names come from the
 * analysis_tabs string array, and TabLayoutMediator keeps tab and page in step.
 */
package com.valmerix.ui.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.valmerix.R
import com.valmerix.databinding.ActivityBaseFragBinding
import com.valmerix.fragment.AnalysisFragment
import com.valmerix.fragment.MyActivityFragment
import com.valmerix.ui.AnalysisFragNewKot

/** My analysis, opened from the home menu: the analysis, the test results and the user's activity as tabs. */
class BaseFragActivity : AppCompatActivity() {
    lateinit var binding: ActivityBaseFragBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseFragBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.my_analysis)
        val titles = resources.getStringArray(R.array.analysis_tabs)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // The page count comes from the titles array, so the array must match the cases in
            // createFragment; a fourth title would give another MyActivityFragment.
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AnalysisFragNewKot()
                1 -> AnalysisFragment()
                else -> MyActivityFragment()
            }
        }
        // attach() must come after the adapter is set, because the mediator builds its tabs from
        // the adapter's item count.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}

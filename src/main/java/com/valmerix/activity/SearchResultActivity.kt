/*
 * Builds a four-tab pager for the search query given as an extra, or shows the empty view when the
 * query is blank. Every tab gets the same course id and question flag, the content-type argument
 * tells the tabs apart, and position 3 uses the tests fragment. The pager and query are kept in
 * the companion so other code can switch tabs through openTab. The DemandType extra picks the
 * starting tab and is 0 when absent.
 */
package com.valmerix.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valmerix.R
import com.valmerix.databinding.TabLayoutBinding
import com.valmerix.fragment.FilterFragment
import com.valmerix.fragment.SearchTestsFragment

/**
 * The results of a search (extra query): the tabs All, Docs and Videos (FilterFragment) and Tests
 * (SearchTestsFragment). A raised demand (extras DemandType 1 doc, 2 video, 3 test, courseId,
 * isFromQuestion) opens on the tab of its type and searches within its course.
 */
class SearchResultActivity : AppCompatActivity() {
    lateinit var binding: TabLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.tab_layout, null) as CoordinatorLayout
        // The binding is put together by hand from the inflated root's views, so each of these ids
        // must exist in tab_layout.
        binding = TabLayoutBinding(root, root.findViewById(R.id.emptyView), root.findViewById(R.id.tabLayout),
            root.findViewById(R.id.shadowView), root.findViewById(R.id.progressView), root.findViewById(R.id.viewPager))
        setContentView(root)
        // Both companion fields are set before the empty check, so they refer to this screen even
        // when no tabs are built.
        query = intent.getStringExtra("query")
        viewPager = binding.viewPager
        if (TextUtils.isEmpty(query)) {
            binding.emptyView.visibility = View.VISIBLE
            return
        }
        val courseId = intent.getStringExtra("courseId")
        val fromQuestion = intent.getBooleanExtra("isFromQuestion", false)
        val titles = intArrayOf(R.string.search_tab_all, R.string.search_tab_docs, R.string.search_tab_videos, R.string.search_tab_tests)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size

            override fun getItem(position: Int): Fragment = Bundle().run {
                putString("courseId", courseId)
                putBoolean("isFromQuestion", fromQuestion)
                // Positions 0 and 3 send an empty type, 1 sends "p" and 2 sends "v"; the Docs tab,
                // for example, gets "p".
                putString("contentType", arrayOf("", "p", "v", "")[position])
                (if (position == 3) SearchTestsFragment() else FilterFragment()).also { it.arguments = this }
            }

            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        viewPager.setPageTransformer(false, androidx.compose.animation.a(0))
        binding.tabLayout.setupWithViewPager(viewPager)
        openTab(intent.getIntExtra("DemandType", 0))
    }

    override fun onDestroy() {
        // A detached pager is swapped in only if the companion still points at this screen's
        // pager, so a newer screen's pager is left in place.
        if (viewPager === binding.viewPager) {
            viewPager = ViewPager(applicationContext)
        }
        super.onDestroy()
    }

    companion object {
        /** The pager of the screen shown last. */
        lateinit var viewPager: ViewPager

        /** The query of the screen shown last. */
        var query: String? = null

        @JvmStatic
        fun openTab(position: Int) {
            viewPager.currentItem = position
        }
    }
}

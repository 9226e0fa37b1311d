/*
 * Lists the tests held by the host RecommendedDocActivity, showing each test's name and chapter
 * with no lock, or an empty-state text when there are none. showTests copies the activity's list
 * into testList, and the inner TestsAdapter reads testList on every bind. The companion's
 * onTestClick logs the click and opens the test at a given position.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.c
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.databinding.FragmentDocListBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.datamodels.Test
import com.valmerix.util.DiscussNavigator

/** The tests tab of the documents-and-tests screen: the tests of the enrolled courses not attempted yet. */
class RecommendedDocFragment : Fragment() {
    var binding: FragmentDocListBinding? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var testList: List<Test> = emptyList()
    private val adapter = TestsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val b = FragmentDocListBinding.inflate(inflater, container, false)
        binding = b
        b.rvList.layoutManager = LinearLayoutManager(requireContext())
        b.rvList.adapter = adapter
        b.tvEmpty.setText(R.string.recommended_no_tests)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showTests()
    }

    fun showTests() {
        // Returns when onCreateView has not yet set binding.
        val b = binding ?: return
        // The list is copied, so later changes in the activity reach the rows only when showTests
        // runs again. The cast fails if the host is any other activity.
        testList = ArrayList((requireActivity() as RecommendedDocActivity).tests)
        adapter.notifyDataSetChanged()
        b.tvEmpty.visibility = if (testList.isEmpty()) View.VISIBLE else View.GONE
    }

    inner class TestsAdapter : RecyclerView.Adapter<DocListFragment.Row>() {
        override fun getItemCount() = testList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DocListFragment.Row(ItemUpNextBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: DocListFragment.Row, position: Int) {
            val test = testList[position]
            holder.row.tvItemTitle.text = test.getTestName()
            holder.row.tvItemDuration.text = test.getChapterName()
            // Tests are never shown locked here.
            holder.row.tvLock.visibility = View.GONE
            // bindingAdapterPosition is read when the row is tapped, not at bind time, so the
            // click uses the row's current place in the list.
            holder.row.root.setOnClickListener { c(this@RecommendedDocFragment, 0).onItemClick(holder.bindingAdapterPosition, it) }
        }
    }

    companion object {
        /** A test of the list opens it. */
        @JvmStatic
        fun onTestClick(recommendedFragment: RecommendedDocFragment, position: Int) {
            recommendedFragment.firebaseAnalytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
            // position must be a valid index into testList.
            val testData = recommendedFragment.testList[position]
            DiscussNavigator.openTest(testData.getTestId(), recommendedFragment.requireActivity(), testData.getCourseId(), testData.getCategoryId())
        }
    }
}

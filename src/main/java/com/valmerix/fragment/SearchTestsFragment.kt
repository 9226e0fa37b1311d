/*
 * Pages through the tests matching the search's query and shows those in the picked category.
 * loadTests asks for the page numbered by page, and each answer is appended to allUniversalTests
 * and passed to filterTests. filterTests rebuilds the shown rows from the whole accumulated list
 * each time, not from the new page alone. The category sheet is filled once, from the first answer
 * that brings categories. loading and listEndReached guard loadTests, so the first load, scrolling
 * at the bottom and a category change can all call it without sending the same page twice.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.SearchResultActivity
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.databinding.FragmentSearchTestsBinding
import com.valmerix.datamodels.CourseListItem
import com.valmerix.datamodels.SearchResponse
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * The search's Tests tab: the tests matching the query, a page at a time as the list is scrolled
 * to its end ([allUniversalTests] holds those loaded), shown for the category picked in the
 * category sheet ([sortBy], "" all).
 */
class SearchTestsFragment : Fragment() {
    lateinit var binding: FragmentSearchTestsBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var testList: List<Test> = ArrayList()
    /**
     * Every test loaded so far, across all pages; filterTests draws the shown rows from it.
     */
    val allUniversalTests = ArrayList<Test>()
    /**
     * The categories offered in the sheet; the picked name is matched here to find its categoryId.
     */
    val sortList = ArrayList<CourseListItem>()
    var sortBy = ""
    var sourceUrl: String? = null
    /** False once a category is picked: the end of the list is looked for again in that category. */
    var preserveListEndReachedFlag = true
    /**
     * Set once an answer brings fewer than PAGE tests; only filterTests clears it again, after a
     * category is picked.
     */
    private var listEndReached = false
    /**
     * True while a request is out, so a second scroll event does not send the same page twice.
     */
    private var loading = false
    /**
     * The next page to ask for; it advances only on success, so after an error the same page is
     * asked again.
     */
    private var page = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchTestsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        sourceUrl = if (requireArguments().getBoolean("isFromQuestion")) "question search" else "search"
        // The rows start empty; the first answer fills them through filterTests.
        binding.rvTests.adapter = TextRowAdapter(ArrayList(), androidx.constraintlayout.core.motion.utils.d(this, 0))
        binding.rvTests.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, that is
                // at its end; repeated events there are dropped by the guards in loadTests.
                if (!recyclerView.canScrollVertically(1)) loadTests()
            }
        })
        binding.tvSelectedCategory.setOnClickListener {
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                // The sheet lists the category names in sortList's order, and that list is empty
                // until an answer with categories arrives.
                adapter = TextRowAdapter(sortList.map { it.categoryName }, FragmentHostDelegate<Any>(this@SearchTestsFragment, dialog))
            })
            dialog.show()
        }
        // The first page is asked for as soon as the view exists.
        loadTests()
    }

    /** Asks for the next page of tests, unless one is on its way or the last was reached. */
    fun loadTests() {
        if (loading || listEndReached) return
        // Without a network nothing is sent and loading stays false, so a later scroll tries
        // again.
        if (!CommonUtil.isNetworkAvailable(activity)) return androidx.appcompat.widget.j.C(activity)
        loading = true
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(UserCacheManager(requireContext()).getToken(), "token")
            .add(SearchResultActivity.query, "query").add(requireArguments().getString("courseId"), "courseId").add(page, "page").build()
        RestClient.getApiService().getSearchResults(params.map).enqueue(object :
            ResponseResolver<SearchResponse>(requireActivity(), "GetSearchResults", params.toString()) {
            override fun success(body: SearchResponse) {
                loading = false
                // A short page ends the paging: with PAGE 10, an answer of 10 tests keeps
                // listEndReached false and the next scroll asks for the following page, while an
                // answer of 7 sets it true and stops further requests.
                page++
                listEndReached = body.tests.size < PAGE
                if (sortList.isEmpty()) sortList.addAll(body.testCategories)
                allUniversalTests.addAll(body.tests)
                // The whole accumulated list is filtered again, with the category picked now.
                filterTests(allUniversalTests, sortBy)
            }

            override fun onError(error: APIError) {
                // Clearing the flag lets a later scroll retry; the rows already shown stay, and
                // the error text appears in the empty view.
                loading = false
                binding.tvEmpty.text = error.message
                binding.tvEmpty.visibility = View.VISIBLE
            }
        })
    }

    /** Shows the tests of [list] in category [category] ("" every category). */
    fun filterTests(list: List<Test>, category: String) {
        // Runs once per category pick: the flag is set back first, so the filterTests call that
        // the new answer makes does not reset paging again.
        if (!preserveListEndReachedFlag) {
            preserveListEndReachedFlag = true
            // A category may have more tests on pages not yet loaded, so the end is looked for
            // again.
            listEndReached = false
            loadTests()
        }
        val categoryId = sortList.firstOrNull { it.categoryName == category }?.categoryId
        // An empty category keeps every test; otherwise a test stays when its categoryId equals
        // that of the sortList entry named category.
        testList = list.filter { category.isEmpty() || it.categoryId == categoryId }
        (binding.rvTests.adapter as TextRowAdapter).rows = testList.map { it.testName }
        // The rows were replaced rather than appended, so the whole list is redrawn.
        binding.rvTests.adapter!!.notifyDataSetChanged()
        // The message is set back here because onError may have replaced it with an error text.
        binding.tvEmpty.setText(R.string.search_nothing)
        binding.tvEmpty.visibility = if (testList.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        /** The backend's page size. */
        const val PAGE = 10
    }
}

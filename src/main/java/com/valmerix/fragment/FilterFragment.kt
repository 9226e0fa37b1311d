/*
 * Shows one search results tab: on view creation it wires three lists (filter chips, matching
 * contents and test rows) and starts a search with the query read from SearchResultActivity and
 * the cached token. loadResults sends that query with the selected filter and course id. Its
 * callback fills the chips, replaces the contents with those matching the tab's contentType and,
 * on the All tab only, adds up to three tests plus a view-all row. The lists are changed in place
 * and each adapter is then notified, while show keeps exactly one of six state layouts visible.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.SearchResultActivity
import com.valmerix.adapter.SearchContentAdapter
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.FragmentFilterBinding
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.SearchResponse
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * A search results tab (argument contentType: "" every kind, "p" docs, "v" videos): the subject
 * filters, then the matching contents and, on the All tab, the first tests with a last row that
 * opens the Tests tab. [selectedFilter] is the subject shown ("" all).
 */
class FilterFragment : Fragment() {
    lateinit var binding: FragmentFilterBinding
    lateinit var userSessionManager: UserCacheManager
    lateinit var filterAdapter: FilterAdapter
    /**
     * Filled from the first answer that carries any filters and kept after that, so a later search
     * under a chosen filter does not replace the chips.
     */
    val filters = ArrayList<Category>()
    /**
     * Runs in step with testRows: entry i is the test behind row i, and on the All tab the last
     * entry is an empty Test standing for the view-all row.
     */
    val testList = ArrayList<Test>()
    /**
     * Sent as the "filter" parameter; when a search finds nothing, an empty value leads to the
     * empty layout and any other value to the suggestion layout.
     */
    var selectedFilter = ""
    private val contents = ArrayList<Content>()
    private val testRows = ArrayList<CharSequence>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userSessionManager = UserCacheManager(requireContext())
        filterAdapter = FilterAdapter(filters, androidx.compose.runtime.e(this, 0))
        binding.rvFilters.adapter = filterAdapter
        // The flags come from the fragment's arguments (isFromQuestion) and the host activity's
        // intent (bundleId, 0 when absent); requireArguments throws if the fragment was created
        // without arguments.
        binding.rvContents.adapter = SearchContentAdapter(requireActivity(), contents,
            requireArguments().getBoolean("isFromQuestion"), requireActivity().intent.getIntExtra("bundleId", 0))
        binding.rvTests.adapter = TextRowAdapter(testRows, androidx.compose.animation.core.o0(this, 0))
        // Set before the first search so the loading layout that loadResults shows already has its
        // text.
        binding.loadingLayout.tvEmptyText.setText(R.string.search_loading)
        loadResults(SearchResultActivity.query, userSessionManager.getToken())
    }

    /** Searches [query] within the selected filter; the answer replaces the shown results. */
    fun loadResults(query: String?, token: String?) {
        // Offline: only the no-internet layout shows, no request is sent and the lists keep what
        // they had.
        if (!CommonUtil.isNetworkAvailable(activity)) return show(binding.noInternetLayout)
        show(binding.loadingLayout.container)
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(token, "token").add(query, "query")
            .add(selectedFilter, "filter").add(requireArguments().getString("courseId"), "courseId").build()
        RestClient.getApiService().getSearchResults(params.map).enqueue(object :
            ResponseResolver<SearchResponse>(requireActivity(), "GetSearchResults", params.toString()) {
            override fun success(body: SearchResponse) {
                if (filters.isEmpty()) filters.addAll(body.filters)
                filterAdapter.notifyDataSetChanged()
                val type = requireArguments().getString("contentType")
                contents.clear()
                // The type match ignores case, and a null or empty contentType keeps every
                // content; for example "v" keeps contents of type "V" or "v" and drops "p".
                contents.addAll(body.contents.filter { TextUtils.isEmpty(type) || it.type.equals(type, true) })
                testList.clear()
                testRows.clear()
                // Example: an answer with 5 tests on the All tab gives testList 3 tests plus the
                // empty Test (4 entries) and 4 rows, the last being the view-all text.
                if (TextUtils.isEmpty(type) && body.tests.isNotEmpty()) {
                    testList.addAll(body.tests.take(3))
                    testList.forEach { testRows.add(it.testName) }
                    // The last row stands for every test: it opens the Tests tab.
                    testList.add(Test())
                    testRows.add(getString(R.string.view_all) + " " + getString(R.string.search_tab_tests))
                }
                binding.rvContents.adapter!!.notifyDataSetChanged()
                binding.rvTests.adapter!!.notifyDataSetChanged()
                // Any content or test row shows the content layout; with nothing found, no filter
                // gives the empty layout and a chosen filter gives the suggestion layout.
                show(when {
                    contents.isNotEmpty() || testList.isNotEmpty() -> binding.contentLayout
                    selectedFilter.isEmpty() -> binding.emptyLayout
                    else -> binding.suggestionLayout
                })
            }

            // On an error the message replaces every other state; the lists keep the results of
            // the previous search.
            override fun onError(error: APIError) {
                binding.errorLayout.text = error.message
                show(binding.errorLayout)
            }
        })
    }

    /**
     * Views are compared by identity, so exactly the passed view becomes visible and the other
     * five are gone; passing a view outside this set hides all six.
     */
    private fun show(view: View) {
        for (state in arrayOf(binding.loadingLayout.container, binding.contentLayout, binding.emptyLayout,
            binding.suggestionLayout, binding.errorLayout, binding.noInternetLayout)) {
            state.visibility = if (state === view) View.VISIBLE else View.GONE
        }
    }

    /** The filter chips; the selected one is highlighted. */
    class FilterAdapter(private val filters: List<Category>, private val listener: ItemClickListener?) :
        RecyclerView.Adapter<TextRowAdapter.Row>() {
        /**
         * Starts on the first chip and is only read here; whatever changes it must also notify the
         * adapter for the highlight to move.
         */
        var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextRowAdapter.Row(
            LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false).apply {
                // Chips take the width of their text rather than the row layout's width; the cast
                // throws if the item layout's root is not a TextView.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } as TextView)

        override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
            holder.text.text = filters[position].name
            // A background of 0 clears the highlight on rows that are no longer selected, since
            // recycled rows keep their last background.
            holder.text.setBackgroundResource(if (position == selectedPosition) R.color.test_filter_selected else 0)
            // The position is read at click time through bindingAdapterPosition, so a tap still
            // maps to the right chip after the list changes; with no listener no click handler is
            // set.
            holder.text.setOnClickListener(if (listener == null) null else View.OnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) })
        }

        override fun getItemCount() = filters.size
    }
}

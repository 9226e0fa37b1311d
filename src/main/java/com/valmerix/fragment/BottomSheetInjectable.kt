package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.Course.CourseClickDispatcher
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.databinding.FragmentMyActivityBinding
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.MyActivityViewModel

/**
 * The user's viewed (argument "tab" 0) or rated (1) content in a sheet, a page at a time: the
 * first page loads as the sheet opens, "load more" (CourseClickDispatcher 6) asks for the next.
 * Its host hands out Hilt's activity component (see HiltBottomSheetFragment).
 */
class BottomSheetInjectable : HiltBottomSheetFragment() {
    var selectedTab = 0
    /** The page last asked for: the first request raises it to page 0. */
    var currentPage = -1
    var binding: FragmentMyActivityBinding? = null
    var userCacheManager: UserCacheManager? = null
    private val rows = ArrayList<CharSequence>()
    private var shown: CommonResponse? = null

    fun myActivityViewModel() = ViewModelProvider(this)[MyActivityViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyActivityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectedTab = arguments?.getInt("tab") ?: 0
        userCacheManager = UserCacheManager(requireContext())
        binding!!.rvActivity.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvActivity.adapter = TextRowAdapter(rows, null)
        val loadMore = CourseClickDispatcher(this, 6)
        binding!!.tvLoadMore.setOnClickListener(loadMore)
        loadMore.onClick(binding!!.tvLoadMore)
    }

    /** Adds a loaded page; load-more stays while there is more content than is listed. */
    fun showContentPage(page: CommonResponse?) {
        val binding = binding ?: return
        binding.progressBar.visibility = View.GONE
        if (page == null || page === shown) return
        shown = page
        page.content.orEmpty().forEach { rows.add(it.title ?: "") }
        binding.rvActivity.adapter!!.notifyDataSetChanged()
        binding.tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.tvLoadMore.visibility = if (rows.size < page.totalCount) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

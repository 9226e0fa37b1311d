package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.e0
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.activity.ForumActivity1
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.databinding.FragmentMyActivityBinding
import com.valmerix.datamodels.HomeFeedResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.MyActivityViewModel

/** My activity: the questions the user posted, page by page (10 a page) from the timeline. */
class MyActivityFragment : Fragment() {
    var binding: FragmentMyActivityBinding? = null
    var userCacheManager: UserCacheManager? = null
    val viewModel: MyActivityViewModel by lazy { ViewModelProvider(this)[MyActivityViewModel::class.java] }
    var userId = ""
    var currentPage = 0
    private val rows = ArrayList<CharSequence>()
    private val posts = ArrayList<HomeFeedResponse.Feed>()
    private var shown: HomeFeedResponse? = null
    /** A question's forum page was opened: the list loads again on return. */
    private var questionOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyActivityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userCacheManager = UserCacheManager(requireContext())
        userId = userCacheManager!!.getUserId()
        binding!!.rvActivity.layoutManager = LinearLayoutManager(requireContext())
        // A question opens its forum page.
        binding!!.rvActivity.adapter = TextRowAdapter(rows) { position, _ ->
            val post = posts[position]
            questionOpened = true
            startActivity(Intent(requireContext(), ForumActivity1::class.java).putExtra("chat_group_id", post.chatGroupId)
                .putExtra("chat_name", post.chatName).putExtra("question", post.post).putExtra("answer", post.answer)
                .putStringArrayListExtra("answers", post.answers))
        }
        binding!!.tvLoadMore.setOnClickListener(OnClickDispatcher(this, 3))
        viewModel.userProfileTimelineLiveData.observe(viewLifecycleOwner, Observer(e0(this, 2)))
        load()
    }

    /** Back from a question's forum page, the list loads again from its first page, with the answers given there. */
    override fun onResume() {
        super.onResume()
        if (!questionOpened) return
        questionOpened = false
        shown = null
        currentPage = 0
        posts.clear()
        rows.clear()
        binding!!.rvActivity.adapter!!.notifyDataSetChanged()
        load()
    }

    private fun load() {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) {
            androidx.appcompat.widget.j.C(requireActivity())
            return
        }
        binding!!.progressBar.visibility = View.VISIBLE
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.getToken(), "token")
            add(userId, "UserId")
            add(currentPage, "page")
            add(1, "type")
        })
        viewModel.viewData(params.map, requireActivity())
    }

    /**
     * Adds a loaded page to the list. Every observer of the timeline gets the same answer, so an
     * answer already shown is skipped; load-more stays while the timeline holds more posts.
     */
    fun showActivityPage(page: HomeFeedResponse?) {
        val binding = binding ?: return
        binding.progressBar.visibility = View.GONE
        if (page == null || page === shown) return
        shown = page
        posts.addAll(page.feeds.orEmpty())
        page.feeds.orEmpty().forEach { rows.add(it.post + if (it.answer.isNullOrEmpty()) "" else "\n" + it.answer) }
        binding.rvActivity.adapter!!.notifyDataSetChanged()
        binding.tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.tvLoadMore.visibility = if (rows.size < page.totalCount) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

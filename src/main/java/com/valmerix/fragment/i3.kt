package com.valmerix.fragment

import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.R
import com.valmerix.datamodels.Content
import com.valmerix.viewmodels.DiscussTabViewModel

/**
 * The viewed documents and videos kept offline (cache "recently_viewed", as the viewers write it and
 * [DiscussTabViewModel.fetchCachedData] reads it) for My activity's results: the list is shown
 * under the user's name, or its header is hidden when nothing was viewed.
 */
class i3(val fragment: ResultData, val viewModel: DiscussTabViewModel) : (String?) -> Unit {
    override fun invoke(json: String?) {
        val binding = fragment.binding ?: return
        val viewed: List<Content> = if (json == null) emptyList()
            else Gson().fromJson(json, object : TypeToken<List<Content>>() {}.type)
        fragment.viewedContentList!!.clear()
        fragment.viewedContentList!!.addAll(viewed)
        fragment.viewedContentAdapter!!.notifyDataSetChanged()
        binding.tvViewedTitle.text = fragment.getString(R.string.viewed_by_user, fragment.userName, viewed.size)
        val shown = if (viewed.isEmpty()) View.GONE else View.VISIBLE
        binding.tvDocVideo.visibility = shown
        binding.tvViewedTitle.visibility = shown
        binding.rvViewedContent.visibility = shown
    }
}

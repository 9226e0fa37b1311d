/*
 * Fetches the user's forum timeline one page at a time and shows each feed's post text as a row in
 * a RecyclerView built in code. Each reply either restarts the list (page 1) or extends it, and
 * discussionList is then mapped whole into the adapter's rows.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.datamodels.HomeFeedResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/** The user's recent discussions, a page at a time; nothing in the app shows it yet. */
class RecentDiscussionFragment : Fragment() {
    var discussionList: ArrayList<HomeFeedResponse.Feed?>? = ArrayList()
    /** The last page loaded. */
    var page = 1
    private val adapter = TextRowAdapter(emptyList(), null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The request starts before the view is returned; its reply fills the adapter later.
        loadDiscussions(1)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RecentDiscussionFragment.adapter
        }
    }

    /** Page [page] (1 is the first, which starts the list again). */
    fun loadDiscussions(page: Int) {
        val user = UserCacheManager(requireContext())
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(user.getToken(), "token")
            .add(user.getUserId(), "UserId").add(page - 1, "page").build()
        RestClient.getApiService().getUserProfileTimelineForum(params.map).enqueue(
            object : ResponseResolver<HomeFeedResponse>(activity, "UserProfile_TimeLine_Pagination", params.toString()) {
                override fun success(body: HomeFeedResponse?) {
                    // This is set only on success, so a failed request leaves page at the last
                    // page that loaded.
                    this@RecentDiscussionFragment.page = page
                    if (page == 1) discussionList!!.clear()
                    body?.feeds?.let { discussionList!!.addAll(it) }
                    // A null feed or post becomes an empty row, so row positions stay aligned with
                    // discussionList.
                    adapter.rows = discussionList!!.map { it?.post ?: "" }
                    adapter.notifyDataSetChanged()
                }

                override fun onError(error: APIError) {
                    // An error replaces every row with a single row holding its message, while
                    // discussionList keeps its items.
                    adapter.rows = listOf(error.message ?: "")
                    adapter.notifyDataSetChanged()
                }
            })
    }
}

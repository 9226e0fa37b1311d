/*
 * Lists the user's timeline posts, each with its answer on a two-line row, from page 0 of the
 * profile timeline. The request uses the cached token and user id. A successful response replaces
 * the list, and an error writes its message into the empty text.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.HomeFeedResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/** The home screen's feed tab: the questions the user posted and their answers, newest page first. */
class FeedFragment : Fragment() {
    var feedRecycler: RecyclerView? = null
    /**
     * Read by the adapter and changed only in the success callback, which clears and refills it.
     */
    private val feeds = ArrayList<HomeFeedResponse.Feed>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        feedRecycler = view.findViewById(R.id.feedRecycler)
        feedRecycler!!.layoutManager = LinearLayoutManager(requireContext())
        feedRecycler!!.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Uses the platform's two-line row layout, with text1 for the post and text2 for the
            // answer.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = feeds[position].post
                holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = feeds[position].answer
            }

            override fun getItemCount() = feeds.size
        }
        val user = UserCacheManager(requireContext())
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(user.getToken(), "token")
            .add(user.getUserId(), "UserId").add(0, "page").build()
        RestClient.getApiService().getUserProfileTimelineForum(params.map).enqueue(
            object : ResponseResolver<HomeFeedResponse>(activity, "UserProfile_TimeLine_Pagination", params.toString()) {
                override fun success(body: HomeFeedResponse?) {
                    // Clearing first makes each response replace the rows instead of appending to
                    // them.
                    feeds.clear()
                    body?.feeds?.let { feeds.addAll(it) }
                    feedRecycler?.adapter?.notifyDataSetChanged()
                    // Visible when no feeds came back, including when the body is null.
                    view.findViewById<View>(R.id.emptyText)!!.visibility = if (feeds.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(error: APIError) {
                    // Only the text changes; the view's visibility stays as the layout or an
                    // earlier success left it.
                    view.findViewById<TextView>(R.id.emptyText)!!.text = error.message
                }
            })
        return view
    }
}

package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedDocRef
import com.valmerix.callback.ActionListener
import com.valmerix.databinding.FragmentDocListBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.datamodels.contentPage.ContentPageList

/**
 * The documents tab of the documents-and-tests screen: the documents of the enrolled courses,
 * course by course; reaching the end of the list shows a loading row and asks for the next course.
 */
class DocListFragment : Fragment() {
    var binding: FragmentDocListBinding? = null

    /** The rows shown: documents, and a null last while more are loading. */
    var contentList: MutableList<Any?> = ArrayList()
    private val adapter = DocsAdapter()
    /** At the list's end: the loading row, then the next page. */
    private val loadMoreListener: ActionListener = androidx.compose.runtime.e(this, 0)

    private val host get() = requireActivity() as RecommendedDocActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentDocListBinding.inflate(inflater, container, false)
        binding = b
        b.rvList.layoutManager = LinearLayoutManager(requireContext())
        b.rvList.adapter = adapter
        b.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1) && host.hasMoreDocuments()) loadMoreListener.removePlaceholder()
            }
        })
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showDocuments()
    }

    /** Shows the documents loaded so far; while they fill less than a screen, the next course is asked for. */
    fun showDocuments() {
        val b = binding ?: return
        contentList = ArrayList<Any?>(host.documents)
        adapter.notifyDataSetChanged()
        val more = host.hasMoreDocuments()
        b.tvEmpty.setText(R.string.recommended_no_docs)
        b.tvEmpty.visibility = if (contentList.isEmpty() && !more) View.VISIBLE else View.GONE
        if (more && contentList.isEmpty()) {
            contentList.add(null)
            loadMore()
        } else if (more && contentList.size < SCREENFUL) {
            loadMoreListener.removePlaceholder()
        }
    }

    fun onDocumentsFailed() {
        val b = binding ?: return
        if (contentList.lastOrNull() == null) contentList.remove(null)
        adapter.notifyDataSetChanged()
        if (contentList.isEmpty()) {
            b.tvEmpty.setText(R.string.something_went_wrong)
            b.tvEmpty.visibility = View.VISIBLE
        }
    }

    /** Shows the loading row, and asks the screen for the next page once this scroll is handled. */
    fun loadMore() {
        adapter.notifyDataSetChanged()
        binding?.root?.post(androidx.profileinstaller.i(RecommendedDocRef(host), 6))
    }

    inner class DocsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = contentList.size

        override fun getItemViewType(position: Int) = if (contentList[position] == null) LOADING else DOCUMENT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == LOADING) object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
            else Row(ItemUpNextBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val document = contentList[position] as ContentPageList? ?: return
            val row = (holder as Row).row
            row.tvItemTitle.text = document.title
            row.tvItemDuration.text = document.duration
            row.tvLock.visibility = View.GONE
            row.root.setOnClickListener { host.openDocument(document, "Recommended Docs") }
        }
    }

    class Row(val row: ItemUpNextBinding) : RecyclerView.ViewHolder(row.root)

    companion object {
        const val LOADING = 0
        const val DOCUMENT = 1
        const val SCREENFUL = 10
    }
}

/*
 * Shows the documents of the enrolled courses, read from the host RecommendedDocActivity, in a
 * list whose two toggle filters narrow it to documents whose ids are or are not in the host's read
 * set. showDocuments copies the host's documents and read ids on each resume and clears both
 * toggles. A toggle then filters through DocumentAdapter's DocumentFilter, and tapping it again
 * shows the whole list. updateList is the single place that switches between the list and the
 * empty state.
 */
package com.valmerix.fragment

import com.valmerix.Course.CourseDialogClickListener2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.databinding.FragmentDocumentBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.datamodels.contentPage.ContentPageList

/**
 * The reading tab of the documents-and-tests screen: the documents of the enrolled courses, which
 * the "not read" and "read" filters narrow to those not yet read on this device, or read.
 */
class DocumentFragment : Fragment() {
    var binding: FragmentDocumentBinding? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * The list both filters work on; it changes only in showDocuments.
     */
    var documentList: List<ContentPageList> = emptyList()
    var documentAdapter: DocumentAdapter? = null

    private val host get() = requireActivity() as RecommendedDocActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val b = FragmentDocumentBinding.inflate(inflater, container, false)
        binding = b
        documentAdapter = DocumentAdapter()
        b.rvDocuments.layoutManager = LinearLayoutManager(requireContext())
        b.rvDocuments.adapter = documentAdapter
        b.tvNotViewed.setOnClickListener(CourseDialogClickListener2(this, 9))
        // The not-read toggle has its own listener object, while this one calls onViewedClick
        // directly.
        b.tvViewed.setOnClickListener { onViewedClick(this) }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume picks up documents read since the last visit, but it also drops
        // any filter the user had picked.
        showDocuments()
    }

    /** The documents loaded so far, every one shown until a filter is picked. */
    fun showDocuments() {
        val b = binding ?: return
        // Copied, so the host's later loads don't change the list under a running filter.
        documentList = ArrayList(host.documents)
        // Set before updateList, so the next filter uses the current read state.
        documentAdapter!!.readIds = host.readIds()
        b.tvNotViewed.isSelected = false
        b.tvViewed.isSelected = false
        documentAdapter!!.updateList(documentList)
    }

    inner class DocumentAdapter : RecyclerView.Adapter<DocListFragment.Row>() {
        var readIds: Set<String> = emptySet()
        private var shown: List<ContentPageList> = emptyList()

        /** Shows [list]; an empty one shows the empty state instead. */
        fun updateList(list: List<ContentPageList>) {
            shown = list
            notifyDataSetChanged()
            // Rows are rebound first, then exactly one of the list or the no-data view is shown.
            val empty = list.isEmpty()
            binding?.rvDocuments?.visibility = if (empty) View.GONE else View.VISIBLE
            binding?.noDataView?.llNoData?.visibility = if (empty) View.VISIBLE else View.GONE
        }

        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DocListFragment.Row(ItemUpNextBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: DocListFragment.Row, position: Int) {
            val document = shown[position]
            holder.row.tvItemTitle.text = document.title
            holder.row.tvItemDuration.text = document.duration
            holder.row.tvLock.visibility = View.GONE
            // The row opens the document through the host, tagged with this tab's source name.
            holder.row.root.setOnClickListener { host.openDocument(document, "Recommended Docs Reading") }
        }

        /** Filters the documents by "0" (not read) or "1" (read). */
        inner class DocumentFilter : Filter() {
            /**
             * Android's Filter runs this off the main thread and hands the result to
             * publishResults on the main thread.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Any constraint but "1", including null (its toString is "null"), selects unread
                // documents.
                val read = constraint.toString() == "1"
                // With readIds {"a"} and documents a and b, "1" keeps [a] and "0" keeps [b]. A
                // document with a null id is never in the set, so it counts as unread.
                val found = documentList.filter { (it.id in readIds) == read }
                return FilterResults().apply {
                    values = found
                    count = found.size
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                updateList(results.values as List<ContentPageList>)
            }
        }
    }

    companion object {
        /** The "not read" filter; a second tap shows every document again. */
        @JvmStatic
        fun onNotViewedClick(adapter: DocumentFragment) {
            // First tap: it clears the read toggle, selects this one and filters. Second tap: it
            // clears both and shows the full list.
            if(adapter.binding!!.tvNotViewed!!.isSelected === false) {
                adapter.binding!!.tvViewed!!.isSelected=false
                adapter.binding!!.tvNotViewed!!.isSelected = true;
                // The filter runs asynchronously, so the list updates after this call returns.
                adapter.documentAdapter!!.DocumentFilter().filter("0")
                adapter.firebaseAnalytics!!.logEvent("SubCourse_doc_fltr_notViewed_click", null);
            } else {
                adapter.binding!!.tvViewed!!.isSelected=false
                adapter.binding!!.tvNotViewed!!.isSelected = false;
                adapter.documentAdapter!!.updateList(adapter.documentList);
                adapter.binding!!.rvDocuments!!.visibility= View.VISIBLE
                adapter.binding!!.noDataView!!.llNoData!!.visibility=View.GONE
            }
        }

        /** The "read" filter, the counterpart of [onNotViewedClick]. */
        @JvmStatic
        fun onViewedClick(fragment: DocumentFragment) {
            val b = fragment.binding!!
            // The not-read toggle is cleared in both branches, so at most one toggle is selected.
            b.tvNotViewed.isSelected = false
            if (!b.tvViewed.isSelected) {
                b.tvViewed.isSelected = true
                fragment.documentAdapter!!.DocumentFilter().filter("1")
                fragment.firebaseAnalytics!!.logEvent("SubCourse_doc_fltr_viewed_click", null)
            } else {
                b.tvViewed.isSelected = false
                // The full list comes back through updateList, which also picks the empty state if
                // there are no documents.
                fragment.documentAdapter!!.updateList(fragment.documentList)
            }
        }
    }
}

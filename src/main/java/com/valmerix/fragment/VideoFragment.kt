/*
 * Reads a course's saved details from the content provider on each resume, keeps its videos in
 * videoList and shows them through VideoAdapter. The unviewed filter runs VideoFilter over
 * videoList, which replaces the adapter's rows, and showAll puts the whole list back. Each resume
 * clears both filters, since the list beneath them was read again. The fragment must be made by
 * newInstance, because onResume requires the courseId argument.
 */
package com.valmerix.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.databinding.FragmentVideoBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.sqlite.CourseContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A course's videos, from the course's saved copy (kept by the course screens), with filters for
 * the viewed and the not yet viewed ones; a video opens in the content player. Made with
 * [newInstance] for a course id.
 */
class VideoFragment : Fragment() {
    lateinit var binding: FragmentVideoBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Every video of the course as last read; filtering always starts from this, not from the rows
     * shown.
     */
    var videoList: List<Course> = emptyList()
    val videoAdapter = VideoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        binding.rvVideos.layoutManager = LinearLayoutManager(requireContext())
        binding.rvVideos.adapter = videoAdapter
        binding.viewedFilter.setOnClickListener(OnClickDispatcher(this, 7))
        binding.unviewedFilter.setOnClickListener {
            // The other filter: the videos not viewed yet, or all again on a second tap.
            binding.viewedFilter.isSelected = false
            binding.unviewedFilter.isSelected = !binding.unviewedFilter.isSelected
            firebaseAnalytics.logEvent("SubCourse_vid_fltr_unviewed_click", null)
            // Filter.filter works off the main thread and publishes its result on it; "0" keeps
            // the videos not yet viewed.
            if (binding.unviewedFilter.isSelected) videoAdapter.VideoFilter().filter("0") else showAll()
        }
        return binding.root
    }

    private fun showAll() {
        videoAdapter.updateList(videoList)
        binding.rvVideos.visibility = View.VISIBLE
        binding.emptyState.llEmpty.visibility = View.GONE
    }

    /** Read again on each return, so that a video just watched shows as viewed. */
    override fun onResume() {
        super.onResume()
        // The row is looked up by the course id appended to the provider's course URI.
        val uri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, requireArguments().getString("courseId"))
        val resolver = requireContext().contentResolver
        // Tied to the view's lifecycle, so the read is cancelled if the view goes before it ends.
        viewLifecycleOwner.lifecycleScope.launch {
            val details = withContext(Dispatchers.IO) {
                // Only the course_string column is read; its first row holds the course as JSON,
                // no row gives null and so an empty list, and use closes the cursor.
                resolver.query(uri, arrayOf("course_string"), null, null, null)?.use {
                    if (it.moveToFirst()) Gson().fromJson(it.getString(0), CourseDetailsObject::class.java) else null
                }
            }
            // Only contents typed v or c, in either case, count as videos.
            videoList = details?.courses.orEmpty().filter { it.courseType.equals("v", true) || it.courseType.equals("c", true) }
            binding.viewedFilter.isSelected = false
            binding.unviewedFilter.isSelected = false
            showAll()
            // showAll runs first so the adapter is emptied too; then the empty state replaces the
            // list.
            if (videoList.isEmpty()) showEmpty()
        }
    }

    private fun showEmpty() {
        binding.rvVideos.visibility = View.GONE
        binding.emptyState.llEmpty.visibility = View.VISIBLE
    }

    private fun open(video: Course) {
        val extras = Bundle().apply {
            // A course id that is not a number is sent as 0.
            putLong("conId", video.courseId?.toLongOrNull() ?: 0L)
            putString("contentType", video.courseType)
            putString("click_src", "Sub Course Videos")
            putString("click_src_name", "Sub Course")
        }
        startActivity(Intent(requireContext(), ContentDisplayActivity::class.java).putExtras(extras))
    }

    inner class VideoAdapter : RecyclerView.Adapter<VideoAdapter.Holder>() {
        /**
         * The rows now shown, either all of videoList or a filter's result.
         */
        private var shown: List<Course> = emptyList()

        inner class Holder(val row: ItemUpNextBinding) : RecyclerView.ViewHolder(row.root)

        fun updateList(list: List<Course>) {
            shown = list
            // The list is replaced wholesale, so every row is redrawn.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemUpNextBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = shown.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = shown[position]
            holder.row.tvItemTitle.text = video.title
            // The duration field carries the viewed label instead; rows not yet viewed leave it
            // blank.
            holder.row.tvItemDuration.text = if (video.isRead) getString(R.string.video_viewed) else ""
            // The lock icon is hidden on every row.
            holder.row.tvLock.visibility = View.GONE
            holder.row.root.setOnClickListener { open(video) }
        }

        /** "1" keeps the viewed videos, "0" the others; with none, the empty state shows. */
        inner class VideoFilter : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Any constraint other than "1" counts as unviewed, e.g. "0" keeps the videos
                // whose isRead is false.
                val viewed = constraint.toString() == "1"
                val kept = videoList.filter { it.isRead == viewed }
                return FilterResults().apply {
                    values = kept
                    count = kept.size
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // performFiltering set values to a List<Course>, which this cast relies on.
                updateList(results.values as List<Course>)
                binding.rvVideos.visibility = if (results.count == 0) View.GONE else View.VISIBLE
                binding.emptyState.llEmpty.visibility = if (results.count == 0) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        /**
         * The course id goes in the arguments, where onResume reads it.
         */
        fun newInstance(courseId: String) = VideoFragment().apply { arguments = Bundle().apply { putString("courseId", courseId) } }
    }
}

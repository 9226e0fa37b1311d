package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.CourseClickDispatcher
import com.valmerix.R
import com.valmerix.ValmerixApplication
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.ActivityHeaderSingleViewBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.fragment.DocListFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * One course's documents, videos or both (extras courseID, Title, SubTitle, TYPE "DOC", "VIDEO" or
 * "DOCVIDEO", isActiveSubscriptionOfCourseID, CAT_ID, CAT_NAME), opened from the Learn tab, with the
 * "All" and "Free" filters and the documents-only one; without the course's plan the "View plans" card slides in as the list
 * scrolls down.
 */
class HeaderSingleViewActivity : AppCompatActivity() {
    lateinit var binding: ActivityHeaderSingleViewBinding
    var docsAdapter: DocsAdapter? = null
    /** The list's adapter, as the documents filter (ClickHandler 1) names it. */
    val adapter: DocsAdapter? get() = docsAdapter
    var isFreeFilter = false
    var isDocsFilterOn = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var catId: String? = null
    var catName: String? = null
    var bundleId = 0
    var courseId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeaderSingleViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        courseId = intent.getStringExtra("courseID")
        catId = intent.getStringExtra("CAT_ID")
        catName = intent.getStringExtra("CAT_NAME")
        binding.tvTitle.text = intent.getStringExtra("Title")
        binding.tvSubTitle.text = intent.getStringExtra("SubTitle")
        docsAdapter = DocsAdapter(intent.getBooleanExtra("isActiveSubscriptionOfCourseID", false))
        binding.rvDocs.layoutManager = LinearLayoutManager(this)
        binding.rvDocs.adapter = docsAdapter
        binding.tvAll.isSelected = true
        binding.tvAll.setOnClickListener(ViewClickDispatcher2(this, 1))
        binding.tvFree.setOnClickListener {
            binding.tvFree.isSelected = true
            binding.tvAll.isSelected = false
            docsAdapter!!.showOnlyFree = true
            isFreeFilter = true
            docsAdapter!!.notifyDataSetChanged()
        }
        binding.otherFilter.isSelected = true
        binding.docsFilter.setOnClickListener(ClickHandler(this, 1))
        binding.otherFilter.setOnClickListener {
            binding.otherFilter.isSelected = true
            binding.docsFilter.isSelected = false
            docsAdapter!!.docsOnly = false
            isDocsFilterOn = false
            docsAdapter!!.notifyDataSetChanged()
        }
        // Without the course's plan the card slides in as the list scrolls down, and out as it scrolls up.
        if (!docsAdapter!!.subscribed) binding.nestedScrollView.setOnScrollChangeListener(SwitchingCallback(0, IntArray(1), this))
        binding.tvViewPlans.setOnClickListener(CourseClickDispatcher(this, 2))
        loadContents()
    }

    /** The course's contents of the screen's type, in the course's order. */
    private fun loadContents() {
        val params = CommonParams(CommonParams.Builder()
            .add("YOUR_API_KEY", "apiKey")
            .add(UserCacheManager(this).getToken(), "token")
            .add(courseId, "courseId")
            .add("", "contentId")).getMap()
        val type = intent.getStringExtra("TYPE") ?: "DOCVIDEO"
        lifecycleScope.launch {
            val found = try {
                (application as ValmerixApplication).mainRepository().getUpNext(params).body()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                null
            }
            if (found == null) {
                Toast.makeText(this@HeaderSingleViewActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return@launch
            }
            docsAdapter!!.contents = found.orEmpty().filter {
                val document = RecommendedDocActivity.isDocument(it.contentType)
                type == "DOCVIDEO" || document == (type == "DOC")
            }
            docsAdapter!!.notifyDataSetChanged()
        }
    }

    private fun open(content: ContentPageList) {
        // A flash-card deck opens in its own screen, as the course page opens one.
        if (content.contentType.equals("f", true)) return ContentLauncher.openContent(this, "f", content.id)
        val extras = Bundle().apply {
            putLong("conId", content.id?.toLongOrNull() ?: 0L)
            putString("contentType", content.contentType)
            putString("click_src", "Learn Header")
            putString("click_src_name", intent.getStringExtra("SubTitle"))
        }
        val document = RecommendedDocActivity.isDocument(content.contentType)
        startActivity(Intent(this, if (document) DocViewerActivity::class.java else ContentDisplayActivity::class.java).putExtras(extras))
    }

    /** The contents, all or only the free ones; without the course's plan one that is not free, in a course with a price, is locked and opens the plans. */
    inner class DocsAdapter(val subscribed: Boolean) : RecyclerView.Adapter<DocListFragment.Row>() {
        var contents: List<ContentPageList> = emptyList()
        var showOnlyFree = false
        var docsOnly = false
        private val shown get() = contents.filter {
            (!showOnlyFree || it.isFree) && (!docsOnly || RecommendedDocActivity.isDocument(it.contentType))
        }

        init {
            // Each refresh shows the empty state when the filter leaves nothing.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    binding.noDataView.llNoData.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
                }
            })
        }

        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DocListFragment.Row(ItemUpNextBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: DocListFragment.Row, position: Int) {
            val content = shown[position]
            val locked = !subscribed && !content.isFree && content.coursePrice > 0
            holder.row.tvItemTitle.text = content.title
            holder.row.tvItemDuration.text = content.duration
            holder.row.tvLock.visibility = if (locked) View.VISIBLE else View.GONE
            holder.row.root.setOnClickListener { if (locked) binding.tvViewPlans.performClick() else open(content) }
        }
    }
}

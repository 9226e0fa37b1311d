/*
 * Builds another user's profile screen from a ProfileViewModel. onCreate reads the extras and sets
 * up three lists. Only while the view model holds no user info yet, it starts the user-info,
 * counts, created-courses and uploads requests by passing the activity to their call objects. From
 * then on the view model's LiveData drive the screen: each observer fills its own section, and the
 * user info also starts the category-courses request for the user's first category id. The latest
 * counts are kept in a field so the block button can choose between blocking and unblocking.
 * Errors close the screen through a dialog before any profile is shown, and appear as a toast
 * afterwards.
 */
package com.valmerix.ui.activities

import com.valmerix.Course.CourseClickListener2
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.activity.ViewClickDispatcher
import com.valmerix.activity.ViewClickDispatcher2
import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.valmerix.AppResourceIds
import com.valmerix.DrawableIds
import com.valmerix.activity.ActionClickListener2
import com.valmerix.activity.ViewClickListener
import com.valmerix.adapterk.ProfileListAdapter
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.CompProfileBinding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.DiscussContent
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserCounts
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.DiscussNavigator
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ProfileViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Another user's profile (extras userId, and sourceUrl, the link it was opened from): their counts,
 * the courses they created and those of their class, their uploads and the contents they rated five
 * stars, five of each until "view more"; follow, block, report, and invite a friend.
 */
class NewCompProfileActivity : AppCompatActivity() {
    lateinit var userCacheManager: UserCacheManager
    lateinit var defaultSharedPref: SharedPreferences
    lateinit var binding: CompProfileBinding
    lateinit var viewModel: ProfileViewModel
    var userId = ""
    var sourceUrl: String? = null
    /** The report dialog while it shows. */
    var appCompatHelper: Dialog? = null
    /**
     * No itemLimit is set on this adapter, so the uploads observer submits only the first five
     * rated contents to it.
     */
    val ratedAdapter = ProfileListAdapter(DiscussContent::getTitle, OpenContentClickHandler(this))
    /**
     * The full rated list, kept apart from the trimmed list the adapter holds.
     */
    var rated5StarList: List<DiscussContent>? = null
    var coursesAdapter: ProfileListAdapter<Course>? = null
    /**
     * Created courses followed by category courses, with no repeated course ids. showCourses
     * rebuilds it whenever either source changes.
     */
    var allCourses: List<Course> = emptyList()
    var itemsAdapter: ProfileListAdapter<DiscussContent>? = null
    /**
     * The last non-null counts. It stays null until the first counts arrive, and while it is null
     * the block button sends a block.
     */
    private var counts: UserCounts? = null
    private var closeDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userCacheManager = UserCacheManager(this)
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        binding = CompProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string rather than null.
        userId = intent.getStringExtra("userId") ?: ""
        sourceUrl = intent.getStringExtra("sourceUrl")
        // Scoped to the activity, so the view model and its LiveData survive a rotation, which the
        // userInfo check at the end of onCreate relies on.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[ProfileViewModel::class.java]
        coursesAdapter = ProfileListAdapter(Course::getTitle) { course: Course, _: Int -> DiscussNavigator.openCourse(this, course.courseId) }
        itemsAdapter = ProfileListAdapter(DiscussContent::getTitle, OpenContentClickHandler(this))
        // Both lists start capped at five rows. showAllItems lifts the cap for uploads by setting
        // the limit to the list's size.
        coursesAdapter!!.itemLimit = 5
        itemsAdapter!!.itemLimit = 5
        binding.rvCourses.adapter = coursesAdapter
        binding.rvItems.adapter = itemsAdapter
        binding.rvRated.adapter = ratedAdapter

        binding.ivBack.setOnClickListener(ViewClickListener(this, 9))
        binding.btnFollow.setOnClickListener { FollowUnFollowCall(this).call() }
        // Chosen on each tap from the last counts received.
        binding.btnBlock.setOnClickListener { if (counts?.isBlocked == true) UnBlockUserCall(this).call() else BlockUserCall(this).call() }
        binding.btnReport.setOnClickListener { showReportDialog() }
        binding.btnInvite.setOnClickListener(ActionClickListener2(this, 10))
        binding.tvViewMoreRated.setOnClickListener(ViewClickDispatcher(10, Ref.BooleanRef().apply { element = true }, this))
        // Each toggle keeps its own collapsed flag; see toggle for which lambda runs on which tap.
        binding.tvViewMoreCourses.setOnClickListener(toggle({ ShowViewMoreGridCoroutine(this).run() }, { ShowViewLessGridCoroutine(this).run() }))
        binding.tvViewMoreItems.setOnClickListener(toggle({ ShowViewMoreCoroutine(this).run() }, { showAllItems() }))

        viewModel.userInfo.observe(this) { user ->
            binding.tvName.text = user?.name
            // Only the first category id is used, and only if it parses as an Int. For example,
            // ["12", "7"] loads category 12, while ["abc"] or an empty list loads nothing.
            user?.catIds?.firstOrNull()?.toIntOrNull()?.let { CategoryCoursesCall(this, it).call() }
        }
        viewModel.counts.observe(this) { showCounts(it) }
        // Both sources feed one merged list, so whichever arrives first re-renders it with
        // whatever the other holds so far.
        viewModel.createdCourses.observe(this) { showCourses() }
        viewModel.categoryCourses.observe(this) { showCourses() }
        viewModel.uploads.observe(this) { uploads ->
            itemsAdapter!!.submitList(uploads?.uploaded)
            // The link shows only for more than five uploads, matching the five-row cap; with
            // exactly five uploads it stays hidden.
            binding.tvViewMoreItems.visibility = if ((uploads?.uploaded?.size ?: 0) > 5) View.VISIBLE else View.GONE
            rated5StarList = uploads?.rated
            ratedAdapter.submitList(rated5StarList?.take(5))
            binding.tvViewMoreRated.visibility = if ((rated5StarList?.size ?: 0) > 5) View.VISIBLE else View.GONE
        }
        // A follow or block changes the counts and the buttons.
        viewModel.actionDone.observe(this) { if (it != null) CommonCountsCall(this).call() }
        viewModel.error.observe(this) { message ->
            if (message == null) return@observe
            // A profile that cannot be shown is closed with the dialog.
            if (viewModel.userInfo.value == null) {
                if (closeDialog == null) closeDialog = CommonDialog(this).apply { show(null, message, "OK", false, com.valmerix.activity.CallbackDelegate(this@NewCompProfileActivity, 0)) }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
            // Reset after handling so the message is not shown again when the observer fires anew,
            // for example after a rotation. The null check above skips this reset value.
            viewModel.error.value = null
        }
        // Runs only for a fresh view model. After a rotation the retained LiveData still hold the
        // data, and their observers redraw it.
        if (viewModel.userInfo.value == null) {
            UserInfoCall(this).call()
            CommonCountsCall(this).call()
            CreatedCoursesCall(this).call()
            TeacherUploadedDataCall(this).call()
        }
    }

    private fun showCounts(counts: UserCounts?) {
        // Null counts leave the previous counts and views unchanged.
        this.counts = counts ?: return
        binding.tvCounts.text = "${counts.followers} followers · ${counts.following} following · ${counts.courses} courses"
        binding.btnFollow.text = if (counts.isFollowing) "Unfollow" else "Follow"
        // A blocked user cannot be followed until unblocked.
        binding.btnFollow.visibility = if (counts.isBlocked) View.GONE else View.VISIBLE
        binding.btnBlock.text = if (counts.isBlocked) "Unblock" else "Block"
    }

    /** The courses the user created, then the other courses of their class. */
    private fun showCourses() {
        // Created courses come first, and distinctBy keeps the first occurrence, so a course that
        // is both created and in the category stays in its created position. A source that is
        // still null counts as empty.
        allCourses = ((viewModel.createdCourses.value ?: emptyList()) + (viewModel.categoryCourses.value ?: emptyList()))
            .distinctBy { it.courseId }
        coursesAdapter!!.submitList(allCourses)
        binding.tvViewMoreCourses.visibility = if (allCourses.size > 5) View.VISIBLE else View.GONE
    }

    /** "View more" of the uploads: every upload shows. */
    private suspend fun showAllItems() {
        // Waits 200 ms on the main thread before closing the loading dialog that toggle opened.
        delay(200L)
        LoadingDialog.dismiss()
        binding.tvViewMoreItems.text = getString(AppResourceIds.view_less2)
        binding.tvViewMoreItems.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_arrow_up_blue, 0)
        itemsAdapter?.apply {
            // Raising the limit to the current size removes the cap. notifyDataSetChanged is
            // needed because only the limit changed, not the list.
            itemLimit = currentList.size
            notifyDataSetChanged()
        }
    }

    /** A "view more / view less" toggle: [more] cuts the list back to five, [less] shows it all. */
    private fun toggle(more: suspend () -> Unit, less: suspend () -> Unit): View.OnClickListener {
        val collapsed = Ref.BooleanRef().apply { element = true }
        return View.OnClickListener {
            // The flag is flipped before the choice, so the first tap (true to false) runs less,
            // the second runs more, and they alternate from then on.
            collapsed.element = !collapsed.element
            // Shown on every tap; for the uploads list, showAllItems is where it is dismissed.
            LoadingDialog.show(this, "Loading...")
            lifecycleScope.launch(Dispatchers.Main) { if (collapsed.element) more() else less() }
        }
    }

    private fun showReportDialog() {
        val report = ReportUserBinding.inflate(layoutInflater)
        // Each tap inflates a new dialog and binding and keeps the dialog here, replacing any
        // earlier reference.
        appCompatHelper = Dialog(this).apply { setContentView(report.root) }
        report.btnSubmit.setOnClickListener(CourseClickListener2(10, report, this))
        report.btnCancel.setOnClickListener(ViewClickDispatcher2(this, 14))
        appCompatHelper!!.show()
    }

    /** The answer to ReportUser. */
    class ReportUserCallback(private val activity: NewCompProfileActivity, params: String) :
        ResponseResolver<FeedbackResponse>(activity, "ReportUser", params) {
        /**
         * The body is not read; any successful answer just thanks the user.
         */
        override fun success(body: FeedbackResponse?) {
            Toast.makeText(activity, AppResourceIds.thank_you_confirmation, Toast.LENGTH_SHORT).show()
        }

        override fun onError(error: APIError) {
            Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
        }
    }
}

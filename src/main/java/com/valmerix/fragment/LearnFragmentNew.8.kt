package com.valmerix.fragment

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.animation.core.c
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.Course.DialogButtonClickListener
import com.valmerix.Course.DialogCancelListener
import com.valmerix.LayoutIds
import com.valmerix.R
import com.valmerix.ResourceIds
import com.valmerix.adapter.BannerPagerAdapter
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.databinding.DialogBinding
import com.valmerix.databinding.ExpiryBannerBinding
import com.valmerix.databinding.HowToImproveButtonsBinding
import com.valmerix.databinding.HowToImproveDialogBinding
import com.valmerix.databinding.RecentlyViewedBinding
import com.valmerix.databinding.RenewAdBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.GridViewCourse
import com.valmerix.home.HomeActivity.HomeActivityListener
import com.valmerix.util.UserCacheManager
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LearnFragmentNew : BaseFragment(), HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener {

    var countDownTimer: CountDownTimer? = null
    var isDataLoaded = false
    var userCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var renewAdBinding: RenewAdBinding? = null
    var expiryBannerBinding: ExpiryBannerBinding? = null
    /**
     * Index 0 shows courses from every category; higher values select one entry of userCategories.
     */
    var selectedCategoryIndex = 0
    var categoryFilterAdapter: CategoryFilterAdapter? = null
    var checklistAdapter: EnrolledCoursesAdapter? = null
    var bannerPagerAdapter2: BannerPagerAdapter? = null
    /**
     * Caps how many items the adapters show: up to 5 groups in the grid and up to 9 courses in the
     * list.
     */
    var visibleCourseCount = 0
    var hasSegregatedCategories = false
    var hasAllCoursesCategory = false
    var hasRemovedCategories = false
    var selectedCategoryName = ""

    /**
     * Shows a live countdown for a future exam saved in preferences. Otherwise it shows the
     * enrolled-students banner.
     */
    fun setupExamBanner() {
        val sharedPreferences = learnViewModel.defaultPreferences
        val examDate = sharedPreferences.getString("EXAMDATE", "")


        //next exam
        val userCacheManager: UserCacheManager = learnViewModel.userCacheManager
        if (userCacheManager.isUserLoggedIn() && !examDate.isNullOrEmpty()) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // The stored date must match "yyyy-MM-dd HH:mm"; otherwise parse throws
            // ParseException.
            val examDateTime: Date = sdf.parse(examDate)
            val currentDateAndTime = Date()
            if (examDateTime > currentDateAndTime) {
                // A ViewStub loses its parent once inflated, so the countdown banner is built only
                // on the first call. Later calls with an upcoming exam skip straight to the
                // return.
                if (binding.examCountdownStub.parent != null) {
                    val examBanner1 = binding.examCountdownStub.inflate()
                    // Every countdown view is required; report the first one missing
                    val requiredIds = intArrayOf(
                        ResourceIds.tvDay,
                        ResourceIds.tvEdRes,
                        ResourceIds.tvExamDay,
                        ResourceIds.tvExamHour,
                        ResourceIds.tvExamMin,
                        ResourceIds.tvExamName,
                        ResourceIds.tvExamSec,
                        ResourceIds.tvHours,
                        ResourceIds.tvMin,
                        ResourceIds.tvSec
                    )
                    for (id in requiredIds) {
                        // Throws on the first id in requiredIds that has no view, and names its
                        // resource in the message.
                        if (c.u(id, examBanner1) as TextView? == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " + examBanner1.resources.getResourceName(id)
                            )
                        }
                    }
                    val tvExamName = c.u(ResourceIds.tvExamName, examBanner1) as TextView
                    val bindingExam = DialogBinding(
                        examBanner1 as ConstraintLayout,
                        c.u(ResourceIds.tvExamDay, examBanner1) as TextView,
                        c.u(ResourceIds.tvExamHour, examBanner1) as TextView,
                        c.u(ResourceIds.tvExamMin, examBanner1) as TextView,
                        tvExamName,
                        c.u(ResourceIds.tvExamSec, examBanner1) as TextView
                    )
                    tvExamName.text = learnViewModel.defaultPreferences.getString("EXAMNAME", "")
                    val sdfmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    val date = sdfmt.parse(examDate!!)
                    // A parsed time of 0 ms since the epoch starts no countdown.
                    if (date.time != 0L) {
                        // The remaining time is in milliseconds. An exam two hours away gives
                        // 7,200,000.
                        val countdownDateInMillis = date.time - System.currentTimeMillis()
                        ExpiryCountdownTimer(bindingExam, countdownDateInMillis).start()
                    }

                    // While the exam countdown shows, the expiry banner is hidden and its binding
                    // dropped.
                    binding.expiryBannerStub.visibility = View.GONE
                    expiryBannerBinding = null
                }
                // An upcoming exam always returns here, so the expiry banner below is reached only
                // when there is no exam date, the user is logged out, or the exam time has passed.
                return
            }

        }

        // if no exam is present
        if (expiryBannerBinding == null) {
            expiryBannerBinding = ExpiryBannerBinding.bind(binding.expiryBannerStub.inflate())
        }

        val s = expiryBannerBinding ?: return
        var enrolledStudentCount = learnViewModel.defaultPreferences.getLong("enrolled_student_count", 0)
        // 1_00_000 is 100,000, so counts from 100,000 up are floored to whole hundred-thousands:
        // 250,000 gives "200,000+". Smaller counts are floored to thousands: 45,600 gives
        // "45,000+".
        val enrolledCount = if (enrolledStudentCount / 1_00_000 != 0L) {
            "${enrolledStudentCount / 1_00_000}00,000+"
        } else {
            val thousandCount = enrolledStudentCount / 1000
            if (thousandCount == 0L) {
                // Counts under 1,000 are reset to zero so that the fixed sentence below replaces
                // the computed one.
                enrolledStudentCount = 0L
            }
            "${thousandCount},000+"
        }

        var spannableString = SpannableString("ValmeRix stands for Education Revolution. Trusted by $enrolledCount students for ${learnViewModel.catNameEnrolled} exam preparation.\n View Plans")
        if(enrolledStudentCount == 0L){
            spannableString = SpannableString("ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation.\n View Plans")
        }

        // Apply span to "View Plans" text
        spannableString.setSpan(
            ViewPlansSpan(
                this
            ), spannableString.length-10, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // If user is not free user then hide View Plans text
        val userData = learnViewModel.userData
        if(userData != null && !userData.isPaidUser()){
            s.tvDescription.text = spannableString
        }else{
            // Paid users, or a missing userData, get the same text with the last 10 characters
            // ("View Plans") cut off, and no clickable span.
            s.tvDescription.text = spannableString.subSequence(0,spannableString.length-10).toString()
        }
        // Make the span clickable
        s.tvDescription.movementMethod = LinkMovementMethod.getInstance()

        s.bannerLayout.setOnClickListener(
            CourseDialogClickListener2(
                this,
                11
            )
        )
    }

    /**
     * Rebuilds gridCourseList from scratch on each call, and does nothing if the fragment is
     * detached.
     */
    fun refreshCourseGrid() {
        if (!isAdded) return
        binding.coursesLayout.filterLayout.visibility = View.VISIBLE
        //first define the main category base on user preferred category
        learnViewModel.gridCourseList.clear()
        // In this mode the filter row is hidden and the grid lists "All" followed by one group per
        // user category. userCategories must be non-null here.
        if (hasRemovedCategories) {
            binding.coursesLayout.filterLayout.visibility = View.GONE
            var courses = filterCoursesByCategory("all")
            learnViewModel.gridCourseList.add(
                GridViewCourse(
                    "All",
                    courses
                )
            )
            for (category in userCategories!!) {
                courses = filterCoursesByCategoryAndSubject("all", category.catName)
                learnViewModel.gridCourseList.add(
                    GridViewCourse(
                        category.catName,
                        courses
                    )
                )
            }
        } else if (selectedCategoryIndex == 0) {
            //show all
            var courses = filterCoursesByCategory("all")
            learnViewModel.gridCourseList.add(
                GridViewCourse(
                    "All",
                    courses
                )
            )
            learnViewModel.seggregateCategories.value?.forEach { category ->
                courses = filterCoursesByCategoryAndSubject("all", category.catName)
                learnViewModel.gridCourseList.add(
                    GridViewCourse(
                        category.catName,
                        courses
                    )
                )
            }
        } else {
            // selectedCategoryIndex must be a valid index into userCategories.
            var courses =
                filterCoursesByCategory(userCategories!![selectedCategoryIndex].catName)
            learnViewModel.gridCourseList.add(
                GridViewCourse(
                    userCategories!![selectedCategoryIndex].catName, courses
                )
            )
            var coursesWithSubjects = ArrayList<Course>()
            // Unlike the index-0 branch, this branch requires seggregateCategories to hold a
            // value, or it throws.
            learnViewModel.seggregateCategories.value!!.forEach { subjects ->
                coursesWithSubjects =
                    filterCoursesByCategoryAndSubject(
                        userCategories!![selectedCategoryIndex].catName,
                        subjects.catName
                    )
                learnViewModel.gridCourseList.add(
                    GridViewCourse(
                        subjects.catName,
                        coursesWithSubjects
                    )
                )
            }
        }

        // Groups with no courses are dropped before counting, so the "View more" total counts only
        // non-empty groups.
        val tempCourse =
            learnViewModel.gridCourseList.filter { it.courses.size > 0 }
        learnViewModel.gridCourseList.clear()
        learnViewModel.gridCourseList.addAll(tempCourse)

        binding.coursesLayout.segregateLayout.visibility = View.GONE
        binding.coursesLayout.segregateDivider.visibility = View.GONE

        // With no user categories, all courses are shown as a flat three-column grid instead of
        // grouped rows.
        if (userCategories!!.isEmpty() && learnViewModel.gridCourseList.isNotEmpty()) {
            binding.coursesLayout.rvCourses.layoutManager = GridLayoutManager(context, 3)
            binding.coursesLayout.rvCourses.adapter = checklistAdapter
            checklistAdapter?.visibleCount = visibleCourseCount
            val checkList =
                filterCoursesByCategory("all")
            learnViewModel.keys.clear()
            learnViewModel.courseHAshList.clear()

            // Courses are keyed by courseId, so a later course with the same id replaces an
            // earlier one.
            checkList.forEach { c ->
                learnViewModel.courseHAshList[c.courseId] = c
            }
            learnViewModel.keys.addAll(learnViewModel.courseHAshList.keys.toList())
            checklistAdapter?.let {
                it.visibleCount = visibleCourseCount
                it.showAll = true
                it.refresh()
            }
        } else {
            bannerPagerAdapter2 = BannerPagerAdapter(
                requireActivity(),
                requireActivity(),
                learnViewModel.gridCourseList as ArrayList<GridViewCourse>,
                userCategories!!,
                hasAllCoursesCategory
            )
            binding.coursesLayout.rvCourses.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.coursesLayout.rvCourses.adapter = bannerPagerAdapter2
            // At most 5 groups are shown at first. With 8 groups, 5 are shown and the label reads
            // "View 3 more".
            visibleCourseCount = if (learnViewModel.gridCourseList.size <= 5) {
                learnViewModel.gridCourseList.size
            } else {
                5
            }
            if (visibleCourseCount == learnViewModel.gridCourseList.size) {
                // hiding view more button
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.VISIBLE
                binding.coursesLayout.viewMoreLayout.visibility = View.GONE
            } else {
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.GONE
                val intDifference: Int = learnViewModel.gridCourseList.size - visibleCourseCount
                binding.coursesLayout.viewMoreLayout.visibility = View.VISIBLE
                binding.coursesLayout.tvViewMore.text = "View $intDifference more"
            }
            bannerPagerAdapter2?.let {
                it.visibleCount = visibleCourseCount
                it.refresh()
            }
        }
        val editor = learnViewModel.defaultPreferences.edit()
        editor.putInt("prefferedView", 2)
        editor.apply()
    }

    fun updateCourseList() {
        binding.coursesLayout.filterLayout.visibility = View.VISIBLE
        learnViewModel.enrolledFilterCourse.value?.let {
            // At most 9 courses are shown at first. With 14 courses, 9 are shown and the label
            // reads "View 5 more".
            if (it.size <= 9) {
                visibleCourseCount = it.size

                // Logged only when every course fits without a "View more" button.
                learnViewModel.firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visible",null)
                // hiding view more button
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.VISIBLE
                binding.coursesLayout.viewMoreLayout.visibility = View.GONE
            } else {
                visibleCourseCount = 9
                binding.coursesLayout.viewAllCoursesLayout.visibility = View.GONE
                val intDifference: Int = it.size - 9
                binding.coursesLayout.viewMoreLayout.visibility = View.VISIBLE
                binding.coursesLayout.tvViewMore.text = "View $intDifference more"
            }
        } ?: run {
            fadeContentThenSelect(0)
        }

        binding.coursesLayout.rvCourses.layoutManager = LinearLayoutManager(context)
        binding.coursesLayout.rvCourses.adapter = checklistAdapter
        checklistAdapter?.showAll = false
        checklistAdapter?.visibleCount = visibleCourseCount
        checklistAdapter?.refresh()
        // The divider is shown with the layout here but is not changed when
        // hasSegregatedCategories is false.
        if (hasSegregatedCategories) {
            binding.coursesLayout.segregateLayout.visibility = View.VISIBLE
            binding.coursesLayout.segregateDivider.visibility = View.VISIBLE
        }

        if (!hasSegregatedCategories) {
            binding.coursesLayout.segregateLayout.visibility = View.GONE
        }

    }

    fun showRenewAdPrompt() {
        // The stub is inflated once and its binding is reused. The prompt and the countdown share
        // this layout and each hides the other.
        if (renewAdBinding == null) {
            renewAdBinding = RenewAdBinding.bind(binding.renewAdStub.inflate())
        }
        val b = renewAdBinding ?: return
        b.countdownLayout.visibility = View.GONE
        b.promptView.visibility = View.VISIBLE

        b.promptView.setOnClickListener(RenewPromptClickListener(this, 1))
    }

    fun startRenewCountdown(countdownDateInMillis: Long) {
        // Inflates the shared renew layout only on first use, as showRenewAdPrompt does.
        if (renewAdBinding == null) {
            renewAdBinding = RenewAdBinding.bind(binding.renewAdStub.inflate())
        }
        val b = renewAdBinding ?: return
        b.countdownLayout.visibility = View.VISIBLE
        b.promptView.visibility = View.GONE

        b.countdownLayout.setOnClickListener(RenewCountdownClickListener(this, 0))
        learnViewModel.firebaseAnalytics.logEvent("LearnScr_renew_ad_view", null)
        // The running timer is stored in countDownTimer.
        countDownTimer = SubscriptionCountdownTimer(countdownDateInMillis, this).start()

    }

    fun showHowToImproveDialog() {
        // Inflating the layout and reading resources need the fragment to be attached.
        if (!isAdded) {
            return
        }

        val view = layoutInflater.inflate(LayoutIds.dialog_how_to_improve, null, false)

        val userResponse = c.u(ResourceIds.etUserInput, view) as EditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.etUserInput)
            )

        if (c.u(ResourceIds.llTitle, view) as LinearLayout? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.llTitle)
            )
        }

        val buttonsView = c.u(ResourceIds.llbuttons, view) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.llbuttons)
            )
        val lbuttons =
        HowToImproveButtonsBinding.bind(buttonsView)

        if (c.u(ResourceIds.tvContentTitle, view) as TextView? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ResourceIds.tvContentTitle)
            )
        }

        val binding = HowToImproveDialogBinding(
        view as RelativeLayout, userResponse, lbuttons, 0
        )

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        builder.setCancelable(true)
        val dialog = builder.create()
        try {
            // A dialog is shown only while the host activity is neither finishing nor destroyed.
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                dialog.show()

                val marginInDp = 20 // Adjust this value to set the desired margin
                val marginInPixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    marginInDp.toFloat(),
                    resources.displayMetrics
                ).toInt()

                val layoutParams = WindowManager.LayoutParams()

                dialog.window?.let { window ->
                    layoutParams.copyFrom(window.attributes)
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    window.attributes = layoutParams

                    // Apply margins
                    val displayMetrics = resources.displayMetrics
                    // The dialog is the screen width minus 20 dp on each side. At density 2.0 on a
                    // 1080 px screen, that is 1080 - 80 = 1000 px.
                    val width = displayMetrics.widthPixels - (2 * marginInPixels)

                    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

                    val insetDrawable =
                        InsetDrawable(ColorDrawable(Color.TRANSPARENT), marginInDp)
                    window.setBackgroundDrawable(insetDrawable)
                }
            }
        } catch (exception: Exception) {
            // The dialog could not be shown; nothing else to do
        }


        (lbuttons.tvSubmit as TextView).setOnClickListener(
            DialogButtonClickListener(
                binding,
                this,
                dialog,
                1
            )
        )
        (lbuttons.tvCancel as TextView).setOnClickListener(
            DialogCancelListener(
                8,
                this,
                dialog
            )
        )
    }

    fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            (binding.emptyStateLayout.emptyView as ConstraintLayout).visibility = View.VISIBLE
        } else {
            // Hiding waits 1000 ms while showing is immediate. The caller's thread must have a
            // Looper, or myLooper()!! throws.
            Handler(Looper.myLooper()!!).postDelayed({(binding.emptyStateLayout.emptyView as ConstraintLayout).visibility = View.GONE}, 1000)
        }
    }

    fun showShareEarnBanner() {
        // The stub has no parent once inflated, so this banner is set up at most once.
        if (binding.shareEarnStub.parent == null) return
        val b = RecentlyViewedBinding.bind(binding.shareEarnStub.inflate())
        (b.tvShowDetails as TextView).setOnClickListener(this)
        b.ibShareCode.setOnClickListener(this)
        // The stored amount sits between <b> tags, between the two string resources.
        val text: Spanned = androidx.core.text.HtmlCompat.fromHtml(
            getString(R.string.share_your_code) + " <b>" + learnViewModel.defaultPreferences.getString(
                "converted_earn_emoney",
                ""
            ) + "</b> " + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        b.tvShareText.text = text

    }
}

package com.valmerix.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.adapter.PartnerCoursesAdapter
import com.valmerix.adapter.RecommendedListAdapter
import com.valmerix.adapter.SegregateCategoryAdapter
import com.valmerix.databinding.BsdBinding
import com.valmerix.datamodels.BundleIdItem
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.LocalDataStore
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.stream.Collectors
import kotlin.math.min

@Suppress("SENSELESS_COMPARISON", "DEPRECATION", "DEPRECATED_IDENTITY_EQUALS",
    "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
class LearnFragmentNew : BaseFragment(),
    HomeActivity.HomeActivityListener,
    View.OnClickListener,
    PaymentRelatedDetailsListener {
    private var discussTabViewModel: DiscussTabViewModel? = null

    private val activationItems = ArrayList<GetStartedItem?>()
    private val activationIndexMap = HashMap<String, Int>()
    private val contentList = ArrayList<Content?>()
    private val enrolledCourseList = ArrayList<Course>()
    private var activationStates: LinkedHashMap<String, Boolean>? = null

    private var isAnimating = false
    private lateinit var defaultPreferences: SharedPreferences

    private var categoryList: List<BundleIdItem>? = null
    private var enrolledCourses: ArrayList<Course>? = null

    var learnAdapter: SegregateCategoryAdapter? = null
    private var checklistAdapter: EnrolledCoursesAdapter? = null


    var currentPage = 0
    private val activationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The item list is rebuilt only when SetItem is present and true. The displayed data
            // is refreshed on every broadcast.
            if (intent?.hasExtra("SetItem") == true && intent.getBooleanExtra("SetItem", false)) {
                setListItem()
            }
            setDataToList()
        }
    }

    private var appContext: Context? = null

    private var lastSelectedPosition = 0
    private var isEnrolled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the context passed at attach time for later use.
        appContext = context
    }

    fun hideBindInfyAd1() {
        // Also clears the ad held in the view model, not just the view.
        binding.infyAd1.visibility = View.GONE
        learnViewModel.bindInfyAd_1 = null
    }

    fun hideBindInfyAd2() {
        binding.infyAd2.visibility = View.GONE
        learnViewModel.bindInfyAd_2 = null
    }


    private fun inviteFriend() {
        learnViewModel.firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null)
        // With no cached coupon code, the install link is requested from the server. Otherwise the
        // cached code is shared right away.
        if (TextUtils.isEmpty(learnViewModel.defaultPreferences.getString("user_coupon_code", ""))) {
            if (CommonUtil.isNetworkAvailable(requireActivity())) {
                val builder = CommonParams.Builder()
                builder.add(learnViewModel.userCacheManager!!.token(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val params = CommonParams(builder)
                learnViewModel.getUserSpecificCouponInstallLink(params.map)
                // The observer is tied to the view lifecycle, so it stops when the view is
                // destroyed.
                learnViewModel.couponInstallLinkResponse.observe(
                    viewLifecycleOwner,
                    CouponInstallLinkObserver(this)
                )
            }
        } else if (isAdded) {
            // Checked again because the preference can change between the first read and this one.
            // If it is empty here, a toast is shown.
            if (!TextUtils.isEmpty(
                    learnViewModel.defaultPreferences.getString("user_coupon_code", "")
                )
            ) {
                // The coupon code is appended directly after the colon.
                val giftText = "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out:" + learnViewModel.defaultPreferences.getString(
                    "user_coupon_code",
                    ""
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, giftText)
                // A chooser lets the user pick which app shares the plain-text message.
                startActivity(Intent.createChooser(shareIntent, "Share using"))
            } else {
                Toast.makeText(
                    activity,
                    R.string.something_went_wrong,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun loadEnrolledCourseFromDB() {
        // Loads enrolled courses from the local store. The observer below builds a
        // CourseDictionary from them.
        discussTabViewModel!!.loadCoursesFromDb("enrolled_courses")
        // Uses viewLifecycleOwner, so this must be called after the view exists.
        discussTabViewModel!!.coursesFromDb.observe(viewLifecycleOwner) { courses ->
                val courseList = courses as ArrayList<Course>?
                val courseResp = CourseDictionary()
                courseResp.setCourses(courseList)
                // Categories of interest and segment data come from JSON stored in preferences,
                // not from the database.
                val catofInterst: ArrayList<CourseDictionary.UserCategoriesOfInterest?>? = Gson().fromJson(
                    learnViewModel.defaultPreferences.getString(
                        "CAT_ARRAYLIST",
                        ""
                    ), object : TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest?>?>() {
                    }.type
                )
                courseResp.setCatOfInterest(catofInterst)
                val catSegData: ArrayList<CourseDictionary.CatSegrationData?>? =
                    Gson().fromJson(
                        learnViewModel.defaultPreferences.getString(
                            "CAT_SEG_DATA",
                            ""
                        ), object : TypeToken<ArrayList<CourseDictionary.CatSegrationData?>?>() {
                        }.type
                    )
                courseResp.setCatSegData(catSegData)
                // Setting the value pushes the assembled dictionary to every observer of
                // courseEnrolled.
                learnViewModel.courseEnrolled.value = courseResp
        }
    }

    private fun showRecommendedSheet(id: Int, index: Int) {
        if (activity == null || !isAdded) return
        val bottomSheetDialog = BottomSheetDialog(requireActivity())

        var proceed = true
        // Reset on every call so a value left from a previous click cannot make this sheet appear.
        // Each branch below decides it again.
        isEnrolled = false
        val inflate =
            LayoutInflater.from(activity).inflate(R.layout.dialog_recommended_list, null)
        val tvHeader: TextView = inflate.findViewById(R.id.tvHeader)
        val rvRecommendedList: RecyclerView = inflate.findViewById(R.id.rvRecommendedList)
        rvRecommendedList.layoutManager = LinearLayoutManager(activity)

        // This is the same list as contentList, not a copy. A null entry makes the content!! below
        // throw.
        val tempList = contentList
        var eventString = ""
        when (id) {
            1 -> {

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_doc_click",
                    bundle
                )
                eventString = "document"


                isEnrolled = true
                tvHeader.text = "Recommended docs for you"
                val docsVideoList: MutableList<Content> = java.util.ArrayList()
                for (content in tempList) {
                    // Types "t" and "p" count as docs, and the match ignores case.
                    if (!TextUtils.isEmpty(content!!.type())) {
                        if (content.type().equals("t", true) || content.type()
                                .equals("p", true)
                        ) { //docs
                            docsVideoList.add(content)
                        }
                    }
                }
                // Copied into a new ArrayList so it does not stay a view backed by docsVideoList.
                // Holds at most the first 5 docs, e.g. 8 matches give 5 and 2 matches give 2.
                val limitedList: List<Content> =
                    ArrayList<Content>(docsVideoList.subList(0, min(docsVideoList.size, 5)))

                // With no recommended docs, no sheet is shown. Instead the first enrolled course
                // that has docs opens directly in HeaderSingleViewActivity.
                if (limitedList.size == 0) {
                    isEnrolled = false
                    // True only when the user is logged in and one of their bundle ids equals the
                    // first enrolled course's id, ignoring case. Any exception, including an empty
                    // or null enrolledCourses, gives false.
                    val anyCourseWithCategory = try {
                        if (learnViewModel.userCacheManager!!.userData() != null && learnViewModel.userCacheManager!!.loggedIn()) {
                            categoryList = learnViewModel.userCacheManager!!.userData()!!
                                .bundleIds()
                            var foundCourse = false
                            for (i in 0 until categoryList!!.size) {
                                if (categoryList!![i].bundleId()
                                        .toString().equals(
                                            enrolledCourses!![0].courseId(),
                                            true
                                        )
                                ) {
                                    foundCourse = true
                                    break
                                }
                            }
                            foundCourse
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        e.message
                        false
                    }
                    if (enrolledCourses != null && enrolledCourses!!.size > 0) {
                        // Below API 24 streams are not available, so all enrolled courses are kept
                        // and none are filtered by doc count.
                        val courses: List<Course> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            enrolledCourses!!.stream().filter { course -> course.docCount() > 0 }
                                    .collect(Collectors.toList())
                        } else {
                            val courseList: MutableList<Course> =
                                ArrayList()
                            courseList.addAll(enrolledCourses!!)
                            courseList
                        }
                        if (courses.size > 0) {
                            startActivity(
                                Intent(requireContext(), HeaderSingleViewActivity::class.java)
                                    .putExtra("courseID", courses[0].courseId())
                                    .putExtra("Title", courses[0].title())
                                    .putExtra("TYPE", "DOC")
                                    .putExtra("SubTitle","All Docs")
                                    .putExtra(
                                        "isActiveSubscriptionOfCourseID",
                                        anyCourseWithCategory
                                    )
                            )
                        }
                    }
                } else {
                    isEnrolled = true
                    if (limitedList.size >= 4) {
                        limitedList[3].title()
                    }
                    if (activity != null) {
                        val adapter = RecommendedListAdapter(
                            activity,
                            RecommendedDocsListener(
                                this, bottomSheetDialog, limitedList,
                                index
                            ),
                            limitedList
                        )
                        rvRecommendedList.adapter = adapter
                    }
                }
            }
            2 -> {
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_test_click",
                    null
                )
                val attemptedTest = BottomSheetDialog(
                    requireActivity(),
                    R.style.AppBottomSheetDialogTheme2
                )
                val sheetView = LayoutInflater.from(activity).inflate(
                    R.layout.bsd_attempt_a_practice_test, null
                )
                attemptedTest.setContentView(sheetView)
                attemptedTest.show()
                attemptedTest.setOnDismissListener(SheetDismissListener(this))
                val rvEnrolledCourses2: RecyclerView =
                    sheetView.findViewById(R.id.rvEnrolledCourses2)

                val sheetBinding = BsdBinding.inflate(
                    layoutInflater
                )
                val enrolledSheet = BottomSheetDialog(
                    requireActivity()
                )
                enrolledSheet.setContentView(sheetBinding.root)
                sheetBinding.emptyState.visibility = View.GONE
                // Removes the top margin from the content area of the enrolled-courses sheet.
                val margins = (sheetBinding.contentLayout.layoutParams as LinearLayout.LayoutParams)
                margins.topMargin = 0
                sheetBinding.contentLayout.layoutParams = margins
                val courseAdapter = AttemptedTestAdapter(
                    activity, enrolledCourseList, "",
                    EnrolledCourseSheetListener(
                        sheetBinding,
                        enrolledSheet,
                        this,
                        attemptedTest
                    )
                )
                rvEnrolledCourses2.adapter = courseAdapter
                // Set after the adapter is attached, so the adapter is already in practice-test
                // mode by its first layout pass.
                courseAdapter.isPracticeTest = true
                rvEnrolledCourses2.layoutManager = LinearLayoutManager(activity)
                attemptedTest.show()
                // move the clicked item to the second-last position
                var getStartedItem: GetStartedItem? = GetStartedItem()
                getStartedItem = activationItems[index]
                // Moves the clicked item to the second-last slot. For example, [A, B, C, D] with
                // index 1 becomes [A, C, D] and then [A, C, B, D]. This needs a valid index and at
                // least two items. Otherwise removeAt or add(size - 1) throws.
                activationItems.removeAt(index)
                activationItems.add(activationItems.size - 1, getStartedItem)
            }
            3 -> {

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_video_click",
                    bundle
                )
                eventString = "video"

                tvHeader.text = "Recommended videos for you"
                val docsVideoList: MutableList<Content> = java.util.ArrayList()
                for (content in tempList) {
                    // Types "c" and "v" count as videos, and the match ignores case.
                    if (!TextUtils.isEmpty(content!!.type())) {
                        if (content.type().equals("c", true) || content.type()
                                .equals("v", true)
                        ) { //videos
                            docsVideoList.add(content)
                        }
                    }
                }
                val limitedList: List<Content> =
                    ArrayList<Content>(docsVideoList.subList(0, min(docsVideoList.size, 5)))

                if (limitedList.size == 0) {
                    isEnrolled = false
                    val anyCourseWithCategory = try {
                        if (learnViewModel.userCacheManager!!.userData() != null && learnViewModel.userCacheManager!!.loggedIn()) {
                            categoryList = learnViewModel.userCacheManager!!.userData()!!
                                .bundleIds()
                            var foundCourse = false
                            for (i in 0 until categoryList!!.size) {
                                if (categoryList!![i].bundleId()
                                        .toString().equals(
                                            enrolledCourses!![0].courseId(),
                                            true
                                        )
                                ) {
                                    foundCourse = true
                                    break
                                }
                            }
                            foundCourse
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        e.message
                        false
                    }
                    if (enrolledCourses != null && enrolledCourses!!.size > 0) {
                        // Below API 24 no video-count filter applies, so a course with zero videos
                        // can still be chosen.
                        val courses: List<Course> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            enrolledCourses!!.stream().filter { course -> course.videoCount() > 0 }
                                    .collect(Collectors.toList())
                        } else {
                            val courseList: MutableList<Course> =
                                java.util.ArrayList()
                            courseList.addAll(enrolledCourses!!)
                            courseList
                        }
                        // Only the first five courses are considered, and the one with the most
                        // videos wins. For example, video counts [3, 12, 7, 0, 9, 20] pick the
                        // course with 12, because the one with 20 is sixth.
                        val filtered = courses.take(5)
                        val course = filtered.maxByOrNull { it.videoCount() }

                        if (course != null) {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    HeaderSingleViewActivity::class.java
                                )
                                    .putExtra("courseID", course.courseId())
                                    .putExtra(
                                        "Title",
                                        course.title()
                                    )
                                    .putExtra("TYPE", "VIDEO")
                                    .putExtra("SubTitle","All Videos")
                                    .putExtra(
                                        "isActiveSubscriptionOfCourseID",
                                        anyCourseWithCategory
                                    )
                            )
                        }
                    }
                } else {

                    isEnrolled = true
                    val adapter = RecommendedListAdapter(
                        activity,
                        RecommendedVideosListener(
                            this, bottomSheetDialog, limitedList,
                            index
                        ),
                        limitedList
                    )
                    rvRecommendedList.adapter = adapter
                }
            }
            4 -> {
                proceed = true

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_course_click",
                    bundle
                )
                eventString = "Course"

                isEnrolled = true
                // Reuses the header title of the activation block for this sheet.
                tvHeader.text = binding.activationHeader.titleText.text
                val enrolledCoursesAdapter = PartnerCoursesAdapter(
                    requireActivity(),
                    "Recommended",
                    enrolledCourses,
                    CourseRecommendListener(bottomSheetDialog, this,index)
                )
                rvRecommendedList.adapter = enrolledCoursesAdapter

            }

            5 -> {
                proceed = false
                isEnrolled = true
                startActivity(
                    Intent(activity, DynamicPopularTestActivity::class.java)
                )
                //open dynamic practice test
                val getStartedItem1 = activationItems[index]!!
                // Same reordering as case 2. The clicked item ends up just before the last item.
                activationItems.removeAt(index)
                val idx2: Int = activationItems.size - 1
                activationItems.add(idx2, getStartedItem1)
            }

            6 -> {
                isEnrolled = false

                val bundle = Bundle()
                bundle.putString("catName", learnViewModel.catNameEnrolled)
                learnViewModel.firebaseAnalytics.logEvent(
                    "LearnScr_getStarted_explore_course_click",
                    bundle
                )

                tvHeader.text = binding.activationHeader.titleText.text
                val bundle2 = Bundle()
                bundle2.putBoolean("default_selection", false)
                bundle2.putBoolean("show_all_courses", true)
                bundle2.putBoolean("show_category_courses", true)
                val courseList = Intent(activity, JoinNewCourseActivity::class.java)
                courseList.putExtras(bundle2)
                startActivity(courseList)
                // Requires activationStates to be set. The flag is kept in memory and also stored
                // in preferences so both say the step is done.
                activationStates!!["user_activation_explore_course"] = true
                learnViewModel.defaultPreferences.edit()
                    .putBoolean("user_activation_explore_course", true).apply()

                eventString = "Explore Course"
            }
        }

        // Runs after the when, so the reordering done in cases 2 and 5 is saved as JSON under
        // "get_started_block".
        LocalDataStore.setData(
            requireActivity(),
            "get_started_block", Gson().toJson(activationItems)
        )

        val checklistBundle = Bundle()
        // Cases 2 and 5 leave eventString empty, so the event is logged with an empty type.
        checklistBundle.putString("type", eventString)
        learnViewModel.firebaseAnalytics.logEvent(
            "act_checklist_popup_view",
            checklistBundle
        )



        bottomSheetDialog.setContentView(inflate)
        try {
            if (activity != null) {
                // The sheet appears only when both flags are true. Case 4 leaves both true and so
                // shows it. Cases 1 and 3 show it only when they found items. Case 2 never changes
                // isEnrolled from false and uses its own sheets. Case 5 clears proceed, and case 6
                // clears isEnrolled.
                if (!requireActivity().isFinishing && !requireActivity().isDestroyed && proceed && isEnrolled) {
                    bottomSheetDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fadeContentThenSelect(
        pos: Int
    ) {
        // Skipped once the fragment is detached, because binding is needed below.
        if (!isAdded) return
        // 1. Create an AnimatorSet to manage the sequence (Fade Out -> Delay -> Fade In)
        val animatorSet = AnimatorSet()

        // 2. Fade Out (Alpha 1f to 0f)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            val fadeOut =
                ObjectAnimator.ofFloat(
                    binding.activationHeader.contentView,
                    "alpha",
                    1f,
                    0f
                )
            fadeOut.duration = 100
            fadeOut.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.play(fadeOut)
            // Only on API 33 and below does the fade-out run. On newer versions only the fade-in
            // below plays.
            animatorSet.start()
        }

        // 3. Schedule the Data Logic (The Selection Update)
        // Runs after 120ms, once the fade out has finished
        val handler = Handler(Looper.getMainLooper())
        // Fires at 120 ms, after the 100 ms fade-out has finished, so the selection changes while
        // the content is hidden.
        handler.postDelayed(MainThreadRunnable(this, pos), 120)

        // 4. Fade In (Alpha 0f to 1f)
        // Delayed by 120ms so it follows the selection update.
        val fadeIn = ObjectAnimator.ofFloat(
            binding.activationHeader.contentView,
            "alpha",
            0f,
            1f
        )
        // Fade-in runs from 120 ms to 270 ms, starting just after the selection update.
        fadeIn.startDelay = 120 // Start fading in right after content updates
        fadeIn.duration = 150
        fadeIn.interpolator = AccelerateDecelerateInterpolator()
        // Adds the fade-in to the same set and starts it again. On older versions the fade-out
        // started above is already running.
        animatorSet.play(fadeIn)

        // 5. Start the visual sequence
        animatorSet.start()
    }


}

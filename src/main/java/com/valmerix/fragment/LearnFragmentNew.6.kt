package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.asynctask.UserSync
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.datamodels.UserStatsHelper
import com.valmerix.datamodels.UserSyncHelper
import com.valmerix.home.HomeActivity
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.AnalyticsHelper
import com.valmerix.util.CommonUtil
import com.valmerix.viewPagerLooping.scroller.LoopingScroller
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import dagger.hilt.android.internal.managers.ViewComponentManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener {

    @Inject
    lateinit var mainRepository: MainRepository
    var checklistAdapter: EnrolledCoursesAdapter? = null
    var appContext: Context? = null

    // --- Activation Checklist ---
    var activationAdapter: EnrolledCourseAdapter? = null
    val activationItems = ArrayList<GetStartedItem>()

    // --- Enrolled Course Receiver ---
    val enrolledCourseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fetchEnrolledCourses()
        }
    }
    var bannerAdapter: OfferCountdownTimer? = null
    var bannerCountdown: BannerCountdownTimer? = null
    var saleCountdown: SaleCountdownTimer? = null
    var countDownTimer: CountDownTimer? = null
    var infinityTime: Long = 0
    var isCategoriesLoaded: Boolean = false
    var hasLoaded: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        bannerAdapter?.cancel()
        countDownTimer?.cancel()
        // Both receivers are unregistered only when appContext is set.
        appContext?.let {
            val lbm = LocalBroadcastManager.getInstance(it)
            lbm.unregisterReceiver(activationReceiver)
            lbm.unregisterReceiver(enrolledCourseReceiver)
        }
        // Stop the banner auto-scroller
        bannerAutoScroller?.apply {
            isLooping = false
            stop()
        }
    }

    override fun onPause() {
        super.onPause()
        // requireActivity and the context casts below need the fragment to be attached.
        if (!isAdded) return
        val syncHelper = UserSyncHelper(
            context as ViewComponentManager.FragmentContextWrapper?
        )
        val userStatsHelper = UserStatsHelper(
            context as ViewComponentManager.FragmentContextWrapper?
        )
        // Re-sync user data when no sync date is saved or the last sync is at least six hours old
        if (TextUtils.isEmpty(
                learnViewModel.defaultPreferences.getString(
                    "SAVESHAREDPREF_API_CALL_DATE",
                    ""
                )
            )
        ) {
            if (isAdded && CommonUtil.isNetworkAvailable(requireActivity())) {
                val repositoryCallback = RepositoryCallback(mainRepository)
                val prefs = learnViewModel.userCacheManager!!
                val defaultPrefs = learnViewModel.defaultPreferences
                // The sync runs in a new IO scope that is not tied to the fragment, so it keeps
                // running after pause or destroy.
                CoroutineScope(Dispatchers.IO).launch {
                    UserSync.syncUserData(
                        defaultPrefs,
                        syncHelper,
                        userStatsHelper,
                        prefs,
                        repositoryCallback
                    )
                }
            }
        } else {
            val lastApiCall =
                learnViewModel.defaultPreferences?.getString("SAVESHAREDPREF_API_CALL_DATE", "").toString()
            if (lastApiCall.isNotEmpty()) {
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                // The stored date must match "yyyy-MM-dd HH:mm". Otherwise parse throws.
                val oldDate = formatter.parse(lastApiCall)
                val timeDiff = Date().time - oldDate.time

                // toHours truncates. A 5 h 59 min gap (21,540,000 ms) gives 5 and skips the sync;
                // only 21,600,000 ms or more gives 6.
                if (TimeUnit.MILLISECONDS.toHours(timeDiff) >= 6) {
                    if (isAdded && CommonUtil.isNetworkAvailable(requireActivity())) {
                        val repositoryCallback = RepositoryCallback(mainRepository)
                        val prefs = learnViewModel.userCacheManager!!
                        val defaultPrefs = learnViewModel.defaultPreferences
                        CoroutineScope(Dispatchers.IO).launch {
                            UserSync.syncUserData(
                                defaultPrefs,
                                syncHelper,
                                userStatsHelper,
                                prefs,
                                repositoryCallback
                            )
                        }
                    }
                }
            }
        }

        // infinityTime is saved only while the infinity timer is flagged as shown.
        if (learnViewModel.defaultPreferences.getBoolean("infinity_tIMER_show", false)) {
            learnViewModel.defaultPreferences.edit()?.putLong("infinity_time_long", infinityTime)?.apply()
        }
        bannerAdapter?.cancel()
        bannerCountdown?.cancel()
        countDownTimer?.cancel()
    }


    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse?) {
        learnViewModel.defaultPreferences.edit().putBoolean("payu_date_fetched", true).apply()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared on every resume, so categories count as not loaded until set again.
        isCategoriesLoaded = false
        if (learnViewModel.lastClickedCourse != -1) {
            val refreshedList = learnViewModel.enrolledFilterCourse.value!!

            repositionCourseOnClick()
        }

        // Refresh activation checklist progress
        activationAdapter?.notifyDataSetChanged()
        // Progress and greeting are updated only when checklist items exist.
        if (activationItems.size != 0) {
            updateActivationProgress()
            setGreetingText()
        }
        // A new test attempt is consumed once and triggers a weak topic test request
        val defaultPreferences = learnViewModel.defaultPreferences
        // The flag defaults to true, so a missing key counts as a new attempt. It is cleared
        // before the network check, so an offline resume uses it up without sending a request.
        val isNewTestAttempted =
            if (defaultPreferences != null && defaultPreferences.getBoolean("is_new_testattempted", true)) {
                defaultPreferences.edit().putBoolean("is_new_testattempted", false).apply()
                true
            } else {
                false
            }
        if (isNewTestAttempted && CommonUtil.isNetworkAvailable(requireActivity())) {
            val user = learnViewModel.userCacheManager!!.getUserData()
            // The request is skipped only for a cached user whose id is 0. A null user still sends
            // it.
            if (user == null || user.getUserId() != 0) {
                // The hit date is saved before the request is made, whatever its result.
                learnViewModel.defaultPreferences.edit()
                    .putLong("weak_topic_test_api_hit_date", System.currentTimeMillis()).apply()
                val builder = CommonParams.Builder()
                builder.addParam(learnViewModel.userCacheManager!!.getToken(), "token")
                builder.addParam("YOUR_API_KEY", "apiKey")
                builder.addParam("0", "pageNumber")
                builder.addParam("0", "days")
                builder.addParam("0", "courseId")
                val weakTopicTest = CommonParams(builder).getMap()
                learnViewModel.getWeakTopicTest(weakTopicTest)
            }
        }
        // catId is always overwritten from preferences, but the category name is read only while
        // it is still the "0" placeholder.
        learnViewModel.setCatIdEnrolled(
            learnViewModel.defaultPreferences.getString("catId", "0") ?: "0"
        )
        if (learnViewModel.getCatNameEnrolled().equals("0", ignoreCase = true)) {
            learnViewModel.setCatNameEnrolled(
                learnViewModel.defaultPreferences.getString("catName", "0") ?: "0"
            )
        }
        val courses = learnViewModel.userData?.getCourses()
        if (courses != null && courses.isNotEmpty()) {
            updateEnrolledBanner()
        }
        if (CommonUtil.isNetworkConnected(requireContext())) {
            learnViewModel.fetchDailyDataFromDB(
                requireActivity().contentResolver,
                learnViewModel.userCacheManager?.getUserData()!!
            )
        }
        if (activity != null) {
            val bottomNav: View? = (activity as HomeActivity?)!!.bottomNav
            bottomNav?.visibility = View.VISIBLE
        }

        val clickCount = learnViewModel.defaultPreferences?.getInt("my_course_list_click_count", 0)
        // The list is refreshed only for the first two recorded clicks.
        if (clickCount == 1 || clickCount == 2) {
            checklistAdapter?.notifyDataSetChanged()
        }
        val getClickedIndex = learnViewModel.defaultPreferences.getInt("message_index", 0)
        val user = learnViewModel.userData
        if (user != null) {
            if (!user.isLoggedIn()) {
                learnViewModel.viewModelScope.launch {
                    runPendingUpdates(this@LearnFragmentNew)
                }
            }
        }
        // Notifications are scheduled only when no back-press time is stored, the user is not
        // logged in, and they are not already marked as set. This code does not set that mark.
        if (learnViewModel.defaultPreferences?.getLong("infinity_back_pressed", 0L) == 0L) {
            val infinityUser = learnViewModel.userData
            if (infinityUser != null) {
                if (!infinityUser.isLoggedIn() && learnViewModel.defaultPreferences?.getBoolean(
                        "infinity_notifications_set",
                        false
                    ) == false
                ) {
                    val cat = learnViewModel.getCatNameEnrolled()
                    AnalyticsHelper.scheduleInfinityNotification(requireActivity(), cat)
                }
            }
        }
        learnViewModel.defaultPreferences!!.getBoolean("is_signup_seven_daychallenge", false)
        if (!learnViewModel.defaultPreferences!!.getBoolean("is_signup_seven_daychallenge", false)) {
            learnViewModel.loadRecentlyViewed(
                requireActivity().contentResolver,
                "recently_viewed"
            )
        }

        // Refresh activation checklist states
        refreshActivationItems()

        // Reload the enrolled course ids from the local database for a logged-in user
        val currentUser = learnViewModel.userData
        // isAdded guards requireActivity, which throws once the fragment is detached.
        if (currentUser != null && currentUser.isLoggedIn() && isAdded) {
            learnViewModel.loadFromDB(requireActivity().contentResolver, "courseId_list")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    var bannerAutoScroller: LoopingScroller? = null

    fun repositionCourseOnClick() {
        // The marker is reset first, so onResume repositions the list only once per course click.
        learnViewModel.lastClickedCourse = -1
        val gson = Gson()
        val json =
            learnViewModel.defaultPreferences.getString(AppConstants.RECENT_COURSES_KEY, "")
        val recentCourseIds: LinkedHashSet<String?>? =
            if (!TextUtils.isEmpty(json)) gson.fromJson<LinkedHashSet<String?>>(
                json,
                object : TypeToken<LinkedHashSet<String>>() {}.type
            ) else LinkedHashSet()
        if (recentCourseIds != null) {
            // Ids are applied in stored order and each match is moved to index 0, so the last
            // stored id ends up first. For stored [A, B, C] with all three present, the keys
            // become C, B, A, then the rest.
            recentCourseIds.forEach {
                // Move a recently opened course to the front of the list
                if (learnViewModel.getKeys().contains(it)) {
                    learnViewModel.getKeys().remove(it)
                    learnViewModel.getKeys().add(index = 0, element = it!!)
                }
            }
            checklistAdapter?.notifyDataSetChanged()
        }
    }

    val activationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // States are refreshed first, so the unlock and progress steps work on current items.
        override fun onReceive(context: Context, intent: Intent) {
            refreshActivationItems()

            // Unlock next item if a checklist item was just completed
            val completedId = intent.getStringExtra("completed_item_id")
            if (!completedId.isNullOrEmpty()) {
                unlockNextAfterCompletion(completedId)
            }

            // When everything is completed, the adapter update, progress and greeting below are
            // skipped.
            if (intent.getBooleanExtra("all_completed", false)) {
                if (isAdded) showCompletionDialog()
                return
            }

            activationAdapter?.updateItems(activationItems)
            updateActivationProgress()

            setGreetingText()
        }
    }


}

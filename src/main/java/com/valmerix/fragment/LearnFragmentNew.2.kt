package com.valmerix.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.valmerix.R
import com.valmerix.activity.TestActivity
import com.valmerix.adapter.EnrolledCoursesAdapter
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.databinding.LearnFragmentBinding2
import com.valmerix.databinding.RenewAdBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ItemComparator
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.LocalStorage
import com.valmerix.util.AnalyticsHelper
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Collections
import java.util.Objects
import kotlinx.coroutines.launch

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener, View.OnClickListener,
    PaymentRelatedDetailsListener {
    var lastBannerKey: String? = null
    var enrolledExpiryDate: String? = null
    lateinit var binding: LearnFragmentBinding2
    lateinit var learnViewModel: HomeViewModel
    var prefs: SharedPreferences? = null
    lateinit var courseName: String
    var enrolledCourses: ArrayList<Course>? = null

    var checklistAdapter: EnrolledCoursesAdapter? = null
    val activationItems = ArrayList<GetStartedItem>()

    val purchaseReceiver: PurchaseReceiver? = null

    fun setGreetingText() {
        binding.greetingLayout.tvGreeting.text =
            String.format("Hi %s!", CommonUtil.formatName(CommonUtil.getUserName(activity)))
        binding.greetingLayout.tvGetStarted.text = String.format(
            "Let's get started for %s with StudyHub",
            learnViewModel.catNameEnrolled
        )
    }

    var bannerAdapter: OfferCountdownTimer? = null

    fun trackBannerView(name: String) {
        // "custom" banners are logged under a name built from the "catName" preference, which
        // becomes an empty segment when it is unset.
        if (name != "custom") learnViewModel.firebaseAnalytics.logEvent("Bnr_${name}_view",null)
        else learnViewModel.firebaseAnalytics.logEvent("Bnr_DrkBlu${learnViewModel.defaultPreferences.getString("catName", "")}_view",null)
    }

    override fun shouldShowRatingPrompt(): Boolean {
        val selectedBannersCount = countSelectedBanners()
        // Shows the prompt only when there is more than one activation state, at most that many
        // banners are selected, activation is not complete, and both "content" and "test" have
        // been stored (-1 means unset). At least one count must also be low. For example,
        // content=5 and test=3 passes because 5 < 8, while content=8 and test=2 fails. Null
        // activationStates or prefs throws here.
        return activationStates!!.size > 1
                && selectedBannersCount <= activationStates!!.size
                &&!isActivationComplete
                && prefs!!.getInt("content", -1) > -1
                && prefs!!.getInt("test", -1) > -1
                && (prefs!!.getInt("content", -1) < 8 || prefs!!.getInt("test", -1) < 2)
    }

    var isActivationComplete = false

    var activationStates: LinkedHashMap<String, Boolean>? = null
    override fun showExitDialog() {
        // Leaves early when the fragment is detached, because requireActivity() would throw.
        if (!isAdded || activity == null || requireActivity() == null){
            return
        }
        // Stores the current activation items as JSON before the dialog appears, so the saved
        // "get_started_block" matches what the user saw on exit.
        LocalStorage.save(requireActivity(), "get_started_block", Gson().toJson(activationItems))
        val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme2)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_activation, null)
        val tvSubmit = view.findViewById<TextView>(R.id.tvContentTitle)
        val tvCancel = view.findViewById<TextView>(R.id.tvContinue)
        val quit = view.findViewById<TextView>(R.id.tvQuit)
        val tvSubmitFeedback = view.findViewById<TextView>(R.id.tvGo)
        val message = view.findViewById<TextView>(R.id.tvMessage)

        // The dialog views are handed to ExitDialogRunnable, which runs on the main looper after
        // 500 ms. The activation items are already saved by then.
        Handler(Looper.getMainLooper()).postDelayed(ExitDialogRunnable(this@LearnFragmentNew, tvSubmit, message, tvSubmitFeedback, tvCancel, quit, dialog, view), 500)
    }

    var renewAdBinding: RenewAdBinding? = null

    fun apiCallForEnrolledCourses() {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        // A ViewStub still has a parent only until it is inflated, so this check stops a second
        // inflate call, which would throw.
        if (binding.layoutEnrolledCourses.loadingStub.parent != null) binding.layoutEnrolledCourses.loadingStub.inflate()
        learnViewModel.viewModelScope.launch {
            val builder = CommonParams.Builder()
            builder.put("YOUR_API_KEY", "apiKey")
            builder.put(learnViewModel.userCacheManager!!.getUserId(), "UserId")
            builder.put(1, "ShowCourseProgress")
            builder.put(learnViewModel.userData?.getToken(), "token")
            val params = CommonParams(builder)
            Objects.toString(params.map)
            learnViewModel.getCourseEnrolled(params.map)
        }
    }

    fun fetchOfflineNotifications() {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        val builder = CommonParams.Builder()
        builder.put(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put("0", "catId")
        val params = CommonParams(builder)
        learnViewModel.getOfflineNotifications(params.map)
    }

    fun submitCourseRating(rating: Int, feedback: String) {
        learnViewModel.firebaseAnalytics.logEvent("LearnScr_NPS_bnr_feedback", null)
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return
        val builder = CommonParams.Builder()
        builder.put(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(rating, "rating")
        builder.put(feedback, "message")
        builder.put(1, "feedbacktype")
        builder.put("5.0.5_class5", "appversion")
        val params = CommonParams(builder)
        learnViewModel.saveUserRating(params.map)
        learnViewModel.saveRatingResponse.observe(viewLifecycleOwner) { response ->
            if (response.code() == 200) {
                // Only an HTTP 200 reply marks the rating as given. Any other code leaves the flag
                // unchanged.
                learnViewModel.defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply()
            }
        }
    }

    fun fetchUnattemptedTest(courseId: String?) {
        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.put(courseId, "courseId")
        val params = CommonParams(builder)
        Objects.toString(params.map)

        val bundle = Bundle()
        bundle.putString("apiname", "getUnAttemptedTestWithCourseId")
        bundle.putString("userid", learnViewModel.userCacheManager!!.getUserId().toString() + "")
        learnViewModel.firebaseAnalytics.logEvent("UnAttemptedTestFragment", bundle)
        // doOnError comes before onErrorResumeNext, so "Er_atmptTest" is logged for the original
        // error before it is mapped.
        RestClient.getApiService().getUnAttemptedTestWithCourseId(params.map).doOnError { _ -> learnViewModel.firebaseAnalytics.logEvent("Er_atmptTest", null) }
            .onErrorResumeNext(TimeoutErrorMapper)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UnAttemptedTestModel> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(unAttemptedTestModel: UnAttemptedTestModel) {
                    // Does nothing when the fragment is detached or the reply has no tests. Only
                    // the first test supplies the chapter id and name.
                    if (!isAdded || unAttemptedTestModel.getTests().isNullOrEmpty()) return
                    val chapterId = (unAttemptedTestModel.getTests()[0] as Test).getParentSubCourseId()
                    lastBannerKey = chapterId
                    val intent = Intent(requireContext(), TestActivity::class.java)
                    intent.putExtra("bundleId", unAttemptedTestModel.getCurrentBundleId().toInt())
                    intent.putExtra(
                        "isActiveSubscriptionOfCourseID",
                        CommonUtil.isActiveSubscription(learnViewModel.userCacheManager!!, courseId)
                    )
                    intent.putExtra("ChapterIdPracticeTest", chapterId)
                    intent.putExtra("ChapterNamePracticeTest", (unAttemptedTestModel.getTests()[0] as Test).getChapterName())
                    intent.putExtra("isFromPracticeTest", true)
                    intent.putExtra("isFromGetStarted", true)
                    startActivity(intent)
                }

                override fun onError(e: Throwable) {
                    // The error dialog is shown only while attached. Its retry listener gets the
                    // same courseId.
                    if (isAdded) {
                        val commonDialog = CommonDialog2(requireActivity())
                        commonDialog.show(
                            getString(R.string.error),
                            "Something went wrong!\n Try again.",
                            getString(R.string.okay),
                            getString(R.string.cancel),
                            true,
                            RetryClickListener(this@LearnFragmentNew, courseId)
                        )
                    }
                }

                override fun onComplete() {
                }
            })
    }

    fun fetchStreakData(startDate: String?, endDate: String?) {
        if (!CommonUtil.isNetworkAvailable(requireActivity())) return

        val builder = CommonParams.Builder()
        builder.put(learnViewModel.userCacheManager!!.getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(startDate, "startDate")
        builder.put(endDate, "endDate")
        val params = CommonParams(builder)

        learnViewModel.getStreakDataForDates(params.map)
    }

    fun trackBannerClick(name: String) {
        if (name != "custom") learnViewModel.firebaseAnalytics.logEvent("Bnr_${name}_click",null)
        else learnViewModel.firebaseAnalytics.logEvent("Bnr_DrkBlu${learnViewModel.defaultPreferences.getString("catName", "")}_click",null)
    }

    fun updateEnrolledBanner() {
        // Both fields are cleared first, so an infinity subscription, or no match at all, leaves
        // them empty.
        courseName = ""
        enrolledExpiryDate = ""
        if (learnViewModel.userData?.getSubscriptions() != null) {
            // Sorts the subscription list in place with ItemComparator. "First" in the loops below
            // means first in this order.
            Collections.sort(learnViewModel.userData?.getSubscriptions(), ItemComparator())
        }

        // Throws if userData is null, even though the sort above checks for null.
        val user = learnViewModel.userData!!
        val enrolledCatName = learnViewModel.catIdEnrolled

        // Look for an infinity subscription of the enrolled category
        var expiryDate: String? = null
        // Looks for an infinity subscription whose category id equals catIdEnrolled, ignoring
        // case. The first match wins.
        for (item in user.getSubscriptions()) {
            if (item.getIsInfinity()) {
                if (item.getCatId().toString().equals(enrolledCatName, ignoreCase = true)) {
                    expiryDate = item.getEndDate()
                    break
                }
            }
        }

        // If not found, use the first subscription whose end date can be parsed
        if (expiryDate == null) {
            // Every branch breaks, so only the first subscription with a parseable end date is
            // ever examined. Unparseable ones are skipped.
            for (item in learnViewModel.userData?.getSubscriptions()!!) {
                val expiryInfo = AnalyticsHelper.parseEndDate(item.getEndDate()) ?: continue
                // isIn21Days is tested before isIn60Days, so a date that meets both gets the
                // countdown rather than the ad prompt.
                if (expiryInfo.isIn21Days) {
                    if (!item.getIsInfinity()) {
                        this.enrolledExpiryDate = item.getId().toString()
                        this.courseName = item.getCatId().toString()
                    }
                    startRenewCountdown(expiryInfo.timeDiff)
                    break
                } else if (expiryInfo.isIn60Days) {
                    if (!item.getIsInfinity()) {
                        this.enrolledExpiryDate = item.getId().toString()
                        this.courseName = item.getCatId().toString()
                    }
                    showRenewAdPrompt()
                    break
                } else {
                    binding.renewLayout.visibility = View.GONE
                    break
                }
            }
            return
        }

        // Handle the expiry check for the selected expiry date
        val expiryInfo = AnalyticsHelper.parseEndDate(expiryDate)
        if (expiryInfo != null) {
            if (expiryInfo.isIn21Days) {
                startRenewCountdown(expiryInfo.timeDiff)
            } else {
                if (expiryInfo.isIn60Days) {
                    showRenewAdPrompt()
                } else {
                    // When the matched infinity subscription is more than 60 days out, the banner
                    // is hidden. Then the first parseable subscription is checked, which may be
                    // that same subscription.
                    binding.renewLayout.visibility = View.GONE
                    // Fall back to the first subscription whose end date can be parsed
                    for (item in learnViewModel.userData?.getSubscriptions()!!) {
                        val expiryInfoForCourse = AnalyticsHelper.parseEndDate(item.getEndDate()) ?: continue
                        if (expiryInfoForCourse.isIn21Days) {
                            if (!item.getIsInfinity()) {
                                enrolledExpiryDate = item.getId().toString()
                                courseName = item.getCatId().toString()
                            }
                            startRenewCountdown(expiryInfoForCourse.timeDiff)
                            break
                        } else if (expiryInfoForCourse.isIn60Days) {
                            if (!item.getIsInfinity()) {
                                enrolledExpiryDate = item.getId().toString()
                                courseName = item.getCatId().toString()
                            }
                            showRenewAdPrompt()
                            break
                        } else {
                            binding.renewLayout.visibility = View.GONE
                            break
                        }
                    }
                }
            }
        } else {
            // An unparseable end date on the matched infinity subscription hides the banner
            // without trying the others.
            binding.renewLayout.visibility = View.GONE
        }
    }

    fun filterCoursesByCategory(selectedLanguage: String?): ArrayList<Course> {
        // 1. Special case: if "all", show all enrolled courses
        if (selectedLanguage.equals("all", ignoreCase = true)) {
            // "all" returns the enrolledCourses list itself, not a copy, so changes to the result
            // change enrolledCourses too.
            return enrolledCourses!!
        }
        val filtered = ArrayList<Course>()
        // 2. Keep courses whose category or a sub-category matches
        for (course in enrolledCourses!!) {
            if (course.getCategories() == null || course.getCategories().isEmpty()) continue
            for (hindiLang in course.getCategories()) {
                if (hindiLang.getName().equals(selectedLanguage, ignoreCase = true)) {
                    filtered.add(course)
                    break
                }
                // Also check the sub-categories
                hindiLang.getSubCategories()?.let { cats ->
                    for (cat in cats) {
                        if (cat.getName().equals(selectedLanguage, ignoreCase = true)) {
                            filtered.add(course)
                            // This break only leaves the sub-category loop. A later category of
                            // the same course can add it again, which the dedup below removes. For
                            // example, a course whose categories are A (sub-category X) and X is
                            // added twice but kept once.
                            break
                        }
                    }
                }
            }
        }
        // Remove duplicate courses
        val seen = HashSet<Any?>()
        val result = ArrayList<Course>()
        for (course in filtered) {
            // HashSet.add returns false for an id already seen, so the first occurrence of each id
            // is kept in its original order.
            if (seen.add(course.getCourseId())) {
                result.add(course)
            }
        }
        filtered.clear()
        filtered.addAll(result)
        return filtered
    }

    /**
     * Counts the activation keys whose preference is true. Keys with no stored value count as
     * false.
     */
    fun countSelectedBanners(): Int {
        var count = 0
        for (key in activationStates!!.keys) {
            if (learnViewModel.defaultPreferences!!.getBoolean(key, false)) {
                count++
            }
        }
        return count
    }

    fun filterCoursesByCategoryAndSubject(
        language: String?,
        subject: String?
    ): ArrayList<Course> {
        val filtered = ArrayList<Course>()
        for (course in enrolledCourses!!) {
            if (course.getCategories() == null || course.getCategories().isEmpty()) continue
            for (hindiLang in course.getCategories()) {
                // If "all", match only the sub-category, else match both category and sub-category
                if (language.equals("all", ignoreCase = true)) {
                    hindiLang.getSubCategories()?.let { cats ->
                        for (cat in cats) {
                            if (cat.getName().equals(subject, ignoreCase = true)) {
                                filtered.add(course)
                                break
                            }
                        }
                    }
                } else {
                    if (
                        hindiLang.getName().equals(language, ignoreCase = true) &&
                        hindiLang.getSubCategories()?.any { it.getName().equals(subject, ignoreCase = true) } == true
                    ) {
                        // There is no break here, so a course matching through several categories
                        // is added more than once until the dedup below.
                        filtered.add(course)
                    }
                }
            }
        }
        // Remove duplicate courses
        val seen = HashSet<Any?>()
        val result = ArrayList<Course>()
        for (course in filtered) {
            if (seen.add(course.getCourseId())) {
                result.add(course)
            }
        }
        filtered.clear()
        filtered.addAll(result)
        return filtered
    }


}

package com.valmerix.viewmodels

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.BannerAd
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseIdList
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.GetStartedBlockResponse
import com.valmerix.datamodels.GridViewCourse
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDay
import com.valmerix.datamodels.TopicData
import com.valmerix.datamodels.UserData
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.sqlite.ContentPageContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.OfflineNotificationObject
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.Date
import javax.net.ssl.SSLException

/**
 * The home screen's and the Learn tab's one source of data: the session (preferences, analytics,
 * the signed-in user), the enrolled category, and the live data the tabs observe. HomeActivity
 * sets the session members right after creating it; the tabs share the activity's instance.
 * Callers read some members as properties and some through getX()/setX(): both are served.
 */
class HomeViewModel(val mainRepository: MainRepository) : ViewModel() {
    @get:JvmName("defaultPreferencesRef")
    lateinit var defaultPreferences: SharedPreferences
    fun getDefaultPreferences() = defaultPreferences

    @get:JvmName("firebaseAnalyticsRef")
    lateinit var firebaseAnalytics: FirebaseAnalytics
    fun getFirebaseAnalytics() = firebaseAnalytics

    var streakPreferences: SharedPreferences? = null
    lateinit var nm: NotificationManager

    @JvmField var userCacheManager: UserCacheManager? = null
    fun getUserCacheManager() = userCacheManager

    @JvmField var userData: UserData? = null
    fun getUserData() = userData

    /** Today in the streak date format; the day a fetched streak is cached under. */
    val currentDate: String = AppConstants.streakDateFormat.format(Date())

    @JvmField var catIdEnrolled: String = "0"
    fun getCatIdEnrolled() = catIdEnrolled
    fun setCatIdEnrolled(value: String) { catIdEnrolled = value }

    @JvmField var catNameEnrolled: String = "0"
    fun getCatNameEnrolled() = catNameEnrolled
    fun setCatNameEnrolled(value: String) { catNameEnrolled = value }

    @JvmField var launchCount: Long = 0
    fun getLaunchCount() = launchCount

    @JvmField var scrollToReferrals: Boolean = false
    fun getScrollToReferrals() = scrollToReferrals

    @JvmField val keys: MutableList<String> = ArrayList()
    fun getKeys() = keys

    var includedCourseSize: Int = 0
    var lastClickedCourse: Int = -1
    /** Cleared by the Learn tab when the category changes; the title below is read from the name itself. */
    var shortCatNameForTitle_: String? = null
    /** The enrolled category's name for titles, without a bracketed part. */
    val sHortCatNAmeTitle: String
        get() = catNameEnrolled.substringBefore('(').trim()
    var catIdRemoved: String? = null
    var catNameRemoved: String? = null
    var gridCourseList: ArrayList<GridViewCourse> = ArrayList()
    val courseHAshList: HashMap<String, Course> = HashMap()
    val weakTopics: ArrayList<TopicData.WeakTopic> = ArrayList()

    @JvmField val isCatEnrolledPurchased: MutableLiveData<Boolean> = MutableLiveData()
    fun isCatEnrolledPurchased() = isCatEnrolledPurchased

    val courseEnrolled: MutableLiveData<CourseDictionary> = MutableLiveData()
    val enrolledFilterCourse: MutableLiveData<List<Course>> = MutableLiveData()
    val seggregateCategories: MutableLiveData<ArrayList<CourseDictionary.UserCategoriesOfInterest>> = MutableLiveData()
    val catName_: MutableLiveData<String?> = MutableLiveData()
    val chainException: MutableLiveData<Boolean?> = MutableLiveData()
    val showRemCat: MutableLiveData<Boolean> = MutableLiveData()
    val userDataO: MutableLiveData<UserData?> = MutableLiveData()
    val lastStreakData: MutableLiveData<StreakData?> = MutableLiveData()
    val upNextCourseIdLists: MutableLiveData<ArrayList<CourseIdList?>> = MutableLiveData()
    val categoriesCoursesList: MutableLiveData<List<Course>?> = MutableLiveData()
    val saveRatingResponse: MutableLiveData<Response<FeedbackResponse>> = MutableLiveData()
    val couponInstallLinkResponse: MutableLiveData<Response<FeedbackResponse>> = MutableLiveData()
    val offlineNotificationResponse: MutableLiveData<Response<OfflineNotificationObject>> = MutableLiveData()
    val startedBlockResponse: MutableLiveData<Response<GetStartedBlockResponse>> = MutableLiveData()
    val streakDataForDatesResponse: MutableLiveData<Response<ArrayList<StreakDay>>> = MutableLiveData()
    val paymentDataResponse: MutableLiveData<Response<CommonResponse>> = MutableLiveData()

    val bannerAdList_: MutableLiveData<List<BannerAd>?> = MutableLiveData()
    val bannerList: LiveData<List<BannerAd>?> get() = bannerAdList_
    val includedCourses_: MutableLiveData<List<Course?>> = MutableLiveData()
    val includedCourses: LiveData<List<Course?>> get() = includedCourses_
    val recentlyViewedList_: MutableLiveData<MutableList<Content?>> = MutableLiveData()
    val recentlyViewedList: LiveData<MutableList<Content?>> get() = recentlyViewedList_
    val weakTestList_: MutableLiveData<ArrayList<TopicData.WeakTopic>> = MutableLiveData()
    val weakTestList: LiveData<ArrayList<TopicData.WeakTopic>> get() = weakTestList_

    /** Runs one request and posts its whole Response; a failed connection posts nothing. */
    private fun <T> request(target: MutableLiveData<Response<T>>, call: suspend () -> Response<T>) {
        viewModelScope.launch {
            try {
                target.value = call()
            } catch (e: SSLException) {
                chainException.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Runs one request and hands its body to done when the answer is a success. */
    private fun <T> fetch(apiName: String, params: HashMap<String, String>, call: suspend () -> Response<T>, done: (T) -> Unit) {
        viewModelScope.launch {
            try {
                val response = call()
                val body = response.body()
                if (response.isSuccessful && body != null) done(body)
            } catch (e: SSLException) {
                chainException.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                sendError(e.message ?: e.toString(), apiName, params.toString())
            }
        }
    }

    /** The session's own request parameters: apiKey and token. */
    private fun sessionParams(): HashMap<String, String> = CommonParams.Builder()
        .add("YOUR_API_KEY", "apiKey").add(userCacheManager?.getToken(), "token")
        .add(userCacheManager?.getUserId(), "userid").build().map

    fun cancelNotifications(intent: Intent?) = cancelNotifications(intent, this)

    fun getUserInfo(params: HashMap<String, String>) = fetch("GetUserInfo", params, { mainRepository.getUserInfo(params) }) {
        // The answer carries the profile and plans; the session's token stays with the user.
        if (it.token.isNullOrEmpty()) it.setToken(userCacheManager?.getToken())
        userData = it
        userDataO.value = it
        // Before the enrolled category is known ("0") the enrolled-courses answer sets this instead.
        if (catIdEnrolled != "0") isCatEnrolledPurchased.value = CommonUtil.isCategoryPurchased(userCacheManager!!, catIdEnrolled)
    }

    fun getCourseEnrolled(params: HashMap<String, String>) =
        fetch("GetCourseEnrolled", params, { mainRepository.getCourseEnrolled(params) }) { courseEnrolled.value = it }

    /** Fetches the enrolled courses again; force skips the check for ones already loaded. */
    fun fetchData(force: Boolean) {
        if (force || courseEnrolled.value == null) getCourseEnrolled(sessionParams())
    }

    /** Fetches the user again, so purchases made since are seen; force skips the loaded check. */
    fun refreshPurchasedjData(force: Boolean) {
        if (force || userDataO.value == null) getUserInfo(sessionParams())
    }

    fun getOfflineNotifications(params: HashMap<String, String>) =
        request(offlineNotificationResponse) { mainRepository.getOfflineNotifications(params) }

    fun saveUserRating(params: HashMap<String, String>) =
        request(saveRatingResponse) { mainRepository.saveUserRating(params) }

    fun getStreakDataForDates(params: HashMap<String, String>) =
        request(streakDataForDatesResponse) { mainRepository.getStreakDataForDates(params) }

    fun getUserSpecificCouponInstallLink(params: HashMap<String, String>) =
        request(couponInstallLinkResponse) { mainRepository.getUserSpecificCouponInstallLink(params) }

    fun getStartedBlock(params: HashMap<String, String>) =
        request(startedBlockResponse) { mainRepository.getStartedBlock(params) }

    fun getPayUBizData(params: HashMap<String, String>) =
        request(paymentDataResponse) { mainRepository.getPayUBizData(params) }

    /** Weak tests and topics: the list is rebuilt from each answer. */
    fun getWeakTopicTest(params: HashMap<String, String>) =
        fetch("GetWeakTopicTest", params, { mainRepository.getWeakTopicTest(params) }) {
            weakTopics.clear()
            viewModelScope.launch { WeakTopicListBuilder(it, this@HomeViewModel, weakTopics).build() }
        }

    /** The courses the enrolled category's plan includes; the call time is kept for a 6-hour cache. */
    fun getCatCoursesForUser(params: HashMap<String, String>) =
        fetch("GetCatCoursesForUser", params, { mainRepository.getCatCoursesForUser(params) }) {
            defaultPreferences.edit().putLong("GETCATCOURSE_API_TIME", System.currentTimeMillis()).apply()
            includedCourses_.value = it
        }

    /** The category's partner courses, kept in PARTNER_COURSE for a 24-day cache. */
    fun getCategoriesCoursesList(params: HashMap<String, String>) =
        fetch("GetCategoriesCoursesList", params, { mainRepository.getCategoriesCoursesList(params) }) {
            defaultPreferences.edit().putString("PARTNER_COURSE", Gson().toJson(it))
                .putLong("CATEGORY_COURSE_API_CALL_T", System.currentTimeMillis()).apply()
            categoriesCoursesList.value = it
        }

    fun loadPArtnerCourseCache() {
        val json = defaultPreferences.getString("PARTNER_COURSE", "")
        if (!json.isNullOrEmpty()) categoriesCoursesList.value = Gson().fromJson(json, object : TypeToken<List<Course>>() {}.type)
    }

    /** Asks once whether the user still prepares for the enrolled category. */
    fun showCatRemoveAd() {
        catIdRemoved = catIdEnrolled
        catNameRemoved = catNameEnrolled
        defaultPreferences.edit().putBoolean("removeCategoryBannerShown", true).apply()
        showRemCat.value = true
    }

    /** The Learn tab's banners and exam, cached under saved_banner_ad_learn. */
    fun getBannerList(resolver: ContentResolver, params: HashMap<String, String>) {
        viewModelScope.launch { LearnBannerFetcher(this@HomeViewModel, params, resolver).fetch() }
    }

    fun fetchDailyDataFromDB(resolver: ContentResolver, userData: UserData) {
        viewModelScope.launch(Dispatchers.IO) { fetchDailyData(resolver, this@HomeViewModel, userData) }
    }

    fun getLastStreakData(resolver: ContentResolver, params: HashMap<String, String>) {
        viewModelScope.launch { com.valmerix.viewmodels.getLastStreakData(this@HomeViewModel, params, resolver) }
    }

    fun saveStreakDataDb(streakData: StreakData, date: String, resolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO) { StreakDbWriter(streakData, this@HomeViewModel, date, resolver).write() }
    }

    fun updateStreakDataToBackend(date: Date, streakData: StreakData) {
        viewModelScope.launch { StreakSyncer(this@HomeViewModel, date, streakData).sync() }
    }

    /** Sends the day's streak; once saved, the read time sent is remembered so it is not sent twice. */
    suspend fun saveStreak(params: HashMap<String, String>) {
        try {
            if (mainRepository.saveStreak(params).isSuccessful) {
                streakPreferences?.edit()?.putLong("streak_save_readtime", params["readtime"]?.toLongOrNull() ?: 0)?.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadFromDB(resolver: ContentResolver, listName: String) {
        viewModelScope.launch(Dispatchers.IO) { com.valmerix.viewmodels.loadFromDB(listName, resolver, this@HomeViewModel) }
    }

    fun loadRecentlyViewed(resolver: ContentResolver, key: String) {
        viewModelScope.launch(Dispatchers.IO) { com.valmerix.viewmodels.loadRecentlyViewed(key, resolver, this@HomeViewModel) }
    }

    /** Stores a named list in the offline discuss table, replacing an older copy. */
    suspend fun insertIntoDB(resolver: ContentResolver, key: String, json: String) = withContext(Dispatchers.IO) {
        try {
            val values = ContentValues()
            values.put("list_name", key)
            values.put("list_data", json)
            val itemUri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, key)
            val cursor = resolver.query(itemUri, arrayOf("list_name"), null, null, null)
            val exists = cursor != null && cursor.count != 0
            cursor?.close()
            if (exists) resolver.update(itemUri, values, null, null)
            else resolver.insert(ContentPageContract.DiscussOffline.CONTENT_URI, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Reports a failed request to the team as feedback with rating 6. */
    fun sendError(apiError: String, apiName: String, apiParams: String) {
        val message = "\n--Name: " + userCacheManager?.getName() + " \n--UserId: " + userCacheManager?.getUserId() +
            " \n--ANDROID_ADVERTISER_ID: " + defaultPreferences.getString("AndroidAdvertiserId", "") +
            " \n--Error: $apiError \n--ApiName: $apiName \n--ApiParams: $apiParams"
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(userCacheManager?.getToken(), "token")
            .add(message, "message").add(6, "rating").add(android.os.Build.MODEL, "deviceInfo").build()
        viewModelScope.launch {
            try {
                mainRepository.sendFeedback(params.map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ---- The Learn tab's section bindings, kept here so the tab's helpers reach them ----
    @JvmField var bindInfyAd_1: com.valmerix.databinding.InfyAdBinding? = null
    fun getBindInfyAd_1() = bindInfyAd_1
    @JvmField var bindInfyAd_2: com.valmerix.databinding.InfyAdBinding? = null
    fun getBindInfyAd_2() = bindInfyAd_2
    @JvmField var bindEmoney: com.valmerix.databinding.EmoneyCardBinding? = null
    fun getBindEmoney() = bindEmoney
    fun setBindEmoney(value: com.valmerix.databinding.EmoneyCardBinding?) { bindEmoney = value }
    @JvmField var bindInfinityOption: com.valmerix.databinding.InfinityOptionBinding? = null
    fun getBindInfinityOption() = bindInfinityOption
    fun setBindInfinityOption(value: com.valmerix.databinding.InfinityOptionBinding?) { bindInfinityOption = value }
    var bindOtherOption: com.valmerix.databinding.LayoutOtherOptionsBinding? = null
    var bindUpNext: com.valmerix.databinding.LayoutUpNextBinding? = null
    var newBannersPagerAdapter: com.valmerix.viewPagerLooping.NewBannersPagerAdapter? = null
}

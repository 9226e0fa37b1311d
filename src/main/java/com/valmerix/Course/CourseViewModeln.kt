package com.valmerix.Course

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.valmerix.ValmerixApplication
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.CourseItem
import com.valmerix.datamodels.UserData
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.ErrorUtils
import com.valmerix.sqlite.CourseContract
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The state of one course page (CourseActivity) or sub-course page (SubCourseActivity): the
 * course's details from the offline table and the backend, the user's progress in it, and its
 * study plan.
 */
class CourseViewModeln(val mainRepository: MainRepository) : ViewModel() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var defaultPreferences: SharedPreferences
    lateinit var courseSchedulerPreferences: SharedPreferences
    lateinit var practiceLauncher: PracticeLauncher
    var userDetails: UserData? = null
    var courseId: String = ""
    /** The course whose list holds this one, when it was opened from there; else "". */
    var baseCourseId: String = ""
    var categoryId: String = ""
    var categoryName: String = ""
    var viewedDocVid = 0
    var attemptedTests = 0
    var scheduleRequest: Job? = null

    val courseDetailsLiveData = MutableLiveData<CourseDetailsObject>()
    val loadError = MutableLiveData<String>()
    val filteredContent = MutableLiveData<List<Content>>()
    val oneTimeAttemptAvailable = MutableLiveData<Boolean?>()
    val isInfinity = MutableLiveData<Boolean?>()
    val isSubscribed = MutableLiveData<Boolean>()
    val ratingDialogState = MutableLiveData<Int>()
    val courseCompleted = MutableLiveData<Boolean>()
    val markedCompletedLiveData = MutableLiveData(false)
    val scoreLiveData = MutableLiveData(0f)
    val courseScheduleData = MutableLiveData<CommonResponse?>()
    val scheduleError = MutableLiveData<String>()

    /** Starts a practice or test of the sub-course: kind, position in its tests (-1 the first) and source. */
    fun interface PracticeLauncher {
        fun launch(kind: Int, position: Int, source: String)
    }

    fun init(context: Context, courseId: String, baseCourseId: String?) {
        this.courseId = courseId
        this.baseCourseId = baseCourseId ?: ""
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        courseSchedulerPreferences = context.getSharedPreferences("course_scheduler", Context.MODE_PRIVATE)
        val userCacheManager = UserCacheManager(context)
        userDetails = userCacheManager.getUserData()
        isSubscribed.value = userCacheManager.isSubscribed()
        // Attempting a test again is a subscriber's feature; the backend checks the one-time rule.
        oneTimeAttemptAvailable.value = userCacheManager.isSubscribed()
        courseSchedulerPreferences.getString("courseSchedule$courseId", null)?.let {
            courseScheduleData.value = Gson().fromJson(it, CommonResponse::class.java)
        }
    }

    fun params(): CommonParams.Builder =
        CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(userDetails?.token, "token").add(courseId, "courseId")

    /** Shows the stored copy of the course at once, then the backend's. */
    fun loadCourse(resolver: ContentResolver) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { getCourseFromDb(resolver, courseId) }?.let { show(it) }
            try {
                val response = withContext(Dispatchers.IO) { mainRepository.getCourseDetails(params().build().map) }
                val details = response.body()
                if (response.isSuccessful && details != null) show(details) else loadError.value = ErrorUtils.parseError(response).message
            } catch (e: Exception) {
                loadError.value = e.message
            }
        }
    }

    private fun show(details: CourseDetailsObject) {
        details.course?.let {
            if (it.catId != null) categoryId = it.catId
            if (it.catName != null) categoryName = it.catName
            markedCompletedLiveData.value = it.isMarkedCompleted ?: false
        }
        viewedDocVid = details.progress.viewedDocCount
        attemptedTests = details.progress.attemptedTestCount
        scoreLiveData.value = details.progress.attemptedScore
        courseDetailsLiveData.value = details
    }

    /** The percentage of the course's documents, videos and tests that the user has done. */
    fun percentage(details: CourseDetailsObject): Float {
        val progress = details.progress
        val all = progress.docCount + progress.testCount
        return if (all == 0) 0f else (progress.viewedDocCount + progress.attemptedTestCount) * 100f / all
    }

    fun subCourses(details: CourseDetailsObject?): List<Course> =
        details?.courses.orEmpty().filter { it.courseType == "course" }

    fun tests(details: CourseDetailsObject?): List<CourseItem> =
        details?.courses.orEmpty().filter { it.courseType == "test" }.map { CourseItem(it.courseId, it.title, it.courseId) }

    /** The course's documents and videos, out of its entries (which also hold sub-courses and tests). */
    fun contentOf(details: CourseDetailsObject?): List<Content> =
        details?.courses.orEmpty().filter { it.courseType != "course" && it.courseType != "test" }
            .map { Content(courseId, it.courseType, it.courseId.toLong(), it.image, "", it.title) }

    suspend fun getFilteredList() {
        filteredContent.value = contentOf(courseDetailsLiveData.value)
    }

    fun courseUri(id: String): Uri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, id)

    fun getCourseFromDb(resolver: ContentResolver, id: String): CourseDetailsObject? {
        if (id.isEmpty()) return null
        resolver.query(courseUri(id), arrayOf("course_string"), null, null, null)?.use {
            if (it.moveToFirst()) return Gson().fromJson(it.getString(0), CourseDetailsObject::class.java)
        }
        return null
    }

    fun saveCourse(details: CourseDetailsObject?, resolver: ContentResolver) {
        if (details != null) store(details, resolver)
    }

    fun saveCourseAsync(details: CourseDetailsObject, resolver: ContentResolver) {
        viewModelScope.launch(Dispatchers.IO) { saveCourse(details, resolver) }
    }

    /** The base course's own percentage becomes the mean of its sub-courses' percentages. */
    fun updateHierarchy(base: CourseDetailsObject, resolver: ContentResolver, percentage: Float) {
        val subCourses = subCourses(base)
        base.course?.percentage = if (subCourses.isEmpty()) percentage.toInt() else subCourses.sumOf { it.percentage } / subCourses.size
    }

    /** The course's certificate link for the callback, "" while the course is not finished. */
    fun certificateLink(callback: (String) -> Unit) {
        viewModelScope.launch {
            try {
                getCertificateLink(callback, this@CourseViewModeln, params().build().map)
            } catch (e: java.io.IOException) {
                callback("")
            }
        }
    }

    /** Writes this course's progress into the course that lists it (baseCourseId). */
    fun updateBase(resolver: ContentResolver, percentage: Float) {
        viewModelScope.launch(Dispatchers.IO) { updateBasePercentage(this@CourseViewModeln, resolver, percentage) }
    }

    fun onSchedule(response: Response<CommonResponse>) {
        val schedule = response.body()
        if (response.isSuccessful && schedule != null) {
            courseSchedulerPreferences.edit().putString("courseSchedule$courseId", Gson().toJson(schedule)).apply()
            courseScheduleData.postValue(schedule)
        } else {
            scheduleError.postValue(ErrorUtils.parseError(response).message)
        }
    }

    /** Stops a schedule request that is still running, so the old plan's answer cannot land after a reset. */
    fun resetSchedule() {
        scheduleRequest?.cancel()
    }

    companion object {
        /** Writes the course's details into its row of the offline course table. */
        fun store(details: CourseDetailsObject, resolver: ContentResolver) {
            val id = details.course?.courseId ?: return
            val values = ContentValues().apply {
                put("course_id", id)
                put("course_string", Gson().toJson(details))
                put("course_date", details.lastVisitDate ?: "")
                put("course_visit_count", details.visitCount)
            }
            val uri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, id)
            if (resolver.update(uri, values, null, null) == 0) resolver.insert(CourseContract.Courses.CONTENT_URI, values)
        }
    }

    /** Builds the view model on the repository of the application's graph. */
    class Factory(private val application: ValmerixApplication) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.cast(CourseViewModeln(application.mainRepository()))!!
    }
}

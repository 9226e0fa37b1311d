/*
 * Forwards view-model requests to ApiService so that each request can be awaited from a coroutine.
 * Methods backed by suspend endpoints return that endpoint's Response as it stands. Methods backed
 * by Call endpoints suspend on awaitResponse, which enqueues the Call and resumes with its
 * Response. Nothing is caught here, so network and parse failures reach the caller as exceptions,
 * and non-2xx statuses arrive as unsuccessful Responses.
 */
package com.valmerix.remote.repository

import com.valmerix.remote.api.ApiService
import retrofit2.awaitResponse
import javax.inject.Inject

/** The view models' way to the backend: one suspend call per request, each answering the whole Response. */
class MainRepository @Inject constructor(private val apiService: ApiService) {
    /**
     * Parameters are HashMaps, the type CommonParams.getMap returns, and they are handed over
     * unchanged as the service's form fields.
     */
    suspend fun getContentPage(params: HashMap<String, String>) = apiService.getContentPage(params)

    suspend fun getContentExtraDetail(params: HashMap<String, String>) = apiService.getContentExtraDetail(params)

    suspend fun getUpNext(params: HashMap<String, String>) = apiService.getUpNext(params)

    suspend fun saveTimeSpentRepo(params: HashMap<String, String>) = apiService.saveTimeSpentRepo(params)

    /**
     * Uses the suspend form of GetSubscriptionDetails; the Call form on ApiService is not exposed
     * by this class.
     */
    suspend fun getSusbscriptionDetails(params: HashMap<String, String>) = apiService.getSusbscriptionDetails(params)

    suspend fun getSusbscriptionPlans(params: HashMap<String, String>) = apiService.getSusbscriptionPlans(params)

    suspend fun getBuyTogetherBundles(params: HashMap<String, String>) = apiService.getBuyTogetherBundles(params)

    /**
     * fetchBundleFaq is this class's name for ApiService.getBundleFaq.
     */
    suspend fun fetchBundleFaq(params: HashMap<String, String>) = apiService.getBundleFaq(params)

    suspend fun getLastStreakData(params: HashMap<String, String>) = apiService.getLastStreakData(params)

    suspend fun saveStreak(params: HashMap<String, String>) = apiService.saveStreak(params)

    suspend fun getBannerListRepo(params: HashMap<String, String>) = apiService.getBannerListRepo(params)

    suspend fun getCertificateDownloadLink(params: HashMap<String, String>) = apiService.getCertificateDownloadLink(params)

    suspend fun saveSubcourseVisit(params: HashMap<String, String>) = apiService.saveSubcourseVisit(params)

    /**
     * getUserInfo is a Call endpoint, so awaitResponse enqueues it and suspends until it finishes;
     * cancelling the coroutine cancels the Call.
     */
    suspend fun getUserInfo(params: HashMap<String, String>) = apiService.getUserInfo(params).awaitResponse()

    /**
     * sendFeedback and saveUserRating below post to the same AddFeedback endpoint with the
     * caller's map.
     */
    suspend fun sendFeedback(params: HashMap<String, String>) = apiService.sendFeedback(params).awaitResponse()

    /** A rating of the app is sent as feedback. */
    suspend fun saveUserRating(params: HashMap<String, String>) = apiService.sendFeedback(params).awaitResponse()

    /**
     * Named for an install link here, but it posts to GetUserSpecificCouponCode and returns that
     * endpoint's FeedbackResponse.
     */
    suspend fun getUserSpecificCouponInstallLink(params: HashMap<String, String>) = apiService.getUserSpecificCouponCode(params).awaitResponse()

    /**
     * From here through getPayUBizData, each method forwards a suspend endpoint and returns its
     * Response with nothing added.
     */
    suspend fun getCourseEnrolled(params: HashMap<String, String>) = apiService.getCourseEnrolled(params)

    suspend fun getCatCoursesForUser(params: HashMap<String, String>) = apiService.getCatCoursesForUser(params)

    suspend fun getCategoriesCoursesList(params: HashMap<String, String>) = apiService.getCategoriesCoursesList(params)

    suspend fun getOfflineNotifications(params: HashMap<String, String>) = apiService.getOfflineNotifications(params)

    suspend fun getStreakDataForDates(params: HashMap<String, String>) = apiService.getStreakDataForDates(params)

    suspend fun getWeakTopicTest(params: HashMap<String, String>) = apiService.getWeakTopicTest(params)

    suspend fun getStartedBlock(params: HashMap<String, String>) = apiService.getStartedBlock(params)

    suspend fun getPayUBizData(params: HashMap<String, String>) = apiService.getPayUBizData(params)

    suspend fun getCourseDetails(params: HashMap<String, String>) = apiService.getCourseDetails(params)

    suspend fun saveStudyPlan(params: HashMap<String, String>) = apiService.saveStudyPlan(params)

    suspend fun updateCourseSchedule(params: HashMap<String, String>) = apiService.updateCourseSchedule(params)

    /**
     * Calls about another user's profile. Follow, block and unblock each return their
     * FeedbackResponse wrapped in a Response, and this class keeps no state between calls.
     */
    suspend fun getCommonCounts(params: HashMap<String, String>) = apiService.getCommonCounts(params)

    suspend fun getCreatedCourses(params: HashMap<String, String>) = apiService.getCreatedCourses(params)

    suspend fun getTeacherUploadedData(params: HashMap<String, String>) = apiService.getTeacherUploadedData(params)

    suspend fun followUnFollow(params: HashMap<String, String>) = apiService.followUnFollow(params)

    suspend fun blockUser(params: HashMap<String, String>) = apiService.blockUser(params)

    suspend fun unBlockUser(params: HashMap<String, String>) = apiService.unBlockUser(params)
}

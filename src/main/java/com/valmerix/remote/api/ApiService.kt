/*
 * Declares the backend's form-encoded POST endpoints for Retrofit, which builds the
 * implementation; each method's FieldMap entries become the fields of the request body,
 * URL-encoded by Retrofit. Methods come in three shapes, and the caller must match each one. A
 * Call runs only once it is executed or enqueued. An RxJava 3 Observable sends its request when
 * subscribed. A suspend function returns the whole Response from a coroutine. MainRepository wraps
 * the suspend methods and some of the Call methods, awaiting the Calls with awaitResponse.
 */
package com.valmerix.remote.api

import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.BuyTogetherResponse
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.CouponModel
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.CourseListItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseListResponse
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.GetStartedBlockResponse
import com.valmerix.datamodels.HomeFeedResponse
import com.valmerix.datamodels.InCorrectQuestionCountModel
import com.valmerix.datamodels.PaymentCardModel
import com.valmerix.datamodels.PaytmTokenResponse
import com.valmerix.datamodels.QuizResultModel
import com.valmerix.datamodels.SearchResponse
import com.valmerix.datamodels.StatusResponse
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.StreakDay
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.TopicData
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.datamodels.UserCounts
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.UserUploads
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.model.LearnTabBannerDataModel
import com.valmerix.model.MyPurchaseBundle
import com.valmerix.model.MyPurchaseNew
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.util.OfflineNotificationObject
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's web service: each method posts its form fields (built with CommonParams: apiKey,
 * token and the call's own keys) to the method of that name under the base URL.
 */
interface ApiService {
    // Sign-in and users
    @FormUrlEncoded @POST("SendOTP")
    fun sendOtp(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("VerifyOTP")
    fun verifyOtp(@FieldMap params: Map<String, String>): Call<UserData>

    /**
     * MainRepository suspends on this Call with awaitResponse; a Call object can be executed or
     * enqueued only once, so each request needs a fresh call of this method.
     */
    @FormUrlEncoded @POST("GetUserInfo")
    fun getUserInfo(@FieldMap params: Map<String, String>): Call<UserData>

    @FormUrlEncoded @POST("SignOut")
    fun signOut(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("ReportUser")
    fun reportUser(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * MainRepository posts both sendFeedback and saveUserRating here, so an app rating and plain
     * feedback reach the same endpoint with whatever fields each caller builds.
     */
    @FormUrlEncoded @POST("AddFeedback")
    fun sendFeedback(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("GetFeedbackLink")
    fun getFeedBackLink(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * MainRepository exposes this as getUserSpecificCouponInstallLink; the answer comes in the
     * same FeedbackResponse type as the other plain actions.
     */
    @FormUrlEncoded @POST("GetUserSpecificCouponCode")
    fun getUserSpecificCouponCode(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("UpdateUserProfile")
    fun updateUserProfile(@FieldMap params: Map<String, String>): Call<UserData>

    /**
     * An Observable return needs an RxJava 3 call adapter on the Retrofit instance; Retrofit sends
     * one request per subscription, so subscribing twice posts twice.
     */
    @FormUrlEncoded @POST("GetLocation")
    fun getLocation(@FieldMap params: Map<String, String>): Observable<CommonResponse>

    // Another user's profile: counts, created courses, uploads, follow and block
    @FormUrlEncoded @POST("GetCommonCounts")
    suspend fun getCommonCounts(@FieldMap params: Map<String, String>): Response<UserCounts>

    /**
     * With a suspend Response result, an HTTP error status comes back as a Response whose
     * isSuccessful is false and whose body is null. A network or parse failure is thrown to the
     * coroutine instead.
     */
    @FormUrlEncoded @POST("GetCreatedCourses")
    suspend fun getCreatedCourses(@FieldMap params: Map<String, String>): Response<List<Course>>

    @FormUrlEncoded @POST("GetTeacherUploadedData")
    suspend fun getTeacherUploadedData(@FieldMap params: Map<String, String>): Response<UserUploads>

    @FormUrlEncoded @POST("FollowUnFollow")
    suspend fun followUnFollow(@FieldMap params: Map<String, String>): Response<FeedbackResponse>

    /**
     * Blocking and unblocking are separate endpoints with the same FeedbackResponse answer, and
     * MainRepository passes both through unchanged.
     */
    @FormUrlEncoded @POST("BlockUser")
    suspend fun blockUser(@FieldMap params: Map<String, String>): Response<FeedbackResponse>

    @FormUrlEncoded @POST("UnBlockUser")
    suspend fun unBlockUser(@FieldMap params: Map<String, String>): Response<FeedbackResponse>

    @FormUrlEncoded @POST("CreateWebUrl")
    fun createWebUrl(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    // Categories, courses and enrolment
    @FormUrlEncoded @POST("Enroll_GetSubCategoriesOrCoursesList")
    fun getSubCategoriesOrCoursesList(@FieldMap params: Map<String, String>): Call<ArrayList<CourseListItem>>

    @FormUrlEncoded @POST("Enroll_User")
    fun enrollUser(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * After an error status the Call's body is null, so callers must check it before reading the
     * Category list.
     */
    @FormUrlEncoded @POST("GetUserEnrolledCategory")
    fun getUserEnrolledCategory(@FieldMap params: Map<String, String>): Call<ArrayList<Category>>

    @FormUrlEncoded @POST("RemoveEnrolledCategoryCourse")
    fun removeEnrolledCategoryCourse(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * The request goes out only on subscription; a successful answer is emitted as one
     * CourseListResponse and the stream completes, while an HTTP error status arrives as an
     * HttpException error instead of an item.
     */
    @FormUrlEncoded @POST("GetCourseListWithBundleId")
    fun getCourseListWithBundleId(@FieldMap params: Map<String, String>): Observable<CourseListResponse>

    @FormUrlEncoded @POST("GetStudyPackages")
    fun getStudyPackages(@FieldMap params: Map<String, String>): Call<ArrayList<ViewMorePlansModel.ViewMorePlanItem>>

    // Tests and attempts
    @FormUrlEncoded @POST("StartQuiz")
    fun startQuiz(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("SubmitQuiz")
    fun submitQuiz(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * Starting and submitting a quiz answer a FeedbackResponse, while reading its result answers a
     * QuizResultModel.
     */
    @FormUrlEncoded @POST("GetQuizResult")
    fun getQuizResult(@FieldMap params: Map<String, String>): Call<QuizResultModel>

    @FormUrlEncoded @POST("GetSearchResults")
    fun getSearchResults(@FieldMap params: Map<String, String>): Call<SearchResponse>

    @FormUrlEncoded @POST("CheckForOneTimeAttempt")
    fun checkForOneTimeAttempt(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("Test_InCorrectQuesCount")
    fun getInCorrectQuesCount(@FieldMap params: Map<String, String>): Call<InCorrectQuestionCountModel>

    @FormUrlEncoded @POST("GetUnAttemptedTestWithCourseId")
    fun getUnAttemptedTestWithCourseId(@FieldMap params: Map<String, String>): Observable<UnAttemptedTestModel>

    /**
     * GetAttemptedTest and GetAttemptedTestV1 are distinct endpoints, one an Observable and the
     * other a Call, and both answer a CommonResponse whose test list carries the tests.
     */
    @FormUrlEncoded @POST("GetAttemptedTest")
    fun getAttemptedTest(@FieldMap params: Map<String, String>): Observable<CommonResponse>

    @FormUrlEncoded @POST("GetAttemptedTestV1")
    fun getAttemptedTestV1(@FieldMap params: Map<String, String>): Call<CommonResponse>

    // Plans, coupons, purchases and payments
    @FormUrlEncoded @POST("GetSubscriptionDetails")
    fun getSubscriptionDetails(@FieldMap params: Map<String, String>): Call<SubscriptionPaymentData>

    /**
     * Posts to the same GetSubscriptionDetails endpoint as getSubscriptionDetails above, but as a
     * suspend function returning the Response, which MainRepository exposes; both parse into
     * SubscriptionPaymentData.
     */
    @FormUrlEncoded @POST("GetSubscriptionDetails")
    suspend fun getSusbscriptionDetails(@FieldMap params: Map<String, String>): Response<SubscriptionPaymentData>

    /**
     * The body is declared nullable, so callers must handle a null body on a successful Response
     * as well as on an error status.
     */
    @FormUrlEncoded @POST("GetSubscriptionPlans")
    suspend fun getSusbscriptionPlans(@FieldMap params: Map<String, String>): Response<ViewMorePlansModel?>

    @FormUrlEncoded @POST("GetAvailableCoupons")
    fun getAvailableCoupons(@FieldMap params: Map<String, String>): Call<ArrayList<CouponModel>>

    @FormUrlEncoded @POST("Subscription_RazorPay_Complete")
    fun completeRazorPaySubscription(@FieldMap params: Map<String, String>): Call<StatusResponse>

    /**
     * createRazorPayOrder's answer reuses the PaytmTokenResponse type that getPaytmToken answers.
     */
    @FormUrlEncoded @POST("Subscription_RazorPay")
    fun createRazorPayOrder(@FieldMap params: Map<String, String>): Call<PaytmTokenResponse>

    @FormUrlEncoded @POST("Subscription_PayTmSDK")
    fun getPaytmToken(@FieldMap params: Map<String, String>): Call<PaytmTokenResponse>

    @FormUrlEncoded @POST("SubscriptionResponseFromPayTm")
    fun subscriptionResponseFromPayTm(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * The FAQ answer is parsed into SubscriptionPaymentData.BundleFAQ items; MainRepository
     * exposes this as fetchBundleFaq.
     */
    @FormUrlEncoded @POST("GetBundleFAQ")
    suspend fun getBundleFaq(@FieldMap params: Map<String, String>): Response<ArrayList<SubscriptionPaymentData.BundleFAQ>>

    @FormUrlEncoded @POST("GetTransactionDetailsAfterPayment")
    fun getTransactionDetailsAfterPayment(@FieldMap params: Map<String, String>): Call<PaymentCardModel>

    /**
     * Purchased bundles come back as a MyPurchaseNew with purchases and categories. The courses
     * call below returns one MyPurchaseBundle page with a hasMore flag. Both bodies are declared
     * nullable.
     */
    @FormUrlEncoded @POST("GetMyPurchasedbundles")
    fun getPurchaseBundle(@FieldMap params: Map<String, String>): Call<MyPurchaseNew?>

    @FormUrlEncoded @POST("GetMyPurchasesCourses")
    fun getMyPurchasesCourses(@FieldMap params: Map<String, String>): Call<MyPurchaseBundle?>

    @FormUrlEncoded @POST("GetBuyTogetherBundles")
    suspend fun getBuyTogetherBundles(@FieldMap params: Map<String, String>): Response<BuyTogetherResponse>

    // Contents, visits, views and saved lists
    @FormUrlEncoded @POST("Content_v1_Details")
    suspend fun getContentPage(@FieldMap params: Map<String, String>): Response<ContentDetails>

    @FormUrlEncoded @POST("GetContentExtraDetails")
    suspend fun getContentExtraDetail(@FieldMap params: Map<String, String>): Response<ContentExtraDetails>

    @FormUrlEncoded @POST("GetCourseNextContent")
    suspend fun getUpNext(@FieldMap params: Map<String, String>): Response<ArrayList<ContentPageList>>

    @FormUrlEncoded @POST("SaveTimeSpent")
    suspend fun saveTimeSpentRepo(@FieldMap params: Map<String, String>): Response<FeedbackResponse>

    /**
     * Course screen visits are saved with a Call, while sub-course visits below use a suspend
     * function, so the two are awaited differently.
     */
    @FormUrlEncoded @POST("SaveCourseScreenVisit")
    fun saveCourseScreenVisit(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("SaveSubcourseVisit")
    suspend fun saveSubcourseVisit(@FieldMap params: Map<String, String>): Response<FeedbackResponse>

    @FormUrlEncoded @POST("GetCertificateDownloadLink")
    suspend fun getCertificateDownloadLink(@FieldMap params: Map<String, String>): Response<CommonResponse>

    @FormUrlEncoded @POST("GetCourseDetails")
    suspend fun getCourseDetails(@FieldMap params: Map<String, String>): Response<CourseDetailsObject>

    @FormUrlEncoded @POST("SaveStudyPlan")
    suspend fun saveStudyPlan(@FieldMap params: Map<String, String>): Response<CommonResponse>

    @FormUrlEncoded @POST("UpdateCourseSchedule")
    suspend fun updateCourseSchedule(@FieldMap params: Map<String, String>): Response<CommonResponse>

    /**
     * Viewed content and rated content both come as Observables of CommonResponse, whose content
     * list holds one page of items and whose totalCount counts all of them.
     */
    @FormUrlEncoded @POST("GetViewedContent")
    fun getViewedContent(@FieldMap params: Map<String, String>): Observable<CommonResponse>

    @FormUrlEncoded @POST("UpdateCourseRating")
    fun updateCourseRating(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("GetRatedContent")
    fun getRatedContent(@FieldMap params: Map<String, String>): Observable<CommonResponse>

    @FormUrlEncoded @POST("AddToUsersSavedList")
    fun addToUsersSavedList(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    // Home: streaks, banners, notifications, forum and the AI answers
    @FormUrlEncoded @POST("SaveStreakData")
    suspend fun saveStreak(@FieldMap params: Map<String, String>): Response<FeedbackResponse>

    @FormUrlEncoded @POST("GetLastStreakData")
    suspend fun getLastStreakData(@FieldMap params: Map<String, String>): Response<StreakData>

    @FormUrlEncoded @POST("LearntabBanner_data")
    suspend fun getBannerListRepo(@FieldMap params: Map<String, String>): Response<LearnTabBannerDataModel>

    @FormUrlEncoded @POST("SaveNotificationClick")
    fun saveNotificationClick(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    /**
     * ForumPostAi and GetSolutionAI answer an ApiResponse, unlike the forum answer post, which
     * answers a FeedbackResponse.
     */
    @FormUrlEncoded @POST("ForumPostAi")
    fun forumPostAi(@FieldMap params: Map<String, String>): Call<ApiResponse>

    @FormUrlEncoded @POST("ForumPostAnswer")
    fun forumPostAnswer(@FieldMap params: Map<String, String>): Call<FeedbackResponse>

    @FormUrlEncoded @POST("GetSolutionAI")
    fun getSolutionAI(@FieldMap params: Map<String, String>): Call<ApiResponse>

    @FormUrlEncoded @POST("UserProfile_TimeLine_Pagination")
    fun getUserProfileTimelineForum(@FieldMap params: Map<String, String>): Call<HomeFeedResponse>

    // The Learn tab's data
    @FormUrlEncoded @POST("GetCourseEnrolled")
    suspend fun getCourseEnrolled(@FieldMap params: Map<String, String>): Response<CourseDictionary>

    /**
     * The list's element type is a nullable Course, so callers must skip null entries that a JSON
     * null in the array produces.
     */
    @FormUrlEncoded @POST("GetCatCoursesForUser")
    suspend fun getCatCoursesForUser(@FieldMap params: Map<String, String>): Response<List<Course?>>

    @FormUrlEncoded @POST("GetCategoriesCoursesList")
    suspend fun getCategoriesCoursesList(@FieldMap params: Map<String, String>): Response<List<Course>>

    @FormUrlEncoded @POST("GetOfflineNotifications")
    suspend fun getOfflineNotifications(@FieldMap params: Map<String, String>): Response<OfflineNotificationObject>

    @FormUrlEncoded @POST("GetStreakDataForDates")
    suspend fun getStreakDataForDates(@FieldMap params: Map<String, String>): Response<ArrayList<StreakDay>>

    @FormUrlEncoded @POST("GetWeakTopicTest")
    suspend fun getWeakTopicTest(@FieldMap params: Map<String, String>): Response<TopicData>

    @FormUrlEncoded @POST("GetStartedBlock")
    suspend fun getStartedBlock(@FieldMap params: Map<String, String>): Response<GetStartedBlockResponse>

    /**
     * GetPayUBizData reuses the general CommonResponse type rather than a type of its own.
     */
    @FormUrlEncoded @POST("GetPayUBizData")
    suspend fun getPayUBizData(@FieldMap params: Map<String, String>): Response<CommonResponse>
}

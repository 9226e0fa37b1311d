package com.valmerix.viewmodels

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.HomeFeedResponse
import com.valmerix.retrofit2.CommonResponse

/** The user's activity: timeline pages, attempted tests, viewed and rated content. */
class MyActivityViewModel : ViewModel() {
    val responseLiveData = MutableLiveData<CommonResponse>()
    val attemptedTestLiveData = MutableLiveData<CommonResponse?>()
    val attemptV1LiveData = MutableLiveData<CommonResponse>()
    val errorLiveData = MutableLiveData<Throwable>()
    val userProfileTimelineLiveData = MutableLiveData<HomeFeedResponse?>()
    /** The viewed-content pages: MyActivityResponseObserver answers them into attemptV1LiveData. */
    val viewedContent get() = attemptV1LiveData
    val ratedContent = MutableLiveData<CommonResponse>()

    /** Loads a page of the user's timeline (userid, page, type) into userProfileTimelineLiveData. */
    fun viewData(map: HashMap<String, String>, activity: Activity) = MyActivityQuestionCoroutine(map, activity, this)()

    /** Loads the user's attempted tests into attemptedTestLiveData, errors into errorLiveData. */
    fun attemptedTests(map: HashMap<String, String>) = MyActivityAttemptedTestCoroutine(map, this)()

    /** Loads the attempted tests (version 1) into attemptV1LiveData. */
    fun attemptedTestsV1(map: HashMap<String, String>, activity: Activity) = MyActivityTestAttemptV1Coroutine(map, activity, this)()
}

package com.valmerix.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valmerix.ValmerixApplication
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserCounts
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.UserUploads
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.ErrorUtils
import com.valmerix.retrofit2.ResponseResolver
import retrofit2.Response

/** Another user's profile (NewCompProfileActivity): what the viewholderk fetch blocks bring from the backend. */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    val repository: MainRepository = (application as ValmerixApplication).mainRepository()
    val userInfo = MutableLiveData<UserData?>()
    val counts = MutableLiveData<UserCounts?>()
    val createdCourses = MutableLiveData<List<Course>?>()
    val categoryCourses = MutableLiveData<List<Course>?>()
    val uploads = MutableLiveData<UserUploads?>()
    /** The answer to a follow, unfollow, block or unblock. */
    val actionDone = MutableLiveData<FeedbackResponse?>()
    val error = MutableLiveData<String?>()

    /** Runs [request] and posts its body to [target], or its error message to [error]. */
    suspend fun <T> load(target: MutableLiveData<T?>, request: suspend MainRepository.() -> Response<T>) {
        try {
            val response = repository.request()
            if (response.isSuccessful) target.postValue(response.body()) else error.postValue(ErrorUtils.parseError(response).message)
        } catch (e: Exception) {
            error.postValue(ResponseResolver.getErrorMessage(e))
        }
    }
}

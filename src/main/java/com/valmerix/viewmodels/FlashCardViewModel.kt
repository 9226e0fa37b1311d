package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.remote.repository.MainRepository
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response

/** The flash-card screen's deck and the time spent on it; a request that fails outright posts null. */
class FlashCardViewModel(val mainRepository: MainRepository) : ViewModel() {
    val contentLiveData = MutableLiveData<Response<ContentDetails>?>()
    val saveTimeLiveData = MutableLiveData<Response<FeedbackResponse>?>()

    fun loadContent(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                FlashCardContentCoroutine(this@FlashCardViewModel, map)()
            } catch (e: Exception) {
                contentLiveData.value = null
            }
        }
    }

    /** The save outlives the screen, which is often closing when it saves. */
    @OptIn(DelicateCoroutinesApi::class)
    fun saveTimeSpent(map: HashMap<String, String>) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                FlashCardSaveTimeCoroutine(this@FlashCardViewModel, map)()
            } catch (e: Exception) {
                saveTimeLiveData.value = null
            }
        }
    }
}

/*
 * Sends the time-spent map through the repository and stores the returned response in
 * saveTimeLiveData.
 */
package com.valmerix.viewmodels

class FlashCardSaveTimeCoroutine(
    val model: FlashCardViewModel,
    val map: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val response =  model.mainRepository.saveTimeSpentRepo(map)
        model.saveTimeLiveData.value = response
    }
}

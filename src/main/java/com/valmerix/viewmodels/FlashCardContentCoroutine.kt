/*
 * Fetches a content page for the request map and stores the repository response in
 * contentLiveData.
 */
package com.valmerix.viewmodels

class FlashCardContentCoroutine(
    val model: FlashCardViewModel,
    val map: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val response =  model.mainRepository.getContentPage(map)
        model.contentLiveData.value = response
    }
}

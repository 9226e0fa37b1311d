/*
 * Fetches subscription details for the given map and stores the response in the gift model's
 * subscriptionDetailLiveData.
 */
package com.valmerix.viewmodels

class GiftSubscriptionDetailCoroutine(
    val model: GiftViewModel,
    val map: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val response =  model.mainRepository.getSusbscriptionDetails(map)
        model.subscriptionDetailLiveData.value = response
    }
}

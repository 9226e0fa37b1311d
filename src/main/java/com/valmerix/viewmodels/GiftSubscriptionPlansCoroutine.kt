/*
 * Fetches subscription plans for the given map and stores the response in the gift model's
 * subscriptionPlansLiveData.
 */
package com.valmerix.viewmodels

class GiftSubscriptionPlansCoroutine(
    val model: GiftViewModel,
    val map: HashMap<String, String>
) {
    suspend operator fun invoke() {
        val response =  model.mainRepository.getSusbscriptionPlans(map)
        model.subscriptionPlansLiveData.value = response
    }
}

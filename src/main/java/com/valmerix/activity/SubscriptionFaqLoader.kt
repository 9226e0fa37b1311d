/*
 * load() runs two independent steps. First, if the view model has no FAQs, it posts the list
 * cached in preferences for the selected plan index. With no cache, it launches a network fetch in
 * viewModelScope instead. Second, when the plan list is non-empty and caching is enabled, it
 * stores the whole modal as JSON in preferences.
 */
package com.valmerix.activity

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

// Loads the bundle FAQs (from cache or network) and caches the plan response.
class SubscriptionFaqLoader(private val fragment: PlansPurchaseFragment, private val modal: SubscriptionPaymentData) {
    fun load() {
        val viewModel: SubscriptionViewModel = fragment.getSubscriptionViewModel()
        // A null list and an empty list both count as missing. postValue applies later on the main
        // thread, so an immediate second call can still see the old value.
        if (viewModel.faqLiveData.value == null || viewModel.faqLiveData.value?.size == 0) {
            // The cache key is the prefix joined with the index; for example, index 3 reads
            // "FaqList3".
            val getFaq = viewModel.defaultPreferences.getString("FaqList" + viewModel.selectedPlanIndex, null)
            if (getFaq != null) {
                // The TypeToken keeps the element type, so Gson builds BundleFAQ objects and not
                // untyped maps. postValue can be called from any thread.
                viewModel.faqLiveData.postValue(
                    Gson().fromJson(
                        getFaq,
                        object : TypeToken<ArrayList<SubscriptionPaymentData.BundleFAQ>>() {}.type
                    )
                )
            } else {
                val builder = CommonParams.Builder()
                builder.add(fragment.userCacheManager?.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(viewModel.selectedPlanIndex, "bundleid")
                val params = CommonParams(builder)
                val map = params.getMap()
                // launch returns at once, and load() does not wait for the fetch to finish.
                viewModel.viewModelScope.launch {
                    viewModel.fetchBundleFaq(map)
                }
            }
        }
        if (modal.getPlanList().size > 0) {
            val gson = Gson()
            if (!fragment.isCacheDisabled) {
                // This plan-list JSON is used only in the log line. The stored value is the full
                // modal serialized again.
                val json_plan_data: String = gson.toJson(modal.getPlanList())
                // apply writes to disk in the background without blocking the caller.
                viewModel.defaultPreferences.edit()
                    .putString("subscription_cached_data", Gson().toJson(modal))
                    .apply()
                Log.e("llll", "api aplan_response$json_plan_data")
            }
        }
    }
}

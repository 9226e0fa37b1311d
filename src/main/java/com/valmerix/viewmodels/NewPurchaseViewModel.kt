/*
 * Fetches the bundles the user can buy together from the app's main repository and publishes the
 * whole Retrofit response, so observers can read both its HTTP status and its body.
 */
package com.valmerix.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valmerix.ValmerixApplication
import com.valmerix.datamodels.BuyTogetherResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import retrofit2.Response
import java.io.IOException

/** My purchases' bundles to buy together with what the user owns. */
class NewPurchaseViewModel(application: Application) : AndroidViewModel(application) {
    val buyTogetherResponse = MutableLiveData<Response<BuyTogetherResponse>?>()

    suspend fun loadBuyTogetherBundles() {
        // add takes the value first and the key second.
        val params = CommonParams.Builder().add(UserCacheManager(getApplication()).getToken(), "token")
            .add("YOUR_API_KEY", "apiKey").build().getMap()
        // Uses setValue, so the suspending caller must run on the main thread; an IOException
        // publishes null instead of being thrown.
        buyTogetherResponse.value = try {
            (getApplication<ValmerixApplication>()).mainRepository().getBuyTogetherBundles(params)
        } catch (e: IOException) {
            null
        }
    }
}

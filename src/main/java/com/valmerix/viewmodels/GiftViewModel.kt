package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.remote.repository.MainRepository
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The gifting screens' shared state: the gifted bundle's plans page, its plans priced with the
 * coupon, the chosen plan and the recipient.
 */
class GiftViewModel(val mainRepository: MainRepository) : ViewModel() {
    val subscriptionDetailLiveData: MutableLiveData<Response<SubscriptionPaymentData>> = MutableLiveData()
    val subscriptionPlansLiveData: MutableLiveData<Response<ViewMorePlansModel?>> = MutableLiveData()
    /** 1 once the plans are shown and a coupon may be applied. */
    val planMode: MutableLiveData<Int> = MutableLiveData(0)
    val referralCode: MutableLiveData<String> = MutableLiveData()
    val titleLiveData: MutableLiveData<String> = MutableLiveData()
    var originalPrice = 0.0
    var selectedIndex = 0
    var recipientName = ""
    var recipientEmail = ""
    var recipientPhone = ""

    val paymentBody: SubscriptionPaymentData?
        get() = subscriptionDetailLiveData.value?.body()

    fun getSubscriptionDetails(map: HashMap<String, String>) {
        viewModelScope.launch { GiftSubscriptionDetailCoroutine(this@GiftViewModel, map)() }
    }

    fun getSubscriptionPlans(map: HashMap<String, String>) {
        viewModelScope.launch { GiftSubscriptionPlansCoroutine(this@GiftViewModel, map)() }
    }
}

/*
 * Holds the subscription and payment screen state: plain vars for selection, pricing, coupon and
 * locale, plus MutableLiveData fields that views observe. getSubscriptionDetails and
 * getSubscriptionPlans launch repository calls in viewModelScope and publish both the raw Response
 * and values taken from its body. fetchBundleFaq is a suspend function run by the caller, and it
 * caches the FAQ list in defaultPreferences. defaultPreferences must be assigned before
 * fetchBundleFaq runs, or the lateinit access throws. The getters read the latest LiveData values
 * and return null or an empty list before any load.
 */
package com.valmerix.viewmodels

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.BundleItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseResponseModel
import com.valmerix.datamodels.FeedResponseModel
import com.valmerix.datamodels.PaymentResponseModel
import com.valmerix.datamodels.PlanDetailsModel
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.payment.PaymentResultModel
import com.valmerix.remote.repository.MainRepository
import com.google.gson.Gson
import kotlinx.coroutines.launch
import retrofit2.Response

class SubscriptionViewModel(val mainRepository: MainRepository) : ViewModel() {
    var subscriptionId: String? = null
    var selectedPlanId: String? = null
    /**
     * Also keys the cached FAQ preference; for example, index 2 is stored under "FaqList2".
     */
    var selectedPlanIndex: Int = 0
    var isCouponApplied:Boolean = false
    var isLoading:Boolean = false
    var couponCode: String? = null
    lateinit var defaultPreferences: SharedPreferences
    var originalPrice: Double = 0.0
    var discountedPrice: Double = 0.0
    var planType = "0"
    var isActive = true
    var userEmail = ""
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val pendingItems = ArrayList<Any>()
    val courses = ArrayList<Course>()
    val errorLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Starts at -1, which is never a list position, so nothing counts as selected until it is set.
     */
    var selectedIndex: Int = -1
    val indexLiveData: MutableLiveData<Int> = MutableLiveData()
    var currency: String = ""
    var country: String = ""
    var promoMessage: String = ""
    val countLiveData: MutableLiveData<Int> = MutableLiveData()
    val messageLiveData: MutableLiveData<String> = MutableLiveData()
    val faqLiveData: MutableLiveData<ArrayList<SubscriptionPaymentData.BundleFAQ>> = MutableLiveData()
    val titleLiveData: MutableLiveData<String> = MutableLiveData()
    val planListLiveData: MutableLiveData<ArrayList<BundleItem>> =MutableLiveData()
    val paymentResponseLiveData: MutableLiveData<Response<SubscriptionPaymentData>> = MutableLiveData()
    val detailResponseLiveData: MutableLiveData<Response<SubscriptionPaymentData?>?> = MutableLiveData()
    val paymentDataLiveData: MutableLiveData<SubscriptionPaymentData> =  MutableLiveData()
    val bundleLiveData: MutableLiveData<PlanDetailsModel> = MutableLiveData()
    val paymentResultLiveData: MutableLiveData<Response<PaymentResultModel?>?> = MutableLiveData()


    val attemptResponseLiveData: MutableLiveData<Response<PaymentResponseModel?>?> = MutableLiveData()
    val attemptResponseLiveData2: MutableLiveData<Response<PaymentResponseModel?>?> = MutableLiveData()
    /**
     * Set before plansListLiveData in getSubscriptionPlans, so observers of the raw Response are
     * notified first.
     */
    val plansResponseLiveData: MutableLiveData<Response<ViewMorePlansModel?>> = MutableLiveData()
    val plansListLiveData: MutableLiveData<List<ViewMorePlansModel.ViewMorePlanItem>?> = MutableLiveData()
    val feedResponseLiveData : MutableLiveData<Response<CourseResponseModel?>?> = MutableLiveData()
    val commonResponseLiveData : MutableLiveData<Response<FeedResponseModel?>?> = MutableLiveData()
    val stringLiveData: MutableLiveData<String?> = MutableLiveData()
    /** True when a tap on an included-courses row opens that bundle's own plans page. */
    var bundleMode = false
    var filterForCourseList: List<ViewMorePlansModel.Filterforcourse>? = null

    /**
     * Returns the body cached by getSubscriptionDetails, which keeps the last non-null body even
     * when a later response has none.
     */
    fun getPaymentData(): SubscriptionPaymentData? {
        return paymentDataLiveData.value
    }

    /**
     * Reads the body of the latest response instead, so it becomes null when the last call
     * returned no body.
     */
    fun getPaymentBody(): SubscriptionPaymentData? {
        return paymentResponseLiveData.value?.body()
    }

    // Falls back to an empty list while no plans have been loaded
    fun getPlansList(): List<ViewMorePlansModel.ViewMorePlanItem?> {
        return if(plansListLiveData.value!=null) plansListLiveData.value!!
            else listOf()
    }

    /** Loads a bundle's plans page (plans, currencies, contact number) into paymentResponseLiveData. */
    fun getSubscriptionDetails(map: HashMap<String, String>) {
        // The launch is cancelled with the view model, and the LiveData writes run on the main
        // dispatcher that viewModelScope uses.
        viewModelScope.launch {
            val response = mainRepository.getSusbscriptionDetails(map)
            // paymentDataLiveData is updated before paymentResponseLiveData, so an observer of the
            // response can already read getPaymentData().
            response.body()?.let { paymentDataLiveData.value = it }
            paymentResponseLiveData.value = response
        }
    }

    /** Loads the FAQs of the plan at selectedPlanIndex, keeping them as "FaqList<index>" for the next visit. */
    suspend fun fetchBundleFaq(map: HashMap<String, String>) {
        // A null body returns without caching or publishing anything, and the earlier FAQs stay in
        // place.
        val faqs = mainRepository.fetchBundleFaq(map).body() ?: return
        // The key uses selectedPlanIndex as it is when the response arrives; for example, index 1
        // writes "FaqList1". apply() saves to disk asynchronously.
        defaultPreferences.edit().putString("FaqList$selectedPlanIndex", Gson().toJson(faqs)).apply()
        // Setting the value requires the caller's coroutine to resume on the main thread.
        faqLiveData.value = faqs
    }

    fun getSubscriptionPlans(map: HashMap<String, String>)   {
        Log.e("eeeeeeeeee","_____-getSubscriptionPlans___launched")
        viewModelScope.launch {
            val response = mainRepository.getSusbscriptionPlans(map)
            plansResponseLiveData.value = response
            // A missing body sets this to null, which getPlansList turns into an empty list.
            plansListLiveData.value = response.body()?.plans
            // Assigned after both LiveData updates, so observers notified synchronously by those
            // setValue calls still see the previous filter list.
            filterForCourseList = response.body()?.filterforcourse

        }
    }
}

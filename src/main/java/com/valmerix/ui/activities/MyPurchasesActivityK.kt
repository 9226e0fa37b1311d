/*
 * Shows the user's purchases. loadPurchases fetches the purchased bundles and their categories,
 * fills the purchases list and the category chips, then calls loadCategoryCourses to page in the
 * courses included in the selected category. onCreate reads a failed-payment record and reward
 * data from the default shared preferences, then branches on subscription. Subscribers get
 * buy-together bundles from NewPurchaseViewModel through an observer; other users get a reward
 * card and an enrolled-category request. showPurchaseDetails and loadCategoryCourses share
 * pageNumber, currentCategoryIndex and purchasedCourses, so callers set the page before a load.
 * Purchase broadcasts rerun loadPurchases, and item or renew taps open PaymentBaseActivity with
 * bundle and category extras.
 */
package com.valmerix.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.Course.FailedPurchaseClickListener
import com.valmerix.Course.RetryClickListener
import com.valmerix.Course.RewardCodeClickListener
import com.valmerix.Course.ShareActionClickListener
import com.valmerix.Course.ShareOptionClickListener
import com.valmerix.R
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.ToggleClickListener
import com.valmerix.adapter.BundleCoursesAdapter
import com.valmerix.adapter.CategoryFilterAdapter
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.adapterk.PurchasesListAdapter
import com.valmerix.databinding.ActivityMyPurchaseNewBinding
import com.valmerix.datamodels.BuyTogetherBundle
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.fragment.CategoryClickHandler
import com.valmerix.fragment.ReferEarnBottomSheet
import com.valmerix.fragment.PurchaseItemClickHandler
import com.valmerix.model.MyPurchaseBundle
import com.valmerix.model.MyPurchaseNew
import com.valmerix.model.PurchasesData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.DiscussNavigator
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.NewPurchaseViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Hilt injects the view model through the generated base class; the activity also handles extend
 * and renew taps as a View.OnClickListener, and createBinding supplies the layout binding read as
 * binding throughout.
 */
@AndroidEntryPoint
class MyPurchasesActivityK : Hilt_MyPurchasesActivityK<ActivityMyPurchaseNewBinding>(), View.OnClickListener {

    /**
     * Default shared preferences, assigned in onCreate and read there by the failed-payment and
     * reward blocks; null until then.
     */
    var preferences: SharedPreferences? = null

    /**
     * Category id and name read from preferences in onCreate (default "0"), sent with bundle taps
     * in onPurchasedItem.
     */
    private var catId: String? = null
    private var catName: String? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Failed-payment record read from preferences in onCreate; the title has repeated words
     * removed before it is displayed.
     */
    private var failedBundleTitle: String? = null
    private var failedFinalAmount: String? = null
    var failedCatId: String? = null
    var failedBundleId: Int? = null
    var failedCatName: String? = null
    var failedCourseId: String? = null
    /**
     * Page of the included-courses request; page 1 clears the accumulated list and higher pages
     * append to it. loadPurchases and showPurchaseDetails set it before each load.
     */
    private var pageNumber = 1
    private var userCacheManager: UserCacheManager? = null

    private var includedAdapter: BundleCoursesAdapter? = null
    /**
     * Index of the category whose courses are shown; showPurchaseDetails compares against it to
     * choose between the next page and the first page.
     */
    private var currentCategoryIndex: Int = DEFAULT_POSITION
    private var categoryAdapter: CategoryFilterAdapter? = null
    /**
     * Categories of the last purchases response, rebuilt as a fresh list on each success and
     * handed to CategoryFilterAdapter.
     */
    private var categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    /**
     * Last purchases response that had at least one category; exposed through
     * selectedPurchasesData.
     */
    private var purchaseData: MyPurchaseNew? = null
    private var lastRefreshTime: Long = 0
    // "View all" of the included courses (OnClickDispatcher 9): its last accepted click, and the count of them.
    var lastClickTime: Long = 0
    var clickCount = 0
    val selectedPosition get() = currentCategoryIndex
    val selectedPurchasesData get() = purchaseData
    /**
     * Guards the one-time reordering of the main layout's children in loadCategoryCourses, which
     * runs on every category load.
     */
    private var sectionMoved = false
    private val decimalFormat = DecimalFormat("#.##")
    /**
     * Included courses across all loaded pages of the current category; a new BundleCoursesAdapter
     * is built over it for each page.
     */
    private val purchasedCourses = ArrayList<Course>()
    /**
     * Purchase rows call back into onPurchasedItem for taps and onExtendOrRenewClicked for extend
     * or renew.
     */
    private val purchasesListAdapter = PurchasesListAdapter(::onPurchasedItem, ::onExtendOrRenewClicked)

    /**
     * Layout manager for the included-courses list, attached in onCreate.
     */
    private val layoutManager =  LinearLayoutManager(this)

    /**
     * Both receivers refresh the whole screen by rerunning loadPurchases; they are registered in
     * onCreate and released in onDestroy.
     */
    private val infinityPurchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadPurchases()
        }
    }

    private val partnerCoursePurchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadPurchases()
        }
    }

    /**
     * Buy-together bundles shown to subscribers, colored in rotation and capped at five visible
     * rows.
     */
    private val purchaseList = ArrayList<BuyTogetherBundle>()
    /**
     * Backs the enrolled-category list for users without a subscription; it is empty when the
     * adapter is built.
     */
    private val enrolledCategories = ArrayList<BuyTogetherBundle>()
    /**
     * Three color resources, added in onCreate, that the buy-together rows cycle through.
     */
    private var infinityColors = ArrayList<Int>()
    private var purchasesAdapter: CourseListAdapter3? = null
    private var enrolledAdapter: CourseListAdapter3? = null
    private val viewModel: NewPurchaseViewModel by viewModels()

    /**
     * Inflates the layout without a parent; onCreate sets its root as the content view.
     */
    override fun createBinding(): ActivityMyPurchaseNewBinding {
        return ActivityMyPurchaseNewBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_my_purchase_new, null, false
            )
        )
    }

    /**
     * Shows the loading placeholder and logs an analytics event, then fetches the purchased
     * bundles; the callback replaces the placeholder with the main layout on both success and
     * error.
     */
    fun loadPurchases() {
        binding.rlPlaceholder.visibility = View.VISIBLE
        val headerText = CommonUtil.getLoadingText(this)
        binding.tvPlaceholder.text = headerText

        val shimmer = binding.progressWheel
        shimmer.visibility = View.VISIBLE
        shimmer.spin()
        binding.llMainLayoutNew.visibility = View.GONE
        val commonParams = CommonParams.Builder()
        // The token from the user cache plus the api key form the request parameters; the
        // analytics event below carries the same map as text.
        commonParams.add(userCacheManager?.getToken(), "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(commonParams)

        //============Analitics============

        val apiName = "apiCallForMyPurchases"
        val param = userCacheManager?.getToken()
        val bundle = Bundle().apply {
            putString("apiName", apiName)
            putString("params", params.getMap().toString())
        }
        // firebaseAnalytics is lateinit, so onCreate must assign it first, which it does before
        // its first loadPurchases call.
        firebaseAnalytics.logEvent("MyPurchaseActivityK", bundle)
        //============Analitics End============

        try {
            val call = RestClient.getApiService().getPurchaseBundle(params.getMap())

            call.enqueue(object :
                ResponseResolver<MyPurchaseNew?>(this, false, true, "GetMyPurchasedbundles", params.toString()) {
                override fun success(data: MyPurchaseNew?) {
                    // A new list each time, so categories from an earlier response never carry
                    // over.
                    categories = ArrayList()
                    Log.d("MyPurchasesActivityK", "GetMyPurchasedbundles: ......${data?.getCategories()?.size}")
                    binding.progressWheel.stopSpinning()
                    binding.progressWheel.visibility = View.GONE
                    binding.rlPlaceholder.visibility = View.GONE
                    binding.llMainLayoutNew.visibility = View.VISIBLE
                    // The layout manager, list and adapter are attached inside this loop, so they
                    // are set only when there is at least one purchase; an empty list shows
                    // cvNoPurchase instead.
                    for (i in data!!.getPurchases()!!.indices) {
                        binding.recyclerViewNewPurchase.layoutManager = LinearLayoutManager(this@MyPurchasesActivityK)
                        purchasesListAdapter.submitList(data.getPurchases())
                        binding.recyclerViewNewPurchase.adapter = purchasesListAdapter
                    }

                    if (data.getPurchases()!!.isEmpty()) {
                        binding.cvNoPurchase.visibility = View.VISIBLE
                    }

                    // With categories, the screen starts again at page 1 of the first category,
                    // loads its courses and keeps the response for later category taps; without
                    // categories, the included section is hidden.
                    if (data.getCategories()!!.size > 0) {
                        categories?.addAll(data.getCategories()!!)
                        pageNumber = 1
                        currentCategoryIndex = DEFAULT_POSITION
                        loadCategoryCourses(DEFAULT_POSITION, data)
                        purchaseData = data
                        binding.llIncludedInPackage.visibility = View.VISIBLE
                    } else {
                        binding.llIncludedInPackage.visibility = View.GONE
                    }

                    // The category chips highlight currentCategoryIndex, and CategoryClickHandler
                    // receives this response so a tap can reload courses for the chosen category.
                    categoryAdapter = CategoryFilterAdapter(categories, currentCategoryIndex, CategoryClickHandler(1, this@MyPurchasesActivityK, data))
                    binding.rvCourseCategories.setNestedScrollingEnabled(false)
                    binding.rvCourseCategories.layoutManager = LinearLayoutManager(this@MyPurchasesActivityK, LinearLayoutManager.HORIZONTAL, false)
                    binding.rvCourseCategories.adapter = categoryAdapter
                }

                // A failure only clears the loading state and reveals the main layout; nothing is
                // retried.
                override fun onError(apiError: APIError) {
                    binding.llMainLayoutNew.visibility = View.VISIBLE
                    binding.progressWheel.stopSpinning()
                    binding.progressWheel.visibility = View.GONE
                    binding.rlPlaceholder.visibility = View.GONE

                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Requests one page of the included courses for category positionId of data. pageNumber is
     * read from the field, so callers set it before calling.
     */
    fun loadCategoryCourses(positionId: Int, data: MyPurchaseNew) {
        val catParams = CommonParams.Builder()
        catParams.add(userCacheManager?.getToken(), "token")
        catParams.add("YOUR_API_KEY", "apiKey")
        // The category list must be non-null and contain positionId, or this line throws before
        // any request is made.
        catParams.add(data.getCategories()!![positionId].getCatId(), "selectedcatId")
        catParams.add(pageNumber, "pageNumber")
        val params = CommonParams(catParams)
        userCacheManager?.getToken()
        try {
            val call2 = RestClient.getApiService().getMyPurchasesCourses(params.getMap())
            call2.enqueue(object : ResponseResolver<MyPurchaseBundle?>(this, false, true, "GetMyPurchasedbundles", params.toString()) {
                override fun success(data1: MyPurchaseBundle?) {
                    // Proceeds only with a non-null, non-empty course list; an empty or missing
                    // page goes to the else branch.
                    if (data1?.getCourseList() != null && (data1 == null || data1.getCourseList()!!.size != 0)) {
                        Log.d("MyPurchasesActivityK", "success: ${data1?.getCourseList()!!.size}")
                        // Page 1 replaces the accumulated courses and later pages append; e.g.
                        // page 1 with 10 courses and page 2 with 5 leaves 15.
                        if (pageNumber == 1) {
                            purchasedCourses.clear()
                        }

                        data1!!.getCourseList()?.forEach {
                            purchasedCourses.add(Course(it.getCourseId(), it.getTitle(), it.getImage()))
                        }

                        // The view-all link is visible only while hasMore() reports further pages.
                        if (data1!!.hasMore()) {
                            binding.tvViewallInclude.visibility = View.VISIBLE
                        } else {
                            binding.tvViewallInclude.visibility = View.GONE
                        }
                        // A new adapter over the whole accumulated list for each page.
                        includedAdapter = BundleCoursesAdapter(this@MyPurchasesActivityK, androidx.compose.ui.graphics.colorspace.o(this@MyPurchasesActivityK, 3), purchasedCourses)

                        binding.llIncludedInPackage.visibility = View.VISIBLE
                        binding.rvIncludedInPackage.adapter = includedAdapter
                        includedAdapter?.notifyDataSetChanged()
                    } else {
                        // An empty page after earlier pages keeps the courses already shown; the
                        // section hides only when nothing has been loaded.
                        if (purchasedCourses.size == 0) {
                            binding.llIncludedInPackage.visibility = View.GONE
                        }
                    }

                    // Move the fifth child of the main layout to position 8, once
                    if (!sectionMoved) {
                        sectionMoved = true
                        val childView: View = binding.llMainLayoutNew.getChildAt(4)
                        // After the removal the layout has one fewer child, so inserting at index 8
                        // needs at least nine children to begin with.
                        binding.llMainLayoutNew.removeViewAt(4)
                        binding.llMainLayoutNew.addView(childView, 8)
                    }

                    // data here is the MyPurchaseNew parameter, not the page response data1; the
                    // share listeners are reattached after every successful page.
                    binding.tvShareValmeRix.setOnClickListener(ShareOptionClickListener(9, this@MyPurchasesActivityK, data))
                    binding.tvShareWhatsApp.setOnClickListener(ShareActionClickListener(7, this@MyPurchasesActivityK, data))

                    binding.tvShareHeader.text = CommonUtil.fromHtml("<b>Tell your friends</b> -  About your Purchases")
                }

                override fun onError(apiError: APIError) {
                    binding.llMainLayoutNew.visibility = View.VISIBLE
                    binding.progressWheel.stopSpinning()
                    binding.progressWheel.visibility = View.GONE
                    binding.rlPlaceholder.visibility = View.GONE
                }

            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** The included courses of category [position]: the next page when it is the one shown ("view all"), else its first. */
    fun showPurchaseDetails(position: Int, data: MyPurchaseNew?) {
        // Without a purchases response there is no category list to index, so nothing loads.
        if (data == null) return
        // E.g. with category 2 shown at page 1, asking for 2 again loads page 2, while asking for
        // 3 loads page 1 of category 3.
        pageNumber = if (position == currentCategoryIndex) pageNumber + 1 else 1
        currentCategoryIndex = position
        loadCategoryCourses(position, data)
    }

    /**
     * The extend and renew buttons open PaymentBaseActivity with an empty extras bundle once the
     * network check passes.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tvExtend || v.id == R.id.tvRenewNow) {
            if (!CommonUtil.isNetworkAvailable(this@MyPurchasesActivityK)) {
                androidx.appcompat.widget.j.C(this@MyPurchasesActivityK)
                return
            }
            val bundle = Bundle()
            val intent = Intent(this@MyPurchasesActivityK, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Plain courses, and rows whose bundle id is "0", open the content screen; other bundles open
     * payment with the category saved in preferences.
     */
    private fun onPurchasedItem(purchasesData: PurchasesData) {
        val model = purchasesData
        if (model.getBundleId() == "0" || model.isCourse()) {
            DiscussNavigator.openContent(this, model.getCourseId().toString())
        } else {
            if (!CommonUtil.isNetworkAvailable(this@MyPurchasesActivityK)) {
                androidx.appcompat.widget.j.C(this@MyPurchasesActivityK)
                return
            }
            val bundle = Bundle()
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            // getBundleId() must hold decimal digits, since toInt throws NumberFormatException
            // otherwise.
            bundle.putInt("bundleId", model.getBundleId().toInt())
            bundle.putString("courseId", "0")
            val intent = Intent(this@MyPurchasesActivityK, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Unlike onPurchasedItem, takes the category id and name from the row itself, adding each only
     * when non-null; courseId is "0" for bundles and the row's course id for courses.
     */
    private fun onExtendOrRenewClicked(purchasesData: PurchasesData) {
        val model = purchasesData
        if (!CommonUtil.isNetworkAvailable(this@MyPurchasesActivityK)) {
            androidx.appcompat.widget.j.C(this@MyPurchasesActivityK)
            return
        }

        val bundle = Bundle()
        if (model.getCatId() != null) {
            bundle.putString("catId", model.getCatId())
        }
        if (model.getCatName() != null) {
            bundle.putString("catName", model.getCatName().toString())
        }
        bundle.putInt("bundleId", model.getBundleId().toInt())
        if (!model.isCourse()) {
            bundle.putString("courseId", "0")
        } else {
            bundle.putString("courseId", model.getCourseId().toString())
        }

        val intent = Intent(this@MyPurchasesActivityK, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup order matters: the binding root is set before views are used, preferences are read
        // before the failed-payment and reward blocks, and firebaseAnalytics and userCacheManager
        // are assigned before loadPurchases reads them.
        CommonUtil.initActivity(this)
        // Three colors, in the order the buy-together rows cycle through them.
        infinityColors.add(R.color.infinityColor1)
        infinityColors.add(R.color.infinityColor2)
        infinityColors.add(R.color.infinityColor3)
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.blue_mu_purchase_new)
        setContentView(binding.root)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        failedBundleTitle = preferences?.getString("failed_bundle_title", "")
        failedFinalAmount = preferences?.getString("failed_final_amount", "")
        preferences?.getString("failed_currency_symbol", "")
        catId = preferences?.getString("catId", "0")
        Log.d("MyPurchasesActivityK", "onCreate: ,,,$catId")
        catName = preferences?.getString("catName", "0")
        failedCatId = preferences?.getString("failed_catid", "")
        // failed_bundle_id defaults to 0 when the key is absent.
        failedBundleId = preferences?.getInt("failed_bundle_id", 0)
        failedCourseId = preferences?.getString("failed_courseid", "")
        failedCatName = preferences?.getString("failed_cat_name", "")
        // Null only when preferences is null; the check below treats null the same as true.
        val paymentFailed = preferences?.getBoolean("failed_status", false)

        binding.tvExtend.setOnClickListener(this)
        binding.tvRenewNow.setOnClickListener(this)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        Log.d("MyPurchasesActivityK", "onCreate: .....paymentFailed....$paymentFailed")
        val title = failedBundleTitle
        // The failure path needs a status that is not false and a non-empty title.
        if (paymentFailed != false && !title.isNullOrEmpty()) {
            Log.d("MyPurchasesActivityK", "onCreate: -----$failedFinalAmount----$failedBundleTitle")

            var ft = failedBundleTitle!!.trim()
            // Matches a word that is repeated later in the title
            val entrance = "\\b(\\w+)(\\s+\\w+)*\\b" +
                    "(\\s+\\1)(\\s+\\w+)*\\b"
            val patt = Regex(entrance)

            // Keeps group 1, the last word captured by group 2 and any trailing words, dropping
            // the repeat; e.g. "Maths Package Maths" becomes "Maths Package".
            ft = patt.replace(ft) { match ->
                match.groupValues[1] + match.groupValues[2] + match.groupValues[4]
            }
            failedBundleTitle = ft
            // Titles containing "Package" in any case show the purchasedFailed view and get the
            // app's infinity label prefixed; other titles only set the text.
            if (failedBundleTitle!!.contains("Package", ignoreCase = true)) {
                binding.purchasedFailed.visibility = View.VISIBLE
                binding.purchaseTitle.text = getString(R.string.valmerix_infinity) + " " + failedBundleTitle
            } else {
                binding.purchaseTitle.text = failedBundleTitle
            }
        } else {
            Log.d("MyPurchasesActivityK", "onCreate: //////null")
            binding.purchasedFailed.visibility = View.GONE
        }
        userCacheManager = UserCacheManager(this)
        // isSubscribed() decides the lower half of the screen: subscribers hide the reward data
        // and start the buy-together load, while others get the reward card and lose the share and
        // statement views.
        if (userCacheManager?.isSubscribed()!!) {
            binding.llRewardData.visibility = View.GONE
            // The load runs in lifecycleScope, and its result arrives through the
            // buyTogetherResponse observer registered further down.
            lifecycleScope.launch {
                viewModel.loadBuyTogetherBundles()
            }
        } else {
            if(userCacheManager?.isSubscribed()!!) {
                binding.tvRewards.visibility = View.GONE
                binding.llReward.cvReward.visibility = View.GONE
            } else {
                binding.tvRewards.visibility = View.VISIBLE
                binding.llReward.cvReward.visibility = View.VISIBLE
                binding.llReward.tvCouponCode.text = "PROMO200"
                // A non-empty balance other than "0" shows the money icon with currency and
                // amount, e.g. currency "$" and balance "150" give "$150"; otherwise an earn
                // prompt is shown.
                val total_emoney = preferences!!.getString("total_emoney", "0")
                if (!TextUtils.isEmpty(total_emoney) && !total_emoney.equals("0", ignoreCase = true)) {
                    val drawable = ContextCompat.getDrawable(this, R.drawable.reward_emoney)
                    binding.llReward.tvRewardAmount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    binding.llReward.tvRewardAmount.text = preferences!!.getString("total_emoney_currency", "\u20b9") + total_emoney
                    binding.llReward.tvRewardTitle.text = getString(R.string.your_valmerix_money)
                } else {
                    binding.llReward.tvRewardAmount.text = getString(R.string.earn_a) + " " + preferences!!.getString("converted_earn_emoney", "")
                }
            }
            binding.llReward.tvRewardAmount.setOnClickListener(MultiActionClickListener(this, 8))
            binding.llReward.tvCouponCode.setOnClickListener(RewardCodeClickListener(this, 12))
            binding.shareLL.visibility = View.GONE
            binding.tvPurchaseStatement.visibility = View.GONE
            binding.sepeOne.visibility = View.GONE
        }

        // Runs after userCacheManager and firebaseAnalytics are set, since loadPurchases reads
        // both.
        loadPurchases()

        binding.rvIncludedInPackage.layoutManager = layoutManager
        binding.rvIncludedInPackage.setNestedScrollingEnabled(false)

        // Ref.BooleanRef is a mutable box, so the listener holds a flag it can change across
        // clicks; the flag starts as true.
        val flag = Ref.BooleanRef()
        flag.element = true

        binding.tvViewallBuyTogether.setOnClickListener(ToggleClickListener(7, flag, this))
        binding.tvViewallInclude.setOnClickListener(OnClickDispatcher(this, 9))

        binding.retryNow.setOnClickListener(RetryClickListener(this, 14))

        binding.purchasedFailed.setOnClickListener(FailedPurchaseClickListener(this, 10))

        binding.tvPurchaseStatement.text = CommonUtil.fromHtml(getString(R.string.wishing_statement))

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Check if running on Android 13 or higher (API 33+)
        if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED keeps these context receivers from receiving broadcasts sent
            // by other apps.
            registerReceiver(
                infinityPurchaseReceiver,
                IntentFilter("content_purchased"),
                Context.RECEIVER_NOT_EXPORTED
            )
            registerReceiver(
                partnerCoursePurchaseReceiver,
                IntentFilter("partner_course_purchased"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            // Fallback for lower Android versions
            localBroadcastManager.registerReceiver(
                infinityPurchaseReceiver,
                IntentFilter("content_purchased")
            )
            localBroadcastManager.registerReceiver(
                partnerCoursePurchaseReceiver,
                IntentFilter("partner_course_purchased")
            )
        }

        // Only responses with HTTP code 200 are processed; null and other codes leave the shimmer
        // as it is.
        viewModel.buyTogetherResponse.observe(this) { buyTogetherBundleResponse ->
            if (buyTogetherBundleResponse != null && buyTogetherBundleResponse.code() == 200) {
                binding.lrShimmer.visibility = View.GONE
                val bundle = buyTogetherBundleResponse.body()
                if (bundle != null) {
                    if (bundle.data != null && bundle.data.size != 0) {
                        binding.rvBuyTogether.layoutManager = LinearLayoutManager(this)
                        var count = DEFAULT_POSITION
                        for (i in bundle.data.indices) {
                            val data = bundle.data[i]
                            val bundleId = data.getBundleId()
                            Log.d("MyPurchasesActivityK", "onNext: ${
                                userCacheManager?.getUserData()?.getBundles()?.any {
                                    bundleId != null && !it.getBundleIds().contains(bundleId, ignoreCase = false)
                                } ?: false}")
                            // count runs 0, 1, 2 and then wraps, so five bundles get colors 0, 1,
                            // 2, 0, 1.
                            if (count > 2) {
                                count = DEFAULT_POSITION
                            }
                            data.setColor(infinityColors[count])
                            count++
                            purchaseList.add(data)
                        }
                        Log.d("MyPurchasesActivityK", "onNext: -----" + purchaseList.size)
                        purchasesAdapter = CourseListAdapter3(this, purchaseList, PurchaseItemClickHandler(this, 2))

                        // More than five bundles shows view all and caps the adapter at five rows;
                        // e.g. seven bundles show five.
                        if (purchaseList.size > 5) {
                            Log.d("MyPurchasesActivityK", "onNext: .....>5.")
                            binding.tvViewallBuyTogether.visibility = View.VISIBLE
                            purchasesAdapter!!.displayLimit = 5
                        } else {
                            Log.d("MyPurchasesActivityK", "onNext: -=-==-=-")
                            binding.tvViewallBuyTogether.visibility = View.GONE
                            purchasesAdapter!!.displayLimit = purchaseList.size
                        }
                        binding.rvBuyTogether.adapter = purchasesAdapter

                        if (purchaseList.size == 0) {
                            Log.d("MyPurchasesActivityK", "onNext: ....0")
                            binding.llBuyTogether.visibility = View.GONE
                        } else {
                            binding.llBuyTogether.visibility = View.VISIBLE
                        }
                    } else {
                        Log.d("MyPurchasesActivityK", "onNext: .....else////")
                        binding.llBuyTogether.visibility = View.GONE
                    }
                }
            }
        }

        // Non-subscribers get the enrolled-category list, and the request's callback receives this
        // activity.
        if (!userCacheManager?.isSubscribed()!!) {
            enrolledAdapter = CourseListAdapter3(this, enrolledCategories, androidx.compose.ui.graphics.L(
                this, 5
            ))

            binding.rvMyExam.setNestedScrollingEnabled(false)
            binding.rvMyExam.layoutManager = LinearLayoutManager(this)
            binding.rvMyExam.adapter = enrolledAdapter

            val params = CommonParams.Builder()
            params.add(userCacheManager!!.getToken(), "token")
            params.add("YOUR_API_KEY", "apiKey")
            val commonParams = CommonParams(params)

            val enrolledCategoryCall = RestClient.getApiService().getUserEnrolledCategory(commonParams.getMap())
            enrolledCategoryCall.enqueue(EnrolledCategoryCallback(this, commonParams.toString()))
        }
    }

    /**
     * Releases both purchase receivers before teardown, so later broadcasts no longer call
     * loadPurchases.
     */
    override fun onDestroy() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(infinityPurchaseReceiver)
        localBroadcastManager.unregisterReceiver(partnerCoursePurchaseReceiver)
        // On API 33+ the receivers were registered on the context itself
        if (Build.VERSION.SDK_INT >= 33) {
            unregisterReceiver(infinityPurchaseReceiver)
            unregisterReceiver(partnerCoursePurchaseReceiver)
        }
        super.onDestroy()
    }

    override fun onStop() {
        // Detaches every observer this activity registered on buyTogetherResponse.
        viewModel.buyTogetherResponse.removeObservers(this)
        super.onStop()
    }

    companion object {
        /**
         * First category index, also the start of the color rotation.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Builds a plain-text share from share_link_on_my_purchase, filled with course name,
         * course id and bundle id. choiceNo 0 opens a chooser and 1 targets the WhatsApp package;
         * any other value does nothing. Both paths show a toast when no app can handle the intent.
         */
        fun shareBundle(activity: MyPurchasesActivityK, choiceNo: Int, courseId: String, bundleId: String, courseName: String) {
            val shareText = activity.getString(R.string.share_link_on_my_purchase, courseName, courseId, bundleId)
            // fromHtml strips the markup, so EXTRA_TEXT carries plain text.
            val text = CommonUtil.fromHtml(shareText).toString()
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            val activityManager = activity.packageManager
            val applicationInfo = Bundle()
            applicationInfo.putString("Screen_Name", "My Purchase Screen")
            when (choiceNo) {
                0 -> if (intent.resolveActivity(activityManager) != null) {
                    // Start a new activity
                    activity.startActivity(Intent.createChooser(intent, "Share using"))
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }

                1 -> {
                    intent.setPackage("com.whatsapp")
                    if (intent.resolveActivity(activityManager) != null) {
                        activity.startActivity(intent)
                    } else {
                        Toast.makeText(activity, "WhatsApp application not installed.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}

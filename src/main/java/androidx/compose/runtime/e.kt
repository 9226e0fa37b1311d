package androidx.compose.runtime

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.graphics.l
import com.valmerix.activity.SearchResultActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.callback.ActionListener
import com.valmerix.callback.ItemClickListener
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.DocListFragment
import com.valmerix.fragment.FilterFragment
import com.valmerix.util.CommonUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * The meaning of b depends on which constructor ran, and a picks the branch in onItemClick, so
 * the two fields must stay paired.
 */
class e : ItemClickListener, com.google.android.play.core.appupdate.internal.c, ActionListener {
    @JvmField
    val b: Any
    @JvmField
    val a: Int

    constructor(application: Application) {
        b = application.getSharedPreferences("CLARITY_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // Fixed tag for the preferences form; it never matches an onItemClick case, so a click
        // would reach the cast to FilterFragment.
        a = 7
    }

    constructor(o: Any, i: Int) {
        a = i
        b = o
    }

    constructor(i: Int) {
        // Only 1 stores an l, the only type that b() can cast without failing; any other value
        // stores a counter starting at 0.
        b = when (i) {
            1 -> l()
            else -> AtomicInteger(0)
        }
        a = i
    }

    fun b(): l {
        return b as l
    }

    override fun onItemClick(i: Int, view: View) {
        when(a) {
            2 -> {
                (b as SubscriptionPaymentActivity_Depricated).apply {
                    firebaseAnalytics.logEvent("Sub_halfScr_popup_2_buy_btn_click", null)
                    if (!TextUtils.isEmpty(price)) {
                        val doubleValue = price.toDouble()
                        // The coupon is applied unless one is already shown as applied and the
                        // price is at least 200.
                        if (binding.couponLayout.appliedView.visibility != View.VISIBLE || !(doubleValue >= 200.0)) {
                            applyCoupon("VALMERIX200", "0")
                        }
                    } else {
                        // An empty price still applies the coupon.
                        applyCoupon("VALMERIX200", "0")
                    }
                }
            }
            3 -> {
                (b as CourseSubFragment).apply {
                    if (CommonUtil.isNetworkAvailable(activity))
                        openCourse(i)
                     else
                        androidx.appcompat.widget.j.C(
                            activity
                        )
                }
            }
            else -> {
                val bannerFragment = (b as FilterFragment)
                // Every result view is hidden and loading is shown before the index is checked, so
                // -1 or an empty filter list leaves only the loading view.
                bannerFragment.binding.contentLayout.visibility= View.GONE
                bannerFragment.binding.emptyLayout.visibility= View.GONE
                bannerFragment.binding.errorLayout.visibility= View.GONE
                bannerFragment.binding.noInternetLayout.visibility= View.GONE
                bannerFragment.binding.suggestionLayout.visibility= View.GONE
                (bannerFragment.binding.loadingLayout.container as LinearLayout).visibility= View.VISIBLE
                if(i!= -1 && bannerFragment.filters.size>0){
                    bannerFragment.filterAdapter.selectedPosition = i
                    bannerFragment.selectedFilter = bannerFragment.filters[i].name
                    // An "All" filter, in any letter case, is stored as an empty filter name.
                    if(bannerFragment.selectedFilter.equals("All", true)){
                        bannerFragment.selectedFilter = ""
                    }
                    bannerFragment.loadResults(SearchResultActivity.query, bannerFragment.userSessionManager.getToken())
                    bannerFragment.filterAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun removePlaceholder() {
        DocListFragment.showLoadingRow(b as DocListFragment)
    }

    // Injections
    override fun zza(): Any {
        // A null context fails with this message instead of going on to build the registry.
        val context = (b as com.google.android.play.core.appupdate.g).a.b as Context?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return com.google.android.play.core.appupdate.e(
            com.google.android.play.core.appupdate.internal.n("AppUpdateListenerRegistry"),
            IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"),
            context
        )
    }
}

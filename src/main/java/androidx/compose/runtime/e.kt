/*
 * Sends item clicks and placeholder removals to one owner object given at construction.
 * onItemClick casts b by a: 2 means a subscription payment screen, 3 a course list, and any other
 * value a filter list. removePlaceholder always casts b to a document list. Each cast is
 * unchecked, so a b that does not match its branch throws ClassCastException.
 */
package androidx.compose.runtime

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.valmerix.activity.SearchResultActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.callback.ActionListener
import com.valmerix.callback.ItemClickListener
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.DocListFragment
import com.valmerix.fragment.FilterFragment
import com.valmerix.util.CommonUtil

/**
 * a picks the branch in onItemClick, and so how b is cast.
 */
class e : ItemClickListener, ActionListener {
    @JvmField
    val b: Any
    @JvmField
    val a: Int

    /**
     * The owner comes first and the selector second, the reverse of the order the fields are
     * declared in.
     */
    constructor(o: Any, i: Int) {
        a = i
        b = o
    }

    override fun onItemClick(i: Int, view: View) {
        when(a) {
            2 -> {
                (b as SubscriptionPaymentActivity_Depricated).apply {
                    firebaseAnalytics.logEvent("Sub_halfScr_popup_2_buy_btn_click", null)
                    if (!TextUtils.isEmpty(price)) {
                        val doubleValue = price.toDouble()
                        // The coupon is applied if the price parses below 200, or if the applied
                        // view is not visible. Example: with a price of "150" it is applied even
                        // while shown, and with "250" while shown it is skipped. A non-numeric
                        // price throws NumberFormatException.
                        if (binding.couponLayout.appliedView.visibility != View.VISIBLE || !(doubleValue >= 200.0)) {
                            applyCoupon("VALMERIX200", "0")
                        }
                    } else {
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
                // Hides every other state layout before showing loading, so only the loading view
                // is visible.
                bannerFragment.binding.contentLayout.visibility= View.GONE
                bannerFragment.binding.emptyLayout.visibility= View.GONE
                bannerFragment.binding.errorLayout.visibility= View.GONE
                bannerFragment.binding.noInternetLayout.visibility= View.GONE
                bannerFragment.binding.suggestionLayout.visibility= View.GONE
                (bannerFragment.binding.loadingLayout.container as LinearLayout).visibility= View.VISIBLE
                // A position of -1 or an empty filter list skips the reload and the adapter
                // update.
                if(i!= -1 && bannerFragment.filters.size>0){
                    bannerFragment.filterAdapter.selectedPosition = i
                    bannerFragment.selectedFilter = bannerFragment.filters[i].name
                    // A filter named All, in any case, is stored as an empty selection before
                    // loadResults.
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
        val fragment = b as DocListFragment
        try {
            val list = fragment.contentList
            // Adds a trailing null only when the last item is not already null, so repeated calls
            // do not stack nulls. An empty list makes the index throw, which is caught, so
            // loadMore is then skipped.
            if (list != null && list[list.size - 1] != null)
                fragment.contentList.add(null)
            fragment.loadMore()
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
}

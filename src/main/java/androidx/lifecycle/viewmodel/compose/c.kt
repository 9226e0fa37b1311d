/*
 * Routes item and link clicks for several screens by a type code, casting the untyped delegate to
 * the object that code expects. Type 1 opens a course from an AllDocsCourseListener's fragment and
 * puts priced courses behind a purchase dialog unless the user's subscriptions include that
 * course. Type 3 forwards to a CategoryClickListener, and any other type forwards to
 * RecommendedDocFragment.onTestClick. Invite link clicks always cast the delegate to
 * PlansPurchaseFragment, whatever the type.
 */
package androidx.lifecycle.viewmodel.compose

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.valmerix.activity.AllDocsCourseListener
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.callback.ItemClickListener
import com.valmerix.callback.UrlClickListener
import com.valmerix.datamodels.Course
import com.valmerix.fragment.RecommendedDocFragment

@kotlin.Suppress("UNCHECKED_CAST")
class c(val delegate: Any?, val type: Int) : ItemClickListener, UrlClickListener {

    override fun onItemClick(position: Int, view: View?) {
        when (this.type) {
            1 -> {
                val listener = this.delegate as AllDocsCourseListener
                // Out-of-range positions, including -1, are ignored before courseList is indexed.
                if (position <= -1 || position >= listener.fragment.courseList.size) return
                val docDetailsData = listener.fragment.courseList[position] as Course
                val bundle = Bundle()
                bundle.putString("Clicked_Index", position.toString())
                listener.fragment.firebaseAnalytics.logEvent("LearnScr_headerDocVid_AllVideos_course", bundle)
                listener.fragment.courseId = docDetailsData.getCourseId()
                // Reset before the lookup so an earlier click's result cannot carry over; it stays
                // false when the user is not logged in or the lookup throws.
                listener.fragment.isActiveSubscription = false
                try {
                    if (listener.fragment.userCacheManager.getUserData() != null && listener.fragment.userCacheManager.isLoggedIn()) {
                        listener.fragment.subscribedCourses = listener.fragment.userCacheManager.getUserData().getSubscriptions()
                        for (i in listener.fragment.subscribedCourses.indices) {
                            // Ids are compared as strings, ignoring case, because the
                            // subscription's course id is converted with toString.
                            if (listener.fragment.subscribedCourses[i].getCourseId().toString().equals(listener.fragment.courseId, ignoreCase = true)) {
                                listener.fragment.isActiveSubscription = true
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
                listener.fragment.catId = docDetailsData.getCatId()
                listener.fragment.catName = docDetailsData.getCatName()
                // Only priced courses without a matching subscription open the purchase dialog;
                // free or subscribed courses go straight to HeaderSingleViewActivity along with
                // the category extras.
                if (docDetailsData.isPriced() && !listener.fragment.isActiveSubscription) {
                    listener.fragment.showPurchaseDialog(docDetailsData.getPlanId(), listener.fragment.courseId)
                } else {
                    (listener.fragment.binding.imageView as ImageView).visibility = View.GONE
                    listener.fragment.redirectFlag = "0"
                    listener.fragment.startActivity(Intent(listener.fragment.requireContext(), HeaderSingleViewActivity::class.java)
                        .putExtra("courseID", docDetailsData.getCourseId())
                        .putExtra("Title", docDetailsData.getTitle())
                        .putExtra("TYPE", "DOCVIDEO")
                        .putExtra("SubTitle", "All Docs & Videos")
                        .putExtra("isActiveSubscriptionOfCourseID", listener.fragment.isActiveSubscription)
                        .putExtra("CAT_NAME", listener.fragment.catName)
                        .putExtra("CAT_ID", listener.fragment.catId)
                        .putExtra("CAT_IMAGE", listener.fragment.catImage))
                }
            }
            3 -> com.valmerix.activity.CategoryClickListener(this.delegate!!, 3).onItemClick(position, view)
            else -> RecommendedDocFragment.onTestClick(this.delegate as RecommendedDocFragment, position)
        }
    }

    override fun onInviteLinkClicked(url: String?) {
        val fragment = this.delegate as PlansPurchaseFragment
        fragment.firebaseAnalytics!!.logEvent("Sub_halfScr_popup_3_bnr_click", null)
        // A link without an invite query parameter yields null, so nothing is applied; a url
        // ending in ?invite=ABC applies ABC with the second argument "0".
        val queryParameter = Uri.parse(url).getQueryParameter("invite")
        Log.e("ddddd", "invite code$queryParameter")
        if (queryParameter != null) fragment.applyInviteCode(queryParameter, "0")
    }
}

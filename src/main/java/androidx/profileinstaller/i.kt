/*
 * Dispatches on a to run one UI or payment step against b, which is cast to the type that branch
 * needs; an a of 1 or above 10 matches no branch and does nothing. Branch 0 moves work off the
 * calling thread by giving j to a new executor with no core threads and at most one worker.
 * Branches 5, 9 and 10 change views, which Android permits only on the main thread. A b of the
 * wrong type throws ClassCastException when run() is called.
 */
package androidx.profileinstaller

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import androidx.cardview.widget.CardView
import com.valmerix.Course.SubCourseActivity
import com.valmerix.ResIds
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.FiloActivityWebView
import com.valmerix.activity.RecommendedDocRef
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.SubscriptionPaymentRef
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.HomeContentBinding
import com.valmerix.home.HomeActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class i(val b: Any?, val a: Int) : Runnable {
    override fun run() {
        val target = b
        when(a) {
            0 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                .execute(j(target as Context, 0))
            2 -> {
                val page = target as SubCourseActivity
                // Makes the same payment call as branch 1 in h, without reading an extra reference
                // first.
                page.processPayment(page.paymentData)
            }
            3 -> ContentDisplayActivity.refreshAfterDelay(target as ContentDisplayActivity)
            4 -> (target as FiloActivityWebView.WebBridge).activity.finish()
            5 -> { // Hides the loading view and the card
                val page = target as PracticeReviseActivity
                // GONE hides both views and also removes the space they took in the layout.
                page.getBinding().loadingView.visibility = View.GONE
                (page.getBinding().cardView as CardView).visibility = View.GONE
            }
            6 -> (target as RecommendedDocRef).run()
            7 -> {
                val page = (target as SubscriptionPaymentRef).activity
                // The amount is passed in its string form, and the third argument is always false.
                page.makePayment(page.paymentPlanId, page.paymentAmount.toString(), false)
            }
            8 -> {
                val fc = target as FlashCardAdapter
                // Only sets the flag; nothing in this branch redraws the adapter's items.
                fc.isAnswerLocked = true
            }
            9 -> {
                val page = target as DocViewerActivity
                val value = page.mContVModel.contentDetails.value
                // The !! throws NullPointerException if contentDetails holds no value yet.
                page.showContentDetails(value!!)
            }
            10 -> { // Shows the panel and slides it up
                val page = target as HomeActivity
                (page.binding?.errorIcon as HomeContentBinding?)?.panelView?.visibility = View.VISIBLE
                // The safe calls make this a no-op when binding or the panel is null; the panel is
                // made visible first so that the animation can be seen.
                page.binding?.let {
                    (it.errorIcon as HomeContentBinding?)?.panelView?.startAnimation(AnimationUtils.loadAnimation(page, ResIds.anim_slide_up))
                }
            }
        }
    }
}

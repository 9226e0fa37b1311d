/*
 * Runs one of seven deferred UI steps, chosen by type, against target. Target must be the class
 * that branch casts to, or run throws ClassCastException, and a type with no branch does nothing.
 * PaymentCompleteResolver posts type 0 through Handler.postDelayed.
 */
package com.valmerix

import android.view.View
import android.widget.Toast
import com.valmerix.activity.RecommendedTestHolder
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.LearnFragmentNew

class DeferredAction(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            // Reports success with the activity's transactionId as read when the runnable runs,
            // not when it was posted.
            0 -> {
                val paymentCardsActivity = target as PaymentCardsActivity
                paymentCardsActivity.onPaymentSuccess(paymentCardsActivity.transactionId)
            }
            1 -> {
                val viewHolder = target as RecommendedTestHolder
                val activity = (viewHolder).activity
                val coins = (activity).coins
                val id = (activity).testId
                val coinsStr = coins.toString()
                (activity).loadTests(id, coinsStr)
            }
            2 -> {
                val subPayActivity = target as SubscriptionPaymentActivity_Depricated
                Toast.makeText(subPayActivity, "StudyApp Money applied!", Toast.LENGTH_LONG).show()
            }
            3 -> {
                val docLoadTask = target as DocViewerActivity.DocLoadTask
                // Calls the task's completion step directly with a null result.
                docLoadTask.onPostExecute(null)
            }
            4 -> {
                val courseSub = target as CourseSubFragment
                courseSub.binding.hintView.visibility = View.GONE
            }
            5 -> {
                val learnFragmentNew = target as LearnFragmentNew
                // Both !! reads throw if popupBinding is null when this runs. The scroll offset is
                // the sum of the two tops: for example, a banner at 120 and a popup container at
                // 300 scroll to y 420, and then the info icon is clicked.
                val bannerTop = learnFragmentNew.binding.bannerLayout.top
                val popupTop = learnFragmentNew.popupBinding!!.popupContainer.top
                val totalHeight = bannerTop + popupTop
                learnFragmentNew.binding.scrollView.scrollTo(0, totalHeight)
                val popupInfoIcon = learnFragmentNew.popupBinding!!.infoIcon
                popupInfoIcon.performClick()
            }
            6 -> {
                val controller = target as com.valmerix.leaderboardgroupchat.LeaderboardGroupChatController
                controller.refresh()
            }
        }
    }
}

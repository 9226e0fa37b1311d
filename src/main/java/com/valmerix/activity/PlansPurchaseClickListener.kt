/*
 * Handles two clicks on the plans-purchase screen, chosen by actionId. Code 0 plays a depth
 * animation on the plan card and posts a follow-up action to run 100 ms later. Any other code
 * expands the list to show every item and hides the View All link.
 */
package com.valmerix.activity

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.valmerix.AnimationIds

class PlansPurchaseClickListener(
    private val fragment: PlansPurchaseFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val zoomIn: Animation =
                    AnimationUtils.loadAnimation(fragment.context, AnimationIds.anim_depth_effect)
                fragment.binding.cvPlanCard.startAnimation(zoomIn)
                Handler()
                    .postDelayed(androidx.activity.e(fragment, 3), 100L)
            }

            else -> {
                try {
                    fragment.binding.tvViewAll.visibility = View.GONE
                    // Setting visibleCount to the full list size lifts the adapter's cap. Any
                    // exception here, including a null adapter, is only printed.
                    fragment.itemAdapter!!.visibleCount = fragment.itemList.size
                    fragment.itemAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

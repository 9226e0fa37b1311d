/*
 * Click listener for the plans fragment. Mode 0 dismisses its dialog and runs
 * handleDialogAction(0). Mode 1 dismisses it and re-clicks the proceed button. Other modes toggle
 * the item list between showing at most 9 items and showing all of them. The toggle reads its
 * state from tvViewAll's current text, so that label and the adapter's visibleCount must stay in
 * step.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.R

class PlansPurchaseClickListener2(
  @JvmField val fragment: PlansPurchaseFragment,
  @JvmField val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        fragment.dialog!!.dismiss()
        fragment.handleDialogAction(0)
      }

      1 -> {
        fragment.dialog!!.dismiss()
        // performClick reruns btnProceed's listener after the dialog is gone.
        fragment.binding.btnProceed.performClick()
      }

      else -> {
        // Toggles the list between its collapsed and expanded state
        if (fragment.binding.tvViewAll.getText().toString().equals(
            fragment.getResources().getString(R.string.view_less),
            ignoreCase = true
          )
        ) {
          fragment.binding.tvViewAll.text =
            fragment.getResources().getString(R.string.view_all)
          fragment.binding.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_arrow_down_blue,
            0
          )
          // Collapsing with 12 items shows 9 and keeps the view-all row visible. With 7 items all
          // 7 show and the row is hidden, since nothing is cut off.
          if (fragment.itemList!!.size > 9) {
            fragment.itemAdapter?.visibleCount = 9
            fragment.binding.layoutViewAll.visibility = View.VISIBLE
          } else {
            fragment.binding.layoutViewAll.visibility = View.GONE
            fragment.itemAdapter?.visibleCount =
              fragment.itemList!!.size
          }
          fragment.itemAdapter?.notifyDataSetChanged()
        } else {
          fragment.binding.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_arrow_up_blue,
            0
          )
          // Expanding shows every item, and the label becomes view_less so the next click
          // collapses.
          fragment.itemAdapter?.visibleCount =
            fragment.itemList!!.size
          fragment.itemAdapter?.notifyDataSetChanged()
          fragment.binding.tvViewAll.text =
            fragment.getResources().getString(R.string.view_less)
        }
      }
    }

  }

}

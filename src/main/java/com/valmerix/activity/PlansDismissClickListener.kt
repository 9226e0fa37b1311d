/*
 * Closes the fragment's dialog on click; any mode other than 0 first finishes the host activity.
 */
package com.valmerix.activity

import android.view.View

class PlansDismissClickListener(
  @JvmField val fragment: PlansPurchaseFragment,
  @JvmField val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        fragment.dialog!!.dismiss()
      }

      else -> {
        fragment.requireActivity().finish()
        fragment.dialog!!.dismiss()
      }
    }

  }

}

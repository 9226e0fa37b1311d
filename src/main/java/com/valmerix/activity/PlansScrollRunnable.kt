/*
 * Smoothly scrolls a plans fragment's scroll view to one of two anchors.
 */
package com.valmerix.activity

class PlansScrollRunnable(private val fragment: PlansPurchaseFragment, private val index: Int) : Runnable {
    override fun run() {
        // Index 0 targets firstAnchor.top plus 100 px; any other index targets secondAnchor.top
        // plus 530.
        when (index) {
            0 -> {
                fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.firstAnchor.top + 100)
            }
            else -> {
                fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.secondAnchor.top + 530)
            }
            }
    }
}

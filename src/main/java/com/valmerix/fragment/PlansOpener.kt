package com.valmerix.fragment

import android.content.Intent
import com.valmerix.activity.PaymentBaseActivity

/** Opens the plans of the enrolled category (PaymentBaseActivity with catId, catName, courseId "0" and [source]). */
fun openPlans(fragment: LearnFragmentNew, source: String) {
    if (!fragment.isAdded) return
    val model = fragment.learnViewModel
    fragment.startActivity(
        Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
            .putExtra("catId", model.catIdEnrolled)
            .putExtra("catName", model.catNameEnrolled)
            .putExtra("courseId", "0")
            .putExtra("source", source)
    )
}

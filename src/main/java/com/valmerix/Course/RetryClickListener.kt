/*
 * For type 14 only, it checks the network first and returns early when there is none. Otherwise it
 * copies the activity's failed-purchase fields into a bundle and starts the payment screen with
 * those extras.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil

/** Type 14: "retry now" on My purchases' failed-purchase banner opens the payment of that purchase again. */
class RetryClickListener(private val activity: MyPurchasesActivityK, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type != 14) return
        if (!CommonUtil.isNetworkAvailable(activity)) {
            androidx.appcompat.widget.j.C(activity)
            return
        }
        val bundle = Bundle()
        bundle.putString("catId", activity.failedCatId)
        bundle.putString("catName", activity.failedCatName)
        // Defaults: a null bundle id becomes 0, and a null or empty course id becomes "0" (""
        // gives "0", "42" stays "42").
        bundle.putInt("bundleId", activity.failedBundleId ?: 0)
        bundle.putString("courseId", activity.failedCourseId.takeUnless { it.isNullOrEmpty() } ?: "0")
        activity.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}

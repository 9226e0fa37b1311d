/*
 * For type 7 only, it passes the purchase's bundle id and name, the number 1 and the label
 * "Multiple Courses" to MyPurchasesActivityK.shareBundle; any other type does nothing.
 */
package com.valmerix.Course

import android.view.View
import com.valmerix.model.MyPurchaseNew
import com.valmerix.ui.activities.MyPurchasesActivityK

/** Type 7: shares the purchases of My purchases on WhatsApp. */
class ShareActionClickListener(private val type: Int, private val activity: MyPurchasesActivityK, private val data: MyPurchaseNew) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 7) MyPurchasesActivityK.shareBundle(activity, 1, data.getBundleId(), data.getBundleName(), "Multiple Courses")
    }
}

package com.valmerix.Course

import android.view.View
import com.valmerix.model.MyPurchaseNew
import com.valmerix.ui.activities.MyPurchasesActivityK

/**
 * Shares the purchases of My purchases: type 9 through the system chooser, as CourseClickListener2's branch 9 does
 * (TODO(sweep): register CourseClickListener2(9, activity, data) once it compiles).
 */
class ShareOptionClickListener(private val type: Int, private val activity: MyPurchasesActivityK, private val data: MyPurchaseNew) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 9) MyPurchasesActivityK.shareBundle(activity, 0, data.getBundleId(), data.getBundleName(), "Multiple Courses")
    }
}

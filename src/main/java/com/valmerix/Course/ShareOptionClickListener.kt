package com.valmerix.Course

import android.view.View
import com.valmerix.model.MyPurchaseNew
import com.valmerix.ui.activities.MyPurchasesActivityK

/** Shares the purchases of My purchases: type 9 is CourseClickListener2's branch 9, the system chooser. */
class ShareOptionClickListener(private val type: Int, private val activity: MyPurchasesActivityK, private val data: MyPurchaseNew) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 9) CourseClickListener2(9, activity, data).onClick(v)
    }
}

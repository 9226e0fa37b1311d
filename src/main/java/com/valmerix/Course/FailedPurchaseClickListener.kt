package com.valmerix.Course

import android.view.View
import com.valmerix.ui.activities.MyPurchasesActivityK

/** Type 10: a tap on My purchases' failed-purchase banner does what its "retry now" does. */
class FailedPurchaseClickListener(private val activity: MyPurchasesActivityK, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 10) activity.binding.retryNow.performClick()
    }
}

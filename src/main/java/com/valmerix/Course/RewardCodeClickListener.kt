/*
 * For type 12 only, it puts the coupon text shown on the reward card on the system clipboard as
 * plain text labelled "coupon", then shows a toast naming the code.
 */
package com.valmerix.Course

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.valmerix.ui.activities.MyPurchasesActivityK

/** Type 12: a tap on the reward card's coupon code copies the code. */
class RewardCodeClickListener(private val activity: MyPurchasesActivityK, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type != 12) return
        // The text is read at tap time, so whatever code is currently displayed is the one copied.
        val code = activity.binding.llReward.tvCouponCode.text
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("coupon", code))
        Toast.makeText(activity, "Code $code copied", Toast.LENGTH_SHORT).show()
    }
}

/*
 * Turns a tapped item into PaymentBaseActivity's extras; without a network the payment screen is
 * not opened.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.datamodels.BuyTogetherBundle
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil

/** Type 2: a buy-together bundle (or an enrolled exam) of My purchases was tapped: its plans open for payment. */
class PurchaseItemClickHandler(private val activity: MyPurchasesActivityK, private val type: Int) :
    CourseListAdapter3.OnItemClick {

    override fun onItemClick(item: BuyTogetherBundle) {
        if (!CommonUtil.isNetworkAvailable(activity)) {
            androidx.appcompat.widget.j.C(activity)
            return
        }
        val bundle = Bundle()
        bundle.putString("catId", item.getCatId())
        bundle.putString("catName", item.getCatName())
        // bundleId is added only when the item has one, and it is stored as an Int; catId, catName
        // and courseId are always set.
        item.getBundleId()?.let { bundle.putInt("bundleId", it.toInt()) }
        // courseId is the same "0" for every item, whatever was tapped.
        bundle.putString("courseId", "0")
        activity.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}

package com.valmerix.fragment

import com.valmerix.model.MyPurchaseNew
import com.valmerix.ui.activities.MyPurchasesActivityK

/** Type 1: a category of My purchases' filter was picked, and its included courses load. */
class CategoryClickHandler(private val type: Int, private val activity: MyPurchasesActivityK, private val data: MyPurchaseNew) {
    fun onCategoryClick(position: Int) {
        if (type == 1) activity.showPurchaseDetails(position, data)
    }
}

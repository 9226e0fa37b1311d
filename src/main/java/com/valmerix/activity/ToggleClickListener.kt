package com.valmerix.activity

import android.view.View
import android.widget.TextView
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.ui.activities.MyPurchasesActivityK
import kotlin.jvm.internal.Ref

/** Type 7: My purchases' "view all" of the buy-together bundles shows them all, and again the first five. */
class ToggleClickListener(private val type: Int, private val showAll: Ref.BooleanRef, private val activity: MyPurchasesActivityK) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (type != 7) return
        val adapter = activity.binding.rvBuyTogether.adapter as? CourseListAdapter3 ?: return
        adapter.displayLimit = if (showAll.element) adapter.list.size else 5
        (v as TextView).text = if (showAll.element) "View less" else "View all"
        showAll.element = !showAll.element
        adapter.notifyDataSetChanged()
    }
}

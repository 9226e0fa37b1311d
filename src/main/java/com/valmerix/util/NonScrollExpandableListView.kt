package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView

/** An ExpandableListView that grows to show every row, for use inside a scrolling parent. */
class NonScrollExpandableListView(context: Context, attrs: AttributeSet?) : ExpandableListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expanded = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expanded)
    }
}

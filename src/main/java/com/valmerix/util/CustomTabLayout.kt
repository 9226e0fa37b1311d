/*
 * Keeps tab titles in their given case by clearing all-caps on a tab's text views as each tab is
 * added.
 */
package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/** A TabLayout whose tab titles keep the case they are given. */
class CustomTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {
    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        val tabView = tab.view as ViewGroup
        // Only direct children are checked, so a TextView nested deeper keeps its all-caps
        // setting.
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.isAllCaps = false
        }
    }
}

package com.valmerix.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Keeps a sideways drag inside the weak tests list instead of letting the page's scroll view take it. */
class WeakTestsTouchListener : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) rv.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}

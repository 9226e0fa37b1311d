package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose page changes by code run slower or faster by a factor. */
class ViewPagerCustomDuration(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var scroller: ScrollerCustomDuration? = null

    init {
        // ViewPager keeps its Scroller in a private field; it is replaced by one that scales durations.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            scroller = ScrollerCustomDuration(context, interpolator.get(null) as Interpolator)
            field.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Multiplies the duration of every scroll the pager starts, e.g. 6.0 for six times slower. */
    fun setScrollDurationFactor(factor: Double) {
        scroller?.factor = factor
    }

    private class ScrollerCustomDuration(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
        var factor = 1.0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * factor).toInt())
        }
    }
}

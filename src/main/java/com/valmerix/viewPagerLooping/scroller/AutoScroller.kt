/*
 * Moves a ViewPager forward on the main thread with one runnable that reposts itself each
 * interval. The lifecycle observer starts it on resume and cancels it on pause, and stop() clears
 * isLooping so that later resumes do not restart it.
 */
package com.valmerix.viewPagerLooping.scroller

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager.widget.ViewPager

/**
 * Turns [pager] to its next page every [interval] ms while [lifecycle] is resumed, back to the first
 * after the last. isLooping false or stop() ends it.
 */
class AutoScroller(private val pager: ViewPager, lifecycle: Lifecycle, private val interval: Long) {
    var isLooping = true
    private val handler = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            // An empty or missing adapter ends the chain; it starts again only on the next
            // start().
            if (!isLooping || count == 0) return
            // The modulo wraps around: with 3 pages, item 2 goes to (2 + 1) % 3 = 0.
            pager.currentItem = (pager.currentItem + 1) % count
            handler.postDelayed(this, interval)
        }
    }

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> start()
                Lifecycle.Event.ON_PAUSE -> handler.removeCallbacks(next)
                Lifecycle.Event.ON_DESTROY -> stop()
                else -> {}
            }
        })
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) start()
    }

    private fun start() {
        // Removing first leaves at most one pending runnable, so repeated resumes never speed up
        // the turns.
        handler.removeCallbacks(next)
        if (isLooping) handler.postDelayed(next, interval)
    }

    fun stop() {
        isLooping = false
        handler.removeCallbacks(next)
    }
}

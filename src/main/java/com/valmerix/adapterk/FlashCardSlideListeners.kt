package com.valmerix.adapterk

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.math.abs

/** A tap on a slide's card moves the deck on to the next slide. */
class SlideClickListener(private val adapter: FlashCardAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener?.onPageSelected(position + 1)
    }
}

/**
 * The slide's web view takes the card's taps: a short touch that does not move (not a scroll) moves
 * the deck on, like a tap on the card. The web view still gets every touch, so it scrolls.
 */
class SlideTouchListener(private val adapter: FlashCardAdapter, private val position: Int) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var downAt = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downAt = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                if (abs(event.x - downX) < slop && abs(event.y - downY) < slop &&
                    event.eventTime - downAt < ViewConfiguration.getLongPressTimeout()
                ) {
                    adapter.listener?.onPageSelected(position + 1)
                }
            }
        }
        return false
    }
}

/** A long press on an option's picture is taken here, so the web view starts no selection on it. */
class ImageLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}

/** A question's web view shows the question only: its links open nothing. */
class ImageWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = true
}

/** "Go back to course" on the deck's completion slide: the host ends the deck. */
class GoBackToCourseClickListener(private val adapter: FlashCardAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        if(adapter!!.listener != null) {
            var listener = adapter!!.listener;
            listener!!.onFinish();
        }
    }
}

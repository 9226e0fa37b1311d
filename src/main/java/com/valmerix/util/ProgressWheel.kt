package com.valmerix.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.R

/** A round progress indicator: an arc that turns while [spin] is in effect. */
class ProgressWheel(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private val bounds = RectF()
    private var angle = 0f
    private var lastFrame = 0L

    /** True while the wheel turns. */
    var isSpinning = false
        private set

    fun spin() {
        isSpinning = true
        lastFrame = 0L
        invalidate()
    }

    fun stopSpinning() {
        isSpinning = false
        angle = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isSpinning) return
        val inset = paint.strokeWidth
        bounds.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(bounds, angle, 270f, false, paint)
        // One full turn a second, whatever the frame rate.
        val now = System.currentTimeMillis()
        if (lastFrame != 0L) angle = (angle + (now - lastFrame) * 0.36f) % 360f
        lastFrame = now
        postInvalidateOnAnimation()
    }
}

package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes a tap anywhere inside it as its own click, even where a child (a web
 * view showing an answer option) would consume the touch. Drags and long presses still go to the
 * child.
 */
public class TapAwareLinearLayout extends LinearLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private long downTime;

    public TapAwareLinearLayout(Context context) {
        this(context, null);
    }

    public TapAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                boolean still = Math.abs(ev.getX() - downX) <= touchSlop && Math.abs(ev.getY() - downY) <= touchSlop;
                if (still && ev.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout() && isClickable()) {
                    performClick();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}

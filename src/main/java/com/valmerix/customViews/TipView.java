package com.valmerix.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;

/**
 * A row's tap tip: while this view shows on screen, its tooltip (a popup with the tip text) hangs below it;
 * hide() closes the popup.
 */
public class TipView extends View {
    public final PopupWindow tooltip;
    private final ViewTreeObserver.OnPreDrawListener follow;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText(R.string.enrolled_course_tip);
        text.setPadding(24, 12, 24, 12);
        text.setTextColor(ContextCompat.getColor(context, R.color.test_on_accent));
        text.setBackgroundColor(ContextCompat.getColor(context, R.color.test_accent));
        tooltip = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        follow = () -> {
            if (tooltip.isShowing()) {
                int[] at = new int[2];
                getLocationInWindow(at);
                tooltip.update(at[0], at[1] + getHeight(), -1, -1);
            }
            return true;
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(follow);
        post(() -> {
            if (isAttachedToWindow() && getVisibility() == VISIBLE && !tooltip.isShowing()) {
                // Placed below the row (not anchored; the pre-draw listener keeps it below the row as it moves).
                int[] at = new int[2];
                getLocationInWindow(at);
                tooltip.showAtLocation(this, Gravity.NO_GRAVITY, at[0], at[1] + getHeight());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(follow);
        hide();
        super.onDetachedFromWindow();
    }

    public void hide() {
        tooltip.dismiss();
    }
}

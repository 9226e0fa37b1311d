package com.valmerix.activity;

import android.view.View;

import androidx.core.view.i0;

public final class InsetsListener implements androidx.core.view.x {
    @Override
    public final i0 h(View view, i0 insets) {
        // Applies the top inset as top padding
        androidx.core.graphics.b systemBarInsets = insets.a_4.f(7);
        // Only the top padding changes. The same insets are returned, so other listeners still see
        // them.
        view.setPadding(view.getPaddingLeft(), systemBarInsets.b_4, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}

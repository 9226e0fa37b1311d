/*
 * Window-insets listener that replaces a view's top padding with the top of the requested insets,
 * keeping left, right and bottom padding. Because it overwrites rather than adds, repeated passes
 * don't accumulate, and the insets are returned unconsumed.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Applies the top inset as top padding
        androidx.core.graphics.Insets systemBarInsets = insets.getInsets(7);
        view.setPadding(view.getPaddingLeft(), systemBarInsets.top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}

package com.facebook.internal.security;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** An app helper that R8 moved into this package. */
public final class b {
    private b() {
    }

    public static Drawable u(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}

package com.facebook.internal.security;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An app helper that R8 moved into this package (not a part of the Facebook SDK). */
public final class b {
    private b() {
    }

    /** A drawable resource read the pre-Nougat way. */
    @SuppressWarnings("deprecation")
    public static Drawable u(Context context, int id) {
        return context.getResources().getDrawable(id);
    }
}

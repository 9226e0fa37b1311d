package androidx.compose.animation.core;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The app's view-binding lookup, which R8 moved into this package. */
public final class c {
    private c() {
    }

    /** The view with this id under root, or null. */
    public static View u(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}

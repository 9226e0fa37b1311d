/*
 * Converts a color D into a four-component animation vector. The color is first converted into the
 * fixed space colorspace.e.t, then four D accessors read its components into p in the order d, h,
 * g, e.
 */
package androidx.compose.animation

import androidx.compose.animation.core.p
import androidx.compose.ui.graphics.D

import kotlin.jvm.functions.l
import kotlin.jvm.internal.o

/**
 * Converts a [D] color into a four-component [androidx.compose.animation.core.p] vector.
 */
class c(i: Int) : o<androidx.compose.animation.core.p>(i), l<D, androidx.compose.animation.core.p> {
    override fun invoke(color: D): androidx.compose.animation.core.p {
        val colorVec = D.a(
            color.a,
            androidx.compose.ui.graphics.colorspace.e.t
        )
        return p(D.d(colorVec),
            D.h(colorVec),
            D.g(colorVec),
            D.e(colorVec))
    }

    companion object {
        /**
         * Shared instance used as the forward conversion in e$a.
         */
        @JvmField
        val a = c(1)
    }
}

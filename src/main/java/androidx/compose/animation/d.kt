/*
 * The inverse of c turns a vector back into a color. It clamps the components, builds a color in
 * colorspace.e.t through a helper, then converts that color into the target space held in a.
 */
package androidx.compose.animation

import androidx.compose.animation.core.p
import androidx.compose.ui.graphics.D

import kotlin.jvm.functions.l
import kotlin.jvm.internal.o

class d(
    @JvmField val a: androidx.compose.ui.graphics.colorspace.c
) : o<D>(1), l<androidx.compose.animation.core.p, D> {
    override fun invoke(vector: androidx.compose.animation.core.p): D {
        return D(
            D.a(
                com.payu.gpay.utils.c.a(
                    vector.b.coerceIn(0f, 1f),
                    vector.c.coerceIn(-0.5f, 0.5f),
                    vector.d.coerceIn(-0.5f, 0.5f),
                    vector.a.coerceIn(0f, 1f),
                    androidx.compose.ui.graphics.colorspace.e.t
                ),
                this.a
            )
        )
    }
}

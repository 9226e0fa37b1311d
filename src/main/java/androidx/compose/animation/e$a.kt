/*
 * For a given color space, pairs the shared forward conversion c.a with a backward conversion
 * d(space) and combines them through f0.a.
 */
package androidx.compose.animation

import androidx.compose.animation.core.f0

import kotlin.jvm.functions.l
import kotlin.jvm.internal.o

class `e$a`(i: Int) : o<Any?>(i), l<androidx.compose.ui.graphics.colorspace.c, Any?> {
    override fun invoke(space: androidx.compose.ui.graphics.colorspace.c): Any? {
        val toColor = d(space)
        return f0.a(c.a, toColor)
    }

    companion object {
        @JvmField
        val a = `e$a`(1)
    }
}

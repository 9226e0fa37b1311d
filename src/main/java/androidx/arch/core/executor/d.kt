/*
 * Abstract decoder base that answers each element read taking a descriptor and an index by calling
 * the matching primitive read, for example g to z for bytes and x to C for doubles, while
 * subclasses supply the primitive reads and the other abstract members. Element reads ignore the
 * descriptor and index, so values come back in whatever order the primitive reads produce them.
 */
package androidx.arch.core.executor

import android.graphics.Typeface
import androidx.work.impl.K
import com.microsoft.clarity.i.i
import com.microsoft.clarity.models.display.common.Vertices
import com.microsoft.clarity.models.display.images.Image
import kotlinx.serialization.descriptors.e
import kotlinx.serialization.internal.X
import kotlinx.serialization.json.internal.k
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class d(@JvmField val a_4: Int) : com.microsoft.clarity.i.d, kotlinx.serialization.encoding.b,
    kotlinx.serialization.encoding.a {
    /**
     * a_4 equal to 11 routes to D; every other value, including 0, routes to E.
     */
    public override fun G(serializer: i): Any {
        return when (a_4) {
            11 -> D(serializer)
            else -> E(serializer)
        }
    }

    public override fun a(descriptor: X, index: Int): Short = A()

    public abstract override fun B(): Float

    public abstract override fun d(): Boolean

    public abstract override fun C(): Double

    public override fun g(descriptor: X, index: Int): Byte = z()

    public abstract override fun f(): Char

    public abstract override fun l(): Int

    /**
     * Needs this to be a k, or the cast throws ClassCastException; descriptor, index and
     * previousValue are ignored.
     */
    public override fun n(
        descriptor: e,
        index: Int,
        deserializer: kotlinx.serialization.a<Any?>,
        previousValue: Any?
    ): Any? = K.g(this as k, deserializer)

    public abstract override fun o(): String

    /**
     * Unlike the other element reads, this one goes through k's field d instead of an abstract
     * read of this class, so it also needs this to be a k.
     */
    public override fun p(descriptor: X, index: Int): Long = (this as k).d.i()

    public override fun s(descriptor: e, index: Int): String {
        return o()
    }

    public abstract override fun z(): Byte

    public override fun x(descriptor: X, index: Int): Double = C()

    public override fun j(descriptor: X, index: Int): Int = l()

    public abstract override fun A(): Short

    public override fun i(descriptor: X, index: Int): Boolean = d()

    public override fun c(descriptor: X, index: Int): Float = B()

    public override fun e(descriptor: X, index: Int): Char = f()

    /** Returns the first type argument of the generic superclass. */
    public open fun F(): Type {
        val klass = this.javaClass.genericSuperclass
        com.payu.gpay.utils.c.t(
            klass is ParameterizedType,
            "%s isn't parameterized",
            klass
        )
        // If the superclass is not parameterized this cast throws ClassCastException; for a
        // superclass Base<String, Int> the result is String.
        return (klass as ParameterizedType).actualTypeArguments[0]
    }

    public abstract fun H(key: androidx.compose.ui.modifier.c): Boolean

    public abstract fun I(key: androidx.compose.ui.modifier.i): Any?

    public abstract fun J(value: Any?): Float

    public abstract fun M(downloadedBytes: Any?, totalSize: Float)

    public abstract fun K(spaceInBytes: Int)

    public abstract fun L(typeface: Typeface, rtl: Boolean)

    public abstract fun D(paint: i): Vertices

    public abstract fun E(paint: i): Image
}

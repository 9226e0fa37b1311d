/*
 * a() ignores the type converter and always builds l0 from the stored a.
 */
package androidx.compose.animation.core

class x<T>(a: androidx.compose.animation.j) : w<T> {
    @JvmField
    val a: D = a

    override fun <V : q> a(typeConverter: d0<T, V>): l0<V> {
        return l0(a)
    }
}

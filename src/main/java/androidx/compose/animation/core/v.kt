/*
 * Computes the end of the animation once at construction: a comes from the spec and converter, d
 * is c in vector form, g is the end value from a.c, h is the end time from a.b, and f is the
 * velocity from a.e at h. Later calls take a playTimeNanos and either ask a for the in-progress
 * result or return the stored end result.
 */
package androidx.compose.animation.core

class v<T, V : q>(animationSpec: w<T>, typeConverter: d0<T, V>, c: T, initialVelocityVector: V) : g<T, V> {
    @JvmField
    val a: l0<V> = animationSpec.a(typeConverter)
    @JvmField
    val b: d0<T, V> = typeConverter
    @JvmField
    val c: T = c
    @JvmField
    val d: V = typeConverter.a().invoke(c) as V
    @JvmField
    val e: V = r.q(initialVelocityVector) as V
    @JvmField
    val g: T = typeConverter.b().invoke(a.c(d, initialVelocityVector))
    @JvmField
    val h: Long = a.b(d, initialVelocityVector)
    @JvmField
    val f: V = r.q(a.e(h, d, initialVelocityVector)) as V

    init {
        // Keep every component of the final velocity within -a.a()..a.a().
        val size: Int = f.b()
        for (i in 0 until size) {
            // For example, with a.a() at 5, a component of -7 becomes -5 and 3 is unchanged.
            f.e(f.a(i).coerceIn(-a.a(), a.a()), i)
        }
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Long {
        return h
    }

    override fun c(): d0<T, V> {
        return b
    }

    override fun d(playTimeNanos: Long): V {
        // Mid-animation velocities come straight from a.e and are not clamped; only the stored end
        // velocity f is.
        if (!androidx.appcompat.graphics.drawable.d.d(this, playTimeNanos)) {
            return a.e(playTimeNanos, d, e)
        }
        return f
    }

    override fun e(playTimeNanos: Long): Boolean {
        return androidx.appcompat.graphics.drawable.d.d(this, playTimeNanos)
    }

    override fun f(playTimeNanos: Long): T {
        // Once androidx.appcompat.graphics.drawable.d.d reports true, the precomputed g is
        // returned without calling a again.
        if (!androidx.appcompat.graphics.drawable.d.d(this, playTimeNanos)) {
            return b.b().invoke(a.d(playTimeNanos, d, e)) as T
        }
        return g
    }

    override fun g(): T {
        return g
    }
}

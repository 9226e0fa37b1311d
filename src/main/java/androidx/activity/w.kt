/*
 * Runs one of five actions on the captured receiver b, picked by the id a that is fixed at
 * construction; each case casts b and p1 to the types it expects, so a wrong pairing of id and
 * receiver fails with ClassCastException.
 */
package androidx.activity

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.h

public class w(receiver: Any?, id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @JvmField
    val a: Int = id

    @JvmField
    val b: Any? = receiver

    public override operator fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> {
                // The cast checks the argument's type; the entry that starts is handed the event.
                p1 as c
                val callback = b as C
                // Last enabled entry, searching from the end
                val listItr = callback.c.listIterator(callback.c.size)
                // v is reset to null before each step, so running off the start of the list leaves
                // null rather than the last entry that was checked.
                var v: v?
                while (true) {
                    v = null
                    if (listItr.hasPrevious()) {
                        val prev = listItr.previous()
                        if (prev.a_4) {
                            v = prev
                            break
                        }
                    } else {
                        break
                    }
                }
                val next = v
                // When d already holds an entry, c() runs first while d still points at it, and
                // only then is d replaced, even with null.
                if (callback.d != null) {
                    callback.c()
                }
                callback.d = next
                next?.handleOnBackStarted(p1)
                Unit
            }

            1 -> {
                val pointer = p1 as androidx.compose.ui.input.pointer.o
                (b as androidx.compose.ui.input.pointer.u).a(pointer)
                Unit
            }

            2 -> {
                (b as h).r(Unit)
                Unit
            }

            // True only when the pair's first element equals the string receiver; the second
            // element is ignored.
            3 -> (p1 as Pair<*, *>).first == (b as String)

            else -> {
                val e = p1 as Exception
                (b as com.microsoft.clarity.e.q.b).b.invoke(e)
                Unit
            }
        }
    }
}

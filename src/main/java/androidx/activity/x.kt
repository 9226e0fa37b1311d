/*
 * One-argument lambda whose id a selects one of five actions on the captured receiver b; cases 2
 * and 3 return Booleans, case 1 returns the result of a0, and the others return Unit.
 */
package androidx.activity

import androidx.compose.animation.core.a0
import androidx.compose.runtime.W
import androidx.navigation.h
import java.io.IOException
import kotlin.jvm.internal.Lambda

public class x(receiver: Any?, id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @JvmField
    val a: Int = id

    @JvmField
    val b: Any? = receiver

    public override operator fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> {
                p1 as c
                val callback = b as C
                // The search runs only while d is null, so an existing entry is kept and gets the event.
                if (callback.d == null) {
                    // Last enabled entry, searching from the end
                    val listItr = callback.c.listIterator(callback.c.size)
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
                    // The entry found here is not stored in d, so each progress event that arrives
                    // while d is null repeats the search.
                    next?.handleOnBackProgressed(p1)
                } else {
                    callback.d?.handleOnBackProgressed(p1)
                }
                Unit
            }

            1 -> {
                // The cast only checks p1's type; the value itself is not used.
                p1 as W
                a0(b as androidx.compose.animation.core.W)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val nodes = p1 as MutableList<Any?>
                val layout = b as androidx.compose.foundation.text.modifiers.m
                val node = layout.c1().n
                if (node != null) nodes.add(node)
                // Returns true exactly when a node was appended to nodes.
                node != null
            }

            3 -> {
                val destination = p1 as androidx.navigation.w
                (b as h).l_3.containsKey(destination.h_3).not()
            }

            else -> {
                // The exception is not read; any IOException only sets the flag k on the receiver
                // to true.
                p1 as IOException
                (b as coil.disk.b).k = true
                Unit
            }
        }
    }
}

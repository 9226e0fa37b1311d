/*
 * Keeps at most one launch of a suspend task in a scope built from the given context. y cancels
 * any job still held in c and launches a new one, while e and n cancel that job and clear c.
 */
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class h0(
    parentCoroutineContext: CoroutineContext,
    task: suspend CoroutineScope.() -> Unit,
) : N0 {

    @JvmField
    var c: Job? = null
    @JvmField
    val a: suspend CoroutineScope.() -> Unit = task
    @JvmField
    val b: CoroutineScope = CoroutineScope(parentCoroutineContext)

    override fun e() {
        c?.cancel(j0())
        c = null
    }

    override fun n() {
        c?.cancel(j0())
        c = null
    }

    override fun y() {
        c?.cancel(androidx.compose.foundation.n.f("Old job was still running!", null))
        c = b.launch(block = a)
    }
}

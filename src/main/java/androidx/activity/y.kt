/*
 * Zero-argument lambda whose id a selects one of four actions on the captured receiver b, each
 * returning Unit or a value.
 */
package androidx.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.window.PopupLayout
import kotlin.jvm.internal.Lambda

public class y(receiver: Any?, id: Int) : Lambda<Any?>(0), () -> Any? {
    @JvmField
    val a: Int = id

    @JvmField
    val b: Any? = receiver

    public override operator fun invoke(): Any? {
        when (a) {
            0 -> {
                (b as C).d()
                return Unit
            }

            1 -> {
                // Reads the view stored in the receiver's field b and gets the input method
                // service from that view's context.
                return ((b as com.google.android.play.core.assetpacks.s).b as View).context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }

            2 -> {
                val popupLayout = b as PopupLayout
                // Both values must be non-null; the && skips the size lookup when h returns null.
                return PopupLayout.h(popupLayout) != null
                        && popupLayout.getPopupContentSize_bOM6tXw() != null
            }

            else -> {
                val worker = b as com.microsoft.clarity.f.n
                val task = worker.z_2.take()
                // The size is read after take and logged before the task runs.
                com.microsoft.clarity.n.d.b(
                    com.payu.gpay.utils.c.n("Task queue size: ").append(worker.z_2.size).append('.').toString()
                )
                task.invoke()
                return Unit
            }
        }
    }
}

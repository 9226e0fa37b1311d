package androidx.activity

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.reflect.Field

/**
 * When the activity is destroyed, clears the served view of the [InputMethodManager]
 * through reflection if its root view is no longer attached to a window.
 */
class u(activity: Activity) : LifecycleEventObserver {
    @JvmField
    val a: Activity = activity

    /**
     * Only ON_DESTROY does anything; every other event returns at once.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return
        }
        val imm = a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val strategy = b_4.value as a
        // A null lock means the fields can't be read, as with the c accessor, so nothing is
        // touched.
        val lock = strategy.b(imm) ?: return
        // The root view is read and the field cleared under the same lock, so the attached check
        // and the clear see one consistent state.
        val cleared = synchronized(lock) {
            val rootView = strategy.c(imm) ?: return
            // A root view still attached to a window is in use, so the field is left alone.
            if (rootView.isAttachedToWindow) {
                return
            }
            strategy.a(imm)
        }
        // Runs only after a successful clear and outside the lock; the result of isActive is
        // discarded.
        if (cleared) {
            imm.isActive
        }
    }

    /**
     * Access to the fields of an [InputMethodManager].
     */
    abstract class a {
        /**
         * Nulls out the cleared field.
         *
         * @return true if the field was cleared, otherwise false
         */
        abstract fun a(imm: InputMethodManager): Boolean

        /**
         * Returns the object to lock on, or null if it can't be read.
         */
        abstract fun b(imm: InputMethodManager): Any?

        /**
         * Returns the root view, or null if it can't be read.
         */
        abstract fun c(imm: InputMethodManager): View?
    }

    /**
     * An accessor that reads and clears nothing.
     */
    class c : a() {
        /**
         * Always false, so this accessor never reports a clear.
         */
        override fun a(imm: InputMethodManager): Boolean {
            return false
        }

        override fun b(imm: InputMethodManager): Any? = null

        override fun c(imm: InputMethodManager): View? = null

        companion object {
            /**
             * One shared instance is enough because the class holds no state.
             */
            @JvmField
            val a: c = c()
        }
    }

    /**
     * An accessor backed by reflected fields.
     */
    class d(
        @JvmField val a: Field,
        @JvmField val b: Field,
        @JvmField val c: Field
    ) : a() {
        /**
         * Field c is the one nulled; a failed write reports false instead of throwing.
         */
        override fun a(imm: InputMethodManager): Boolean {
            return try {
                c[imm] = null
                true
            } catch (t: IllegalAccessException) {
                false
            }
        }

        override fun b(imm: InputMethodManager): Any? {
            return try {
                a[imm]
            } catch (t: IllegalAccessException) {
                null
            }
        }

        /**
         * A field holding something other than a View is treated like an unreadable one and yields
         * null.
         */
        override fun c(imm: InputMethodManager): View? {
            return try {
                b[imm] as View?
            } catch (t: IllegalAccessException) {
                null
            } catch (classCast: ClassCastException) {
                null
            }
        }
    }

    companion object {
        /** Lazily created accessor for the input method manager's fields. */
        @JvmField
        val b_4: Lazy<*> = lazy(`u$b`.a)
    }
}

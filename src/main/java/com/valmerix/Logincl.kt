package com.valmerix

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.valmerix.signin_signup.ui.LoginActivity
import kotlinx.coroutines.launch

/**
 * LoginActivity's content, composed with Compose's runtime into Android views: the title, the
 * Google button, the one-time-password button and, while Google answers, a progress line.
 */
class Logincl(val activity: LoginActivity) {
    /** True while a Google sign-in runs; the content recomposes when it changes. */
    var signingIn by mutableStateOf(false)

    /** Composes the content into a new column that stays current until the activity is destroyed. */
    fun createView(): View {
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val context = activity.lifecycleScope.coroutineContext + FrameClock
        val recomposer = Recomposer(context)
        activity.lifecycleScope.launch(FrameClock) { recomposer.runRecomposeAndApplyChanges() }
        val composition = Composition(ViewApplier(root), recomposer)
        composition.setContent { LoginContent(this, currentComposer, 0) }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                composition.dispose()
                recomposer.cancel()
            }
        })
        return root
    }

    /** Frames run at once: the views draw themselves, so recomposition needs no wait for vsync. */
    private object FrameClock : MonotonicFrameClock {
        override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R = onFrame(System.nanoTime())
    }

    /** Inserts the emitted views into their parent views. */
    private class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
        override fun insertTopDown(index: Int, instance: View) {}

        override fun insertBottomUp(index: Int, instance: View) {
            (current as ViewGroup).addView(instance, index)
        }

        override fun remove(index: Int, count: Int) {
            (current as ViewGroup).removeViews(index, count)
        }

        override fun move(from: Int, to: Int, count: Int) {
            val parent = current as ViewGroup
            val views = (0 until count).map { parent.getChildAt(from + it) }
            parent.removeViews(from, count)
            val at = if (from > to) to else to - count
            views.forEachIndexed { i, view -> parent.addView(view, at + i) }
        }

        override fun onClear() {
            (root as ViewGroup).removeAllViews()
        }
    }

    companion object {
        /** The content's restart group, as the compiler writes it; a recomposition comes back through LoginScreenLambda. */
        @JvmStatic
        fun LoginContent(screen: Logincl, composer: Composer?, changed: Int) {
            val c = composer!!.startRestartGroup(0x4c6f67)
            if (changed and 1 == 0 && c.skipping) {
                c.skipToGroupEnd()
            } else {
                val activity = screen.activity
                node(c, activity.getString(R.string.login_title), true, null) { TextView(activity).apply { textSize = 20f } }
                node(c, activity.getString(R.string.login_with_google), !screen.signingIn, activity::signInWithGoogle) { Button(activity) }
                node(c, activity.getString(R.string.login_with_otp), !screen.signingIn, activity::openOtpLogin) { Button(activity) }
                c.startReplaceableGroup(0x77)
                if (screen.signingIn) node(c, activity.getString(R.string.login_google_waiting), true, null) { TextView(activity) }
                c.endReplaceableGroup()
            }
            c.endRestartGroup()?.updateScope(LoginScreenLambda(screen, changed))
        }

        /** Emits one view (made by [create] when first composed) and sets its text, state and click. */
        private fun node(c: Composer, text: String, enabled: Boolean, onClick: (() -> Unit)?, create: () -> TextView) {
            c.startNode()
            if (c.inserting) c.createNode(create) else c.useNode()
            c.apply<String, TextView>(text) { this.text = it }
            c.apply<Boolean, TextView>(enabled) { isEnabled = it }
            if (onClick != null) c.apply<() -> Unit, TextView>(onClick) { setOnClickListener { _ -> it() } }
            c.endNode()
        }
    }
}

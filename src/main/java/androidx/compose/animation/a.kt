package androidx.compose.animation

import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.compose.ui.layout.K
import androidx.compose.ui.layout.M
import androidx.compose.ui.layout.N
import androidx.compose.ui.layout.l
import androidx.compose.ui.layout.m
import androidx.compose.ui.layout.x
import androidx.transition.Transition
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.model.t

import com.valmerix.activity.SearchResultActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.facebook.internal.o
import com.google.android.datatransport.runtime.scheduling.persistence.p
import com.google.android.gms.internal.gtm.zzuq
import com.google.firebase.messaging.reporting.MessagingClientEventExtension

import kotlin.jvm.internal.B
import kotlin.math.abs

/**
 * One instance implements several single-method interfaces; only apply() looks at a_4 to choose
 * its behaviour.
 */
class a(@JvmField val a_4: Int) :
    Transition.e, androidx.arch.core.util.a<Any?, Any?>,
    ViewPager.j, o.a, p.a<Any?, Any?>,
        com.google.android.datatransport.g<Any?, Any?> {
    /**
     * Scales the page between half and full size depending on its offset from the center.
     */
    override fun a(page: View, position: Float) {
        val viewPager = SearchResultActivity.viewPager
        val absPosition = abs(position)
        // At position 0 the scale is 1.0, at ±1 it is 0.5 and at 0.5 it is 0.75. Beyond ±1 the
        // scale rises again, so position 2 gives 1.0.
        val scale = abs(absPosition - 1.0f) / 2.0f + 0.5f
        page.scaleX = scale
        page.scaleY = scale
    }

    override fun e(enabled: Boolean) {
        if (enabled) {
            val instance = com.facebook.appevents.eventdeactivation.a.a_4
            // The body runs only when crashshield.a.b returns false for this class. Any Throwable
            // it raises goes to crashshield.a.a instead of reaching the caller.
            if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.eventdeactivation.a::class.java)) {
                try {
                    // The flag is set before a() runs, so it stays true even if a() throws.
                    com.facebook.appevents.eventdeactivation.a.b = true
                    com.facebook.appevents.eventdeactivation.a.a_4.a()
                } catch (e: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(
                        e,
                        com.facebook.appevents.eventdeactivation.a::class.java
                    )
                }
            }
        }
    }

    /**
     * Each a_4 value expects its own input type, and any other type fails the cast with
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? = when (a_4) {
        // A null list gives null. Otherwise a() is called on each element, and each element must
        // be a t.c.
        5 -> (input as List<*>?)
            ?.let { list ->
                list.map { (it as t.c).a() }
            }

        // A cursor with at least one row gives true, and an empty cursor gives false.
        14 -> (input as Cursor).count > 0
        else -> (input as MessagingClientEventExtension).toByteArray()
    }

    override fun b(listener: Transition.d, transition: Transition) {
        listener.c(transition)
    }

    companion object {

        // Intrinsic size helpers that measure through the layout modifier.
        @JvmStatic
        fun c(
            modifier: x,
            measurableScope: m,
            children: l,
            w: Int
        ): Int {
            // The children are wrapped in K with M.Max and N.Height. Only the height of the
            // modifier's result is returned, and the width is taken from w.
            val intrinsicMeasurable =
                K(
                    children,
                    M.Max,
                    N.Height
                )
            val constraints = androidx.compose.ui.unit.b.b(w, 0, 13)
            val result =
                modifier.p(
                    androidx.compose.ui.layout.p(
                        measurableScope,
                        measurableScope.layoutDirection
                    ),
                    intrinsicMeasurable,
                    constraints
                )
            return result.height
        }

        @JvmStatic
        fun d(
            modifier: x,
            measurableScope: m,
            children: l,
            h: Int
        ): Int {
            // This is the same as c() with the axes swapped: the height comes from h, and only the
            // result's width is returned.
            val intrinsicMeasurable =
                K(
                    children,
                    M.Max,
                    N.Width
                )
            val constraints = androidx.compose.ui.unit.b.b(0, h, 7)
            val result =
                modifier.p(
                    androidx.compose.ui.layout.p(
                        measurableScope,
                        measurableScope.layoutDirection
                    ),
                    intrinsicMeasurable,
                    constraints
                )
            return result.width
        }

        @JvmStatic
        fun f(
            modifier: x,
            measurableScope: m,
            children: l,
            w: Int
        ): Int {
            // This differs from c() only in using M.Min in place of M.Max.
            val intrinsicMeasurable =
                K(
                    children,
                    M.Min,
                    N.Height
                )
            val constraints = androidx.compose.ui.unit.b.b(w, 0, 13)
            val result =
                modifier.p(
                    androidx.compose.ui.layout.p(
                        measurableScope,
                        measurableScope.layoutDirection
                    ),
                    intrinsicMeasurable,
                    constraints
                )
            return result.height
        }

        @JvmStatic
        fun g(
            modifier: x,
            layoutModifier: m,
            children: l,
            h: Int
        ): Int {
            // This differs from d() only in using M.Min in place of M.Max.
            val intrinsicMeasurable =
                K(
                    children,
                    M.Min,
                    N.Width
                )
            val constraints = androidx.compose.ui.unit.b.b(0, h, 7)
            val result =
                modifier.p(
                    androidx.compose.ui.layout.p(
                        layoutModifier,
                        layoutModifier.layoutDirection
                    ),
                    intrinsicMeasurable,
                    constraints
                )
            return result.width
        }

        @JvmStatic
        fun androidx.compose.ui.g.h(other: androidx.compose.ui.g): androidx.compose.ui.g =
            if (other !== androidx.compose.ui.g.a.a) androidx.compose.ui.c(this, other) else this

        @JvmStatic
        fun i(paramSize: Int, viewSize: Int, padding: Int): coil.size.a? {
            // -2 is WRAP_CONTENT. In that case padding is ignored and the fixed coil.size.a.b.a is
            // returned.
            if (paramSize == -2) {
                return coil.size.a.b.a
            }
            // With paramSize 300 and padding 20 the result is 280. With MATCH_PARENT (-1) the
            // value is not positive, so the measured view size is used instead: 500 gives 480. If
            // both values are 0 or less, the result is null.
            val insetParamSize = paramSize - padding
            if (insetParamSize > 0) {
                return coil.size.a.a_2(insetParamSize)
            }
            val insetViewSize = viewSize - padding
            if (insetViewSize > 0) {
                return coil.size.a.a_2(insetViewSize)
            }
            return null
        }

        @JvmStatic
        fun j(resolver: coil.size.k<*>): coil.size.g? {
            val layoutParams = resolver.view.layoutParams
            // Missing layout params count as -1, so the measured view width decides.
            val paramWidth = layoutParams?.width ?: -1
            val viewWidth = resolver.view.width
            // Padding is subtracted only when resolver.a() is true.
            val horizontalPadding = if (resolver.a()) {
                val paddingLeft = resolver.view.paddingLeft
                resolver.view.paddingRight + paddingLeft
            } else {
                0
            }
            // If width cannot be resolved, the method returns before the height is read, so a
            // result always has both dimensions.
            val width = i(paramWidth, viewWidth, horizontalPadding) ?: return null
            val heightParams = resolver.view.layoutParams
            val height = i(
                heightParams?.height ?: -1,
                resolver.view.height,
                if (resolver.a()) resolver.view.paddingTop + resolver.view.paddingBottom else 0
            ) ?: return null
            return coil.size.g(width, height)
        }

        @JvmStatic
        fun k(value: Int, first: Int, second: Int): Int = zzuq.zzD(value) + first + second

        @JvmStatic
        fun l(
            manager: UserCacheManager,
            builder: CommonParams.Builder,
            value: String?,
            paramsBuilder: CommonParams.Builder
        ): CommonParams {
            // The token entry is added to builder, but the result is constructed from
            // paramsBuilder.
            builder.add(manager.getToken(), value)
            return CommonParams(paramsBuilder)
        }

        @JvmStatic
        fun m(builder: StringBuilder, value: Float, suffix: Char): String {
            // This mutates the caller's builder, and the returned string includes any text already
            // in it.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun n(owner: Class<*>, name: String, signature: String, flags: Int, reflection: B): kotlin.jvm.internal.p {
            val reference = kotlin.jvm.internal.p(owner, name, signature, flags)
            return reference
        }

        @JvmStatic
        fun o(view: TextView, color: Int, otherView: TextView, typeface: Typeface?, otherColor: Int) {
            view.setTextColor(color)
            // color applies to view, while typeface and otherColor apply to otherView.
            otherView.typeface = typeface
            otherView.setTextColor(otherColor)
        }

        @JvmStatic
        fun p(view: TextView, bundle: Bundle, key: String?) {
            // The text is stored as a String snapshot, so later edits to the view do not change
            // the bundle.
            bundle.putString(key, view.text.toString())
        }

        @JvmStatic
        fun q(prefix: String?, suffix: String?, view: TextView) {
            // A null prefix or suffix is concatenated as the text "null".
            view.text = prefix + suffix
        }

        @JvmStatic
        fun r(builder: StringBuilder, text: String?, bundle: Bundle, key: String?) {
            // A null text is appended as "null". The bundle receives the whole builder contents,
            // including earlier text.
            builder.append(text)
            bundle.putString(key, builder.toString())
        }
    }

}

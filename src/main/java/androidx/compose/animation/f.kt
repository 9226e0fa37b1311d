/*
 * Handles three roles selected by interface: it maps RxJava errors in apply, acts as a ViewPager2
 * page transformer, and applies window insets as view padding. The branch chosen in apply depends
 * on a_4. The companion holds small helpers for string building, hashing a float, analytics
 * logging, preferences and view styling.
 */
package androidx.compose.animation

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2

import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.TapAwareLinearLayout
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeoutException
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.abs

class f(@JvmField val a_4: Int) :
    Function<Any, Any>, ViewPager2.PageTransformer, OnApplyWindowInsetsListener {

    companion object {
        @JvmStatic
        fun f(value: Float, offset: Int, multiplier: Int): Int =
            (java.lang.Float.floatToIntBits(value) + offset) * multiplier

        @JvmStatic
        fun i(analytics: FirebaseAnalytics, event: String, params: Bundle?): Bundle {
            // Returns a new empty Bundle rather than params.
            analytics.logEvent(event, params)
            return Bundle()
        }

        @JvmStatic
        fun j(number: Long, suffix: String?): String = number.toString() + suffix

        @JvmStatic
        fun k(prefix: String, first: Int, second: Int, separator: String?): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        @JvmStatic
        fun l(first: String?, second: String?, third: String?, fourth: String?): String =
            first + second + third + fourth

        @JvmStatic
        fun m(
            value: String,
            valueExpression: String?,
            regex: String,
            patternExpression: String?,
            input: String
        ): Matcher {
            // The regex is compiled on every call, and an invalid pattern throws
            // PatternSyntaxException. The returned Matcher has not matched yet, so callers must
            // call find or matches.
            val pattern = Pattern.compile(regex)
            return pattern.matcher(input)
        }

        @JvmStatic
        fun n(color: Int, window: Window) {
            window.setBackgroundDrawable(ColorDrawable(color))
        }

        @JvmStatic
        fun o(activity: Activity, colorRes: Int, view: TextView, layout: TapAwareLinearLayout, selected: Boolean) {
            // The color resource is resolved against the activity before the layout's selected
            // state is set.
            view.setTextColor(ContextCompat.getColor(activity, colorRes))
            layout.isSelected = selected
        }

        @JvmStatic
        fun p(preferences: SharedPreferences, key: String?, value: Boolean) {
            // apply() writes asynchronously and reports no failure; the in-memory value changes at
            // once.
            preferences.edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun q(manager: UserCacheManager, builder: CommonParams.Builder, value: String?) {
            builder.add(manager.getUserId(), value)
        }

        @JvmStatic
        fun r(prefix: String, suffix: String?, view: TextView) {
            view.text = StringBuilder(prefix).append(suffix).toString()
        }
    }

    override fun transformPage(page: View, position: Float) {
        abs(position)
    }

    override fun apply(throwable: Any): Any {
        // Any value that is not a Throwable fails here with ClassCastException.
        val t = throwable as Throwable
        // All branches behave alike. A TimeoutException, including its subclasses, yields the
        // result of a.f with a timeout message, and any other error is re-emitted unchanged
        // through Observable.error.
        return when (a_4) {
            11 -> {
                val selectedPosition = JoinNewCourseActivity.selectedPosition
                if (t is TimeoutException) {
                    android.support.v4.media.a.f("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.Observable.error<Any>(t)
                }
            }
            15 -> {
                if (t is TimeoutException) {
                    android.support.v4.media.a.f("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.Observable.error<Any>(t)
                }
            }
            else -> {
                if (t is TimeoutException) {
                    android.support.v4.media.a.f("API request timed out")
                } else {
                    io.reactivex.rxjava3.core.Observable.error<Any>(t)
                }
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Each dispatch overwrites the top padding with the current inset, so a view with top
        // padding 16 and a top inset of 48 ends at 48, not 64.
        val bars = insets.getInsets(7)
        // Only the top inset is applied; the other paddings are kept.
        v.setPadding(v.paddingLeft, bars.top, v.paddingRight, v.paddingBottom)
        return insets
    }
}

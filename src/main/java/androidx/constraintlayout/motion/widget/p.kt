/*
 * Provides a mode-tagged handler that does nothing as a dialog callback and, as an RxJava error
 * mapper, passes a TimeoutException to a.f with a timeout message while re-emitting any other
 * Throwable through Observable.error. Its companion holds small static helpers for joining
 * strings, building request parameters, one-entry maps, removing a preference and checking the
 * network.
 */
package androidx.constraintlayout.motion.widget

import android.content.SharedPreferences
import com.valmerix.commondialog.CommonDialog
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import java.util.concurrent.TimeoutException

class p : CommonDialog.Callback, io.reactivex.rxjava3.functions.Function<Any, Any> {
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    override fun b() {
    }

    override fun apply(t: Any): Any {
        // The input is cast to Throwable, so any other type throws ClassCastException.
        val error = t as Throwable
        return when (mode) {
            4 -> if (error is TimeoutException) android.support.v4.media.a.f("API request timed out") else io.reactivex.rxjava3.core.Observable.error<Any>(error)
            else -> if (error is TimeoutException) android.support.v4.media.a.f("API request timed out") else io.reactivex.rxjava3.core.Observable.error<Any>(error)

        }
    }

    companion object {
        @JvmStatic
        fun concatStrings(a: String, b: String, c: String, d: String, e: String): String {
            return StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e).toString()
        }

        @JvmStatic
        fun appendAll(
            sb: StringBuilder,
            a: String,
            b: String,
            c: String,
            d: String
        ): String {
            // Appends to the caller's builder in place, so sb keeps the added text after the call.
            sb.append(a)
            sb.append(b)
            sb.append(c)
            sb.append(d)
            return sb.toString()
        }

        @JvmStatic
        fun buildParams(
            start: Int,
            builder: CommonParams.Builder,
            key: String,
            value: CommonParams.Builder
        ): CommonParams {
            // start is added to builder, while the returned CommonParams wraps value; when both
            // arguments are the same builder, the result includes the new entry.
            builder.add(start, key)
            return CommonParams(value)
        }

        @JvmStatic
        fun singletonMap(key: String, value: String): HashMap<String, String> {
            val m = HashMap<String, String>()
            m[key] = value
            return m
        }

        @JvmStatic
        fun removePreference(prefs: SharedPreferences, key: String) {
            // apply() writes in the background and reports no result.
            prefs.edit().remove(key).apply()
        }

        @JvmStatic
        fun isNetworkAvailable(fragment: LearnFragmentNew, key: String): Boolean {
            // requireActivity throws if the fragment is not attached to an activity.
            return CommonUtil.isNetworkAvailable(fragment.requireActivity())

        }

    }
}

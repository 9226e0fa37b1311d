/*
 * A ViewPager page transformer scales search result pages by their offset from the centre. Static
 * helpers chain small steps: adding a value to a request params builder before building params,
 * appending to a StringBuilder, styling two TextViews, and moving text between TextViews and
 * Bundles.
 */
package androidx.compose.animation

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.valmerix.activity.SearchResultActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager

import kotlin.math.abs

/**
 * The search results' page transformer; a_4 is not read.
 */
class a(@JvmField val a_4: Int) : ViewPager.PageTransformer {
    /**
     * Scales the page between half and full size depending on its offset from the center.
     */
    override fun transformPage(page: View, position: Float) {
        val viewPager = SearchResultActivity.viewPager
        val absPosition = abs(position)
        // Position 0 gives |0 - 1| / 2 + 0.5 = 1.0, position ±0.5 gives 0.75, position ±1 gives
        // 0.5, and position ±2 grows back to 1.0.
        val scale = abs(absPosition - 1.0f) / 2.0f + 0.5f
        page.scaleX = scale
        page.scaleY = scale
    }

    companion object {

        @JvmStatic
        fun l(
            manager: UserCacheManager,
            builder: CommonParams.Builder,
            value: String?,
            paramsBuilder: CommonParams.Builder
        ): CommonParams {
            // The value is added to builder under the manager's token, but the result is built
            // from paramsBuilder, not from builder.
            builder.add(manager.getToken(), value)
            return CommonParams(paramsBuilder)
        }

        @JvmStatic
        fun m(builder: StringBuilder, value: Float, suffix: Char): String {
            // Appending 1.5f and 'x' to an empty builder returns "1.5x"; the builder keeps the
            // appended text.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun o(view: TextView, color: Int, otherView: TextView, typeface: Typeface?, otherColor: Int) {
            view.setTextColor(color)
            otherView.typeface = typeface
            otherView.setTextColor(otherColor)
        }

        @JvmStatic
        fun p(view: TextView, bundle: Bundle, key: String?) {
            // Stores a snapshot of the current text, so later edits to the view do not change the
            // bundle.
            bundle.putString(key, view.text.toString())
        }

        @JvmStatic
        fun q(prefix: String?, suffix: String?, view: TextView) {
            // Kotlin string plus turns a null operand into "null", so prefix "a" with a null
            // suffix shows "anull".
            view.text = prefix + suffix
        }

        @JvmStatic
        fun r(builder: StringBuilder, text: String?, bundle: Bundle, key: String?) {
            // The builder is mutated first, so the stored string includes anything it already
            // held.
            builder.append(text)
            bundle.putString(key, builder.toString())
        }
    }

}

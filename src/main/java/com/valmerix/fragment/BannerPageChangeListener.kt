/*
 * On each page change, records the page on the fragment and brings the dot row in step with
 * bannerList. The selected dot is fully opaque and the others are dimmed.
 */
package com.valmerix.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.valmerix.databinding.LayoutBannerPagerBinding

/** Marks the dot of the banner page in view (layoutDots holds one dot per page). */
class BannerPageChangeListener(
    private val fragment: LearnFragmentNew,
    private val pagerBinding: LayoutBannerPagerBinding
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        fragment.currentPage = position
        val dots = pagerBinding.layoutDots as LinearLayout
        val count = fragment.bannerList.size
        // Dots are rebuilt only when their count differs from the banner count. For example, 3
        // dots and 4 banners give 4 new 16×16 views.
        if (dots.childCount != count) {
            dots.removeAllViews()
            repeat(count) { dots.addView(View(dots.context).apply { layoutParams = LinearLayout.LayoutParams(16, 16).also { it.setMargins(4, 4, 4, 4) } }) }
        }
        // For example, position 1 of 4 gives alphas 0.3, 1, 0.3, 0.3.
        for (i in 0 until dots.childCount) dots.getChildAt(i).alpha = if (i == position) 1f else 0.3f
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}

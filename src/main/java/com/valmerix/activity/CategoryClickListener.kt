/*
 * Taps from both chip rows reach onItemClick, and any kind other than 2 takes the subject branch.
 * That branch times three steps on the enrolled courses content view: a 100 ms fade out, the
 * filter task posted at 120 ms so the list changes while hidden, and a 150 ms fade in delayed to
 * start at the same 120 ms.
 */
package com.valmerix.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.valmerix.callback.ItemClickListener
import com.valmerix.fragment.EnrolledCourseFilterTask
import com.valmerix.fragment.LearnFragmentNew

/**
 * The Learn tab's chips above the enrolled courses; [kind] picks the row: 2 the category chips
 * (the list fades and shows the category), 3 the subject chips (the list fades and is filtered by
 * category and subject through EnrolledCourseFilterTask).
 */
class CategoryClickListener(
    val target: Any,
    val kind: Int
) : ItemClickListener {

    override fun onItemClick(position: Int, view: View?) {
        when (kind) {
            2 -> {
                val self = target as LearnFragmentNew
                self.scrollPosition = position
                self.fadeContentThenSelect(position)
            }
            else -> {
                val learnFragment = target as LearnFragmentNew
                learnFragment.learnViewModel.getFirebaseAnalytics().logEvent("LearnScr_myCourse_subFltr_click", null)
                if (position < 0) {
                    // A negative position means no subject chip was picked, so the category
                    // currently selected in the banner pager adapter is selected again with the
                    // plain fade; the adapter must be set, or the !! throws.
                    learnFragment.scrollPosition = learnFragment.bannerPagerAdapter!!.selectedPosition
                    learnFragment.fadeContentThenSelect(learnFragment.bannerPagerAdapter!!.selectedPosition)
                } else {
                    // Captured now, before the delayed task runs, and handed to it together with
                    // the subject position.
                    val oldItemPos = learnFragment.bannerPagerAdapter!!.selectedPosition
                    val animatorSet = AnimatorSet()
                    // The fades run only up to API level 33; above it the filter still runs after
                    // 120 ms, but the list changes without fading.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                        val fadeOut = ObjectAnimator.ofFloat(learnFragment.binding.myCoursesLayout.contentView, "alpha", 1f, 0f)
                        fadeOut.duration = 100
                        fadeOut.interpolator = AccelerateDecelerateInterpolator()
                        animatorSet.play(fadeOut)
                        animatorSet.start()
                    }
                    Handler(Looper.getMainLooper()).postDelayed(EnrolledCourseFilterTask(learnFragment, oldItemPos, position), 120)
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                        val seek = ObjectAnimator.ofFloat(learnFragment.binding.myCoursesLayout.contentView, "alpha", 0f, 1f)
                        seek.startDelay = 120
                        seek.duration = 150
                        seek.interpolator = AccelerateDecelerateInterpolator()
                        animatorSet.play(seek)
                        animatorSet.start()
                    }
                }
            }
        }
    }
}

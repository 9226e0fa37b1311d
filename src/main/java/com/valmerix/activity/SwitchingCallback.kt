/*
 * Two unrelated scroll reactions share one NestedScrollView listener, selected by kind, with
 * target and extra cast to the objects each reaction needs. Kind 0 keeps a one-element IntArray
 * owned by the caller as a flag that persists across scroll events: 0 means the plans card is
 * hidden and 1 means it is shown. This flag stops the show or hide animation from restarting on
 * every event. Every other kind uses the ResultData fragment's isViewedContentLoaded flag, so the
 * viewed-content lists and their adapters are created only once, the first time the header becomes
 * visible.
 */
package com.valmerix.activity

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valmerix.AppResourceIds
import com.valmerix.ColorIds
import com.valmerix.DrawableIds
import com.valmerix.adapter.RecentlyViewedAdapter as ViewedContentAdapter
import com.valmerix.databinding.FragmentResultDataBinding
import com.valmerix.fragment.ResultData
import com.valmerix.util.CommonUtil
import com.valmerix.util.WrapContentLinearLayoutManager
import com.valmerix.viewmodels.DiscussTabViewModel

/**
 * Shared callback whose behaviour depends on [kind]: [onScrollChange] reacts to the scrolling of a
 * [NestedScrollView].
 */
class SwitchingCallback(val kind: Int, val target: Any?, val extra: Any?) : NestedScrollView.OnScrollChangeListener {
    /**
     * As in the listener interface, i is the new vertical scroll offset and i2 is the old one.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, i: Int, oldScrollX: Int, i2: Int) {
        when (kind) {
            // Shows the plans card while scrolling down and hides it while scrolling up.
            0 -> {
                val isButtonVisible = target as IntArray
                val activit = extra as HeaderSingleViewActivity
                // The code below is reached only when the view scrolled down by more than 10
                // pixels while the flag was 0. For example, i=120 and i2=100 shows the card, while
                // i=105 and i2=100 returns without doing anything.
                if (i <= i2 || i - i2 <= 10 || isButtonVisible[0] != 0) {
                    // Hiding needs an upward scroll of more than 10 pixels while the card is
                    // shown, for example i=80 and i2=100.
                    if (i < i2 && i2 - i > 10 && isButtonVisible[0] == 1) {
                        isButtonVisible[0] = 0
                        activit.binding.planCard.animate().translationY(
                            activit.binding.planCard.height.toFloat()
                        ).setDuration(400).withEndAction(androidx.activity.o(activit, 3)).start()
                        activit.binding.shadowView.animate().translationY(
                            activit.binding.planCard.height.toFloat()
                        ).setDuration(400).withEndAction(androidx.appcompat.widget.e0(activit, 1)).start()
                    }
                    // Every other case ends here, including movements of 10 pixels or less, so
                    // small jitters never toggle the card.
                    return
                }
                isButtonVisible[0] = 1
                val sdkInt = Build.VERSION.SDK_INT
                // Context.getColor(int) exists only from API 23, so older devices keep the card's
                // existing background color.
                if (sdkInt >= 23) {
                    activit.binding.planCard.setCardBackgroundColor(
                        activit.getColor(
                            ColorIds.course_card))
                }
                activit.binding.tvViewPlans.setPadding(50, 20, 50, 20)
                activit.binding.tvViewPlans.setText(activit.getString(
                    AppResourceIds.view_plans))
                activit.binding.planCard.setVisibility(View.VISIBLE)
                activit.binding.planCard.cardElevation = 0.0f
                activit.binding.planCard.translationZ = 1000.0f
                // The card starts one card-height below its resting place and slides up to 0 over
                // 300 ms. Meanwhile translationZ animates from 1000 down to 100.
                activit.binding.planCard.setTranslationY(activit.binding.planCard.height.toFloat())
                activit.binding.planCard.animate().translationZ(100.0f).translationY(
                    0.0f
                ).setDuration(300).start()
                // Both "dark_mode_yes" and "dark_mode_system" hide the shadow, so the system
                // setting is treated the same as dark. Any other value shows the shadow.
                val darkMode = CommonUtil.getDarkModeSetting(activit)
                val drawable: Drawable?
                if (darkMode.equals(
                        "dark_mode_yes",
                        ignoreCase = true
                    ) || darkMode.equals(
                        "dark_mode_system",
                        ignoreCase = true
                    )
                ) {
                    activit.binding.shadowView.visibility = View.GONE
                } else {
                    // Both branches load the same drawable. Below API 24 it is read through
                    // Resources instead of Context.
                    if (sdkInt >= 24) {
                        drawable = activit.getDrawable(
                            DrawableIds.add_exam_shadow)
                        activit.binding.shadowView.background = drawable
                    } else {
                        drawable = (activit.resources.getDrawable(
                            DrawableIds.add_exam_shadow))
                        activit.binding.shadowView.background = drawable
                    }
                    activit.binding.shadowView.visibility = View.VISIBLE
                }
                // This animation runs even when the shadow was just set to GONE.
                activit.binding.shadowView.animate().translationZ(
                    100.0f
                ).translationY(0.0f).setDuration(300).start()
            }
            // Sets up the viewed documents and videos list once its header scrolls into view.
            else -> {
                val manager = target as FragmentResultDataBinding
                val mainLayout = extra as ResultData
                val viewedDocVideoDataList: View = manager.tvDocVideo
                val rect = Rect()
                (mainLayout.requireBinding() as FragmentResultDataBinding).nestedScrollView.getHitRect(rect)
                // getLocalVisibleRect writes into rect and returns true when any part of
                // tvDocVideo is on screen. The isViewedContentLoaded check makes the setup below
                // run only once.
                if (viewedDocVideoDataList.getLocalVisibleRect(rect) && viewedDocVideoDataList.visibility == View.VISIBLE && !mainLayout.isViewedContentLoaded) {
                    // The flag is set before any setup work, so later scroll events skip this
                    // block even while the cached data is still loading.
                    mainLayout.isViewedContentLoaded = true
                    mainLayout.viewedContentList = ArrayList()
                    mainLayout.secondaryViewedContentList = ArrayList()
                    val convert = mainLayout.requireBinding() as FragmentResultDataBinding
                    convert.rvViewedContent.setLayoutManager(WrapContentLinearLayoutManager(
                        mainLayout.activity, 1, false))
                    // userCacheManager must be non-null. "Acme User" is used only when it holds no
                    // userData.
                    val userName: String =
                        if (mainLayout.userCacheManager!!.userData == null) "Acme User"
                        else mainLayout.userCacheManager!!.userData!!.name
                    mainLayout.userName = userName
                    mainLayout.viewedContentAdapter = ViewedContentAdapter(
                        mainLayout.activity, mainLayout.viewedContentList)
                    // A second adapter is created over its own list, but only the first adapter is
                    // attached to rvViewedContent here.
                    mainLayout.secondaryViewedContentAdapter = ViewedContentAdapter(
                        mainLayout.activity, mainLayout.secondaryViewedContentList)
                    (mainLayout.requireBinding() as FragmentResultDataBinding).rvViewedContent.setAdapter(
                        mainLayout.viewedContentAdapter)
                    (mainLayout.requireBinding() as FragmentResultDataBinding).tvViewedTitle.setSelected(true)
                    // Both lists were replaced with empty ones at the start of this block, before
                    // the adapters were built over them.
                    if (mainLayout.viewedContentList!!.size == 0) {
                        val forContainer1: DiscussTabViewModel =
                            ViewModelProvider(mainLayout).get(
                                DiscussTabViewModel::class.java)
                        forContainer1.fetchCachedData("recently_viewed")
                        // Observing with viewLifecycleOwner ties the observer to the fragment's
                        // view, so LiveData removes it when that view is destroyed.
                        forContainer1.cachedData.observe(mainLayout.viewLifecycleOwner,
                            Observer(com.valmerix.fragment.i3(mainLayout, forContainer1)))
                    }
                }
            }
        }
    }
}

/*
 * Reacts to the home TabLayout. Selecting a tab replays vector animations on shared icons and on
 * that tab's own icon, and toggles the home badge; reselecting a tab scrolls its page back to the
 * top. Both paths go through the activity binding's errorIcon member, which holds the pager,
 * loader, badges and icons. They assume the pager adapter's fragments list is ordered Learn,
 * Partner, MyProfile, Feed by position, so any other order fails with a ClassCastException.
 */
package com.valmerix.home

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.DrawableIds
import com.valmerix.ResourceIds
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.FeedFragment
import com.valmerix.fragment.MyProfileFragment
import com.valmerix.fragment.PartnerFragment
import com.google.android.material.tabs.TabLayout

  // Tab selection listener
  class HomeTabListener(
          private val activity: HomeActivity,
          private val tab3Icon: ImageView,
          private val cartIcon: ImageView,
          private val tab2Icon: ImageView,
          private val tab0Icon: ImageView
  ) : TabLayout.OnTabSelectedListener {
    /**
     * Guarded by the fragments size, so a tab without a backing fragment does nothing, and any
     * position above 3 has no branch.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
      val tabPosition = tab.position
      // The !! throws if the activity's binding is null.
      val binding = activity.binding!!.errorIcon
      val homePagerAdapter =
              binding.viewPager.adapter as HomePagerAdapter
      if (tabPosition < homePagerAdapter.fragments.size) {
          when (tabPosition) {
              0 -> {
                  // Positions 0, 1 and 3 show the loader before scrolling, while position 2 leaves
                  // it unchanged.
                  binding.loader.visibility = View.VISIBLE
                  val learnFragment = homePagerAdapter.fragments[tabPosition] as LearnFragmentNew
                  // isAdded guards requireView, which throws when there is no view; findViewById
                  // may still return null, hence the safe call.
                  if (learnFragment.isAdded) {
                      val nestedScrollView =
                              learnFragment.requireView().findViewById<NestedScrollView>(ResourceIds.mScroll)
                      nestedScrollView?.smoothScrollTo(0, 0)
                  }
              }
              1 -> {
                  binding.loader.visibility = View.VISIBLE
                  if (tabPosition < homePagerAdapter.fragments.size) {
                      val partnerFragment = homePagerAdapter.fragments[tabPosition] as PartnerFragment
                      if (partnerFragment.isAdded) {
                          partnerFragment.scrollView?.smoothScrollTo(0, 0)
                      }
                  }
              }
              2 -> {
                  val fragment = homePagerAdapter.fragments[tabPosition] as MyProfileFragment
                  if (fragment.isAdded) {
                      // Expanding the app bar first lets a collapsed header reappear along with
                      // the scroll to the top.
                      fragment.appBarLayout?.setExpanded(true)
                      fragment.scrollToTop()
                  }
              }
              3 -> {
                  binding.loader.visibility = View.VISIBLE
                  val feedFragment = homePagerAdapter.fragments[tabPosition] as FeedFragment
                  if (feedFragment.isAdded) {
                      val recyclerView = feedFragment.feedRecycler
                      // Jumps to the first item without animation, unlike the smooth scrolls on
                      // the other tabs. The cast needs a LinearLayoutManager or a subclass of it.
                      if (recyclerView != null && recyclerView.layoutManager != null) {
                          (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
                      }
                  }
              }
          }
      }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
      val binding = activity.binding!!.errorIcon
      // A fresh AnimatorSet is inflated on each selection and targeted at moreIcon, so it plays on
      // every tab change.
      val animatorSet =
              AnimatorInflater.loadAnimator(activity.applicationContext, DrawableIds.svg_more) as AnimatorSet
      animatorSet.setTarget(binding.moreIcon)
      animatorSet.start()
      // The sparkle animation runs only while the cart badge is visible.
      if (binding.cartBadge.visibility == View.VISIBLE) {
        val animatorSetBadge =
                AnimatorInflater.loadAnimator(activity.applicationContext, DrawableIds.svg_animation) as AnimatorSet
        animatorSetBadge.setTarget(binding.sparkleIcon)
        animatorSetBadge.start()
      }

      val icon = tab.customView
      binding.homeBadge.visibility = if (tab.position == 0) View.VISIBLE else View.GONE

      // On tab 3 the custom view's click handler runs before its icon animates; if there is no
      // custom view, neither happens.
      if (icon != null && tab.position == 3) {
        icon.performClick()
        val animatorSet =
                AnimatorInflater.loadAnimator(activity.applicationContext, DrawableIds.svg_more) as AnimatorSet
        animatorSet.setTarget(tab3Icon)
        animatorSet.start()
      }

        // Only tab 1 uses the svg_cart animator, while tabs 0, 2 and 3 use svg_more on their own
        // icons.
        if (tab.position == 1) {
            val animatorSet =
                    AnimatorInflater.loadAnimator(activity.applicationContext, DrawableIds.svg_cart) as AnimatorSet
            animatorSet.setTarget(cartIcon)
            animatorSet.start()
        }
        if (tab.position == 2) {
            val animatorSet =
                    AnimatorInflater.loadAnimator(activity.applicationContext, DrawableIds.svg_more) as AnimatorSet
            animatorSet.setTarget(tab2Icon)
            animatorSet.start()
        }

        if (tab.position == 0) {
            val animatorSet =
                    AnimatorInflater.loadAnimator(activity.applicationContext, DrawableIds.svg_more) as AnimatorSet
            animatorSet.setTarget(tab0Icon)
            animatorSet.start()
        }
    }

    /**
     * Nothing is reset when a tab loses selection.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
    }
}

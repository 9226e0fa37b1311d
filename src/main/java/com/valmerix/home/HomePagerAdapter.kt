/*
 * Supplies ViewPager2 pages from a fixed fragment list, one page per fragment in list order;
 * titles is not read by the adapter.
 */
package com.valmerix.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(fragmentActivity: FragmentActivity, val fragments: List<Fragment>, val titles: List<String>) : FragmentStateAdapter(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}

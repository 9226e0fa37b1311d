/*
 * Acts both as a Kotlin property delegate holding a value of type T and as the item-click listener
 * for a category filter in SearchTestsFragment. Each constructor fills value, host or both,
 * depending on its argument. getHostActivity and onItemClick later cast these two fields back to
 * the types their code expects. onItemClick needs host to be a SearchTestsFragment and value to be
 * a BottomSheetDialog, and only the two-argument constructor sets both up that way.
 */
package com.valmerix.fragment

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.callback.ItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentHostDelegate<T : Any> : ItemClickListener,
    ReadWriteProperty<Any?, T> {
    var value: T? = null
    var host: Any? = null

    constructor(list: List<*>) {
        this.host = list
        this.value = list as T
    }

    constructor(fragment: Fragment) {
        this.value = fragment as T
    }

    constructor(fragment: android.app.Fragment) {
        this.host = fragment
    }

    constructor(fragment: SearchTestsFragment, dialog: BottomSheetDialog) {
        this.host = fragment
        this.value = dialog as T
    }

    fun getHostActivity(): Activity? {
        // Prefers value as an androidx Fragment and falls back to host as a platform Fragment; if
        // both are null, the result is null.
        val fragment = value as Fragment?
        return if (fragment != null) fragment.activity else (host as android.app.Fragment?)?.activity
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value as T
    }

    override fun onItemClick(pos: Int, view: View?) {
        val searchTestsFragment = host as SearchTestsFragment
        searchTestsFragment.firebaseAnalytics.logEvent("SearchScr_all_tab_cat_filter_click", null)
        val searchTestsFragment2 = host as SearchTestsFragment
        searchTestsFragment2.sortBy = searchTestsFragment2.sortList[pos].categoryName
        val searchTestsFragment3 = host as SearchTestsFragment
        searchTestsFragment3.binding.tvSelectedCategory.text = searchTestsFragment3.sortBy
        // Choosing "All", in any letter case, clears sortBy so filterTests gets an empty filter;
        // any other choice resets preserveListEndReachedFlag instead.
        if ((host as SearchTestsFragment).sortBy.equals("All", ignoreCase = true)) {
            val searchTestsFragment4 = host as SearchTestsFragment
            searchTestsFragment4.sortBy = ""
        } else {
            (host as SearchTestsFragment).preserveListEndReachedFlag = false
        }
        val searchTestsFragment5 = host as SearchTestsFragment
        val allUniversalTests = searchTestsFragment5.allUniversalTests
        val searchTestsFragment6 = host as SearchTestsFragment
        // The sheet is dismissed only after filtering, using the dialog stored in value.
        searchTestsFragment5.filterTests(allUniversalTests, searchTestsFragment6.sortBy)
        (value as BottomSheetDialog).dismiss()
    }
}

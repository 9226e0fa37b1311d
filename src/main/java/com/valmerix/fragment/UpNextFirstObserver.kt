/*
 * Fills the first up-next row, scrolling sideways, whenever a non-empty list of contents arrives.
 */
package com.valmerix.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.UpNextRowAdapter
import com.valmerix.datamodels.contentPage.ContentPageList

/** Shows the up-next contents in the first row of the up-next block. */
class UpNextFirstObserver(private val fragment: LearnFragmentNew) : Observer<ArrayList<ContentPageList>?> {
    override fun onChanged(value: ArrayList<ContentPageList>?) {
        // With no bound up-next block there is nothing to fill; an empty list or a detached page
        // leaves the row as it was.
        val row = fragment.learnViewModel.bindUpNext?.rvUpNextFirst ?: return
        if (value.isNullOrEmpty() || !fragment.isAdded) return
        row.layoutManager = LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
        row.adapter = UpNextRowAdapter(value)
    }
}

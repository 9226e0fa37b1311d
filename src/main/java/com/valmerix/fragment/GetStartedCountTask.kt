/*
 * Caches the get-started items as JSON while the fragment is attached, then hands the counts and
 * total to GetStartedCountUpdater on the main dispatcher.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.util.CommonUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetStartedCountTask(
    private val fragment: LearnFragmentNew,
    private val items: ArrayList<GetStartedItem>,
    private val counts: IntArray,
    private val total: Int
) {
    suspend fun run() {
        // requireActivity throws when the fragment is detached, so caching is skipped then, while
        // the UI update below still runs.
        if (fragment.isAdded) {
            val strData = Gson().toJson(items)
            CommonUtil.saveCachedData(fragment.requireActivity(), "get_started_block", strData)
        }
        withContext(Dispatchers.Main) {
            GetStartedCountUpdater(fragment, counts, total).update()
        }
    }
}

package com.valmerix.fragment

import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.util.CommonUtil
import com.google.gson.Gson

/** Keeps the get-started steps offline ("get_started_block"), where StartedBlockObserver finds them. */
class SaveStartedBlockTask(private val fragment: LearnFragmentNew, private val items: ArrayList<GetStartedItem>) {
    fun run() {
        val activity = fragment.activity ?: return
        CommonUtil.saveCachedData(activity, "get_started_block", Gson().toJson(items))
    }
}

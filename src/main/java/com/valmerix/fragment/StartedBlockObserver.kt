package com.valmerix.fragment

import android.text.TextUtils
import com.valmerix.datamodels.startedblock.GetStartedItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil

/**
 * The get-started steps kept offline: shown at once when there are some; without them the block
 * is asked of the backend (its answer arrives through startedBlockResponse).
 */
class StartedBlockObserver(private val fragment: LearnFragmentNew) {
    fun invoke(block: ArrayList<GetStartedItem>?) {
        if (!fragment.isAdded) return
        if (!block.isNullOrEmpty()) {
            fragment.activationItems.clear()
            fragment.activationItems.addAll(block)
            fragment.activationAdapter?.notifyDataSetChanged()
            fragment.refreshActivationItems()
            fragment.updateActivationProgress()
            fragment.setGreetingText()
            fragment.showGetStartedCards()
            fragment.showEmptyState(true)
        } else if (CommonUtil.isNetworkAvailable(fragment.requireActivity())) {
            val token = fragment.learnViewModel.userCacheManager?.getToken()
            if (TextUtils.isEmpty(token)) return
            val builder = CommonParams.Builder()
            builder.add(token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            fragment.learnViewModel.getStartedBlock(CommonParams(builder).map)
        }
    }
}

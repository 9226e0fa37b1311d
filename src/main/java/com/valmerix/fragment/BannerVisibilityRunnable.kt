package com.valmerix.fragment

import com.valmerix.datamodels.BannerAd

/** Logs the view of a banner put on the pager; shown[0] records that at least one banner shows. */
class BannerVisibilityRunnable(
    private val fragment: LearnFragmentNew,
    private val banner: BannerAd,
    private val iterator: MutableIterator<Any>,
    private val shown: BooleanArray
) : Runnable {
    override fun run() {
        if (!fragment.isAdded || !fragment.bannerList.contains(banner)) return
        shown[0] = true
        fragment.trackBannerView(banner.type ?: "")
    }
}

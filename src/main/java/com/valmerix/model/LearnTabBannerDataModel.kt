package com.valmerix.model

import com.valmerix.datamodels.BannerAd

/** The Learn tab's banners and the user's upcoming exam, as fetched and as cached. */
class LearnTabBannerDataModel(
    val banners: ArrayList<BannerAd> = ArrayList(),
    val examInfo: ExamInfo? = null,
) {
    class ExamInfo(
        var name: String? = null,
        var date: String? = null,
        var image: String? = null,
    )
}

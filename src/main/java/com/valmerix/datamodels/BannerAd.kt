package com.valmerix.datamodels

/** A Learn-tab banner. Pages the app adds itself carry only a type, such as "custom". */
class BannerAd(
    var type: String? = null,
    var imageUrl: String? = null,
    var couponData: String? = null,
)

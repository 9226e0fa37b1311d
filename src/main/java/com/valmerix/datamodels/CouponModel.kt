package com.valmerix.datamodels

/** A coupon the user may apply to a purchase. */
class CouponModel(
    var code: String? = null,
    var discountPercent: Int = 0,
    var currencyType: String? = null,
    var description: String? = null,
)

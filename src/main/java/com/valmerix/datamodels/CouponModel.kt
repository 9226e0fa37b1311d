package com.valmerix.datamodels

/** A coupon the user may apply to a purchase. */
class CouponModel

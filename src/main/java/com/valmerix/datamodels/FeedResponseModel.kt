package com.valmerix.datamodels

/** The reply of a feed update request. */
class FeedResponseModel

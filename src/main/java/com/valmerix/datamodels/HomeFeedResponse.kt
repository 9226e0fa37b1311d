package com.valmerix.datamodels

/** A page of a user's profile timeline. */
class HomeFeedResponse

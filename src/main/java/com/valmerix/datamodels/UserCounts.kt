package com.valmerix.datamodels

/** Another user's profile counts, and whether the signed-in user follows or has blocked them. */
class UserCounts(
    var followers: Int = 0,
    var following: Int = 0,
    var courses: Int = 0,
    var isFollowing: Boolean = false,
    var isBlocked: Boolean = false,
)

/** What a user put up: the contents they uploaded and those they rated five stars. */
class UserUploads(
    var uploaded: List<DiscussContent>? = null,
    var rated: List<DiscussContent>? = null,
)

package com.valmerix.datamodels

import com.google.gson.annotations.SerializedName

/** A page of a user's profile timeline: the posts on it and how many the timeline holds. */
class HomeFeedResponse(
    var feeds: List<Feed>? = null,
    var totalCount: Int = 0,
) {
    /** A question the user posted, with its answer and date. */
    class Feed(
        @SerializedName("Post") var post: String? = null,
        var answer: String? = null,
        var date: String? = null,
    )
}

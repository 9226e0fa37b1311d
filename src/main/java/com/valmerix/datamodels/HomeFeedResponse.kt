package com.valmerix.datamodels

import com.google.gson.annotations.SerializedName

/** A page of a user's profile timeline: the posts on it and how many the timeline holds. */
class HomeFeedResponse(
    var feeds: List<Feed>? = null,
    var totalCount: Int = 0,
) {
    /** A question the user posted in a forum (its chat group's id and name), with its answer, the answers given on its forum page, and date. */
    class Feed(
        @SerializedName("Post") var post: String? = null,
        @SerializedName("ChatForumCategoryId") var chatGroupId: String? = null,
        @SerializedName("Tags") var chatName: String? = null,
        var answer: String? = null,
        var answers: ArrayList<String>? = null,
        var date: String? = null,
    )
}

package com.valmerix.leaderboardgroupchat

/** A study group's screen that shows the group again when asked (DeferredAction type 6). */
interface LeaderboardGroupChatController {
    fun refresh()
}

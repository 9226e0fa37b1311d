package com.valmerix.util

import java.io.Serializable

/** The backend's list of local notifications to schedule (GetOfflineNotifications). */
class OfflineNotificationObject {
    var notifications: ArrayList<OfflineNotification>? = null

    /** One notification; equal entries are dropped before scheduling. [scheduleDate] is "MM/dd/yyyy hh:mm:ss a". */
    data class OfflineNotification(
        val title: String? = null,
        val desc: String? = null,
        val image: String? = null,
        val link: String? = null,
        val type: String? = null,
        val notiTypeId: String? = null,
        val name: String? = null,
        val scheduleDate: String? = null,
        val notificationButtons: ArrayList<NotificationButton>? = null
    ) : Serializable

    /** An action button of a notification: its label and the link it opens. */
    data class NotificationButton(val text: String? = null, val link: String? = null) : Serializable
}

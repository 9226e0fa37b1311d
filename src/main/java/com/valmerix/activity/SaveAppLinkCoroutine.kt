/*
 * When run is called, it saves an app link with the activity's token and then handles it with
 * linkExtra, in that order.
 */
package com.valmerix.activity

import com.valmerix.util.CommonUtil

class SaveAppLinkCoroutine(private val activity: NotificationHandlerActivity, private val appLink: String) {
    fun run() {
        CommonUtil.saveAppLink(activity.mActivity, appLink, activity.token)
        CommonUtil.handleAppLink(activity.mActivity, appLink, activity.linkExtra)
    }
}

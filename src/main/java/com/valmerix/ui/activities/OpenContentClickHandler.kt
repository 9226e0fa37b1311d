/*
 * Opens a tapped discussion content item. It builds an intent with the item's position, id, type
 * and icon link, logs an analytics event and starts the viewer activity.
 */
package com.valmerix.ui.activities

class OpenContentClickHandler(private val receiver: NewCompProfileActivity) :
        (com.valmerix.datamodels.DiscussContent, Int) -> Unit {
    override operator fun invoke(item: com.valmerix.datamodels.DiscussContent, position: Int) {
        var intent = android.content.Intent(receiver, com.valmerix.activity.ContentDisplayActivity::class.java)
        val bundle = android.os.Bundle()
        intent.putExtra("position", position)
        bundle.putLong("conId", item.getConId())
        // Content types "t" and "p" open DocViewerActivity instead of ContentDisplayActivity.
        // Every other type keeps the first intent.
        if (item.getContentType() == "t" || item.getContentType() == "p") {
            intent = android.content.Intent(receiver, com.valmerix.contentLearn.DocViewerActivity::class.java)
        }
        bundle.putString("contentType", item.getContentType())
        // isEmpty is true for both null and "", so either case falls back to the default icon
        // link.
        if (android.text.TextUtils.isEmpty(item.getIconLink()))
            bundle.putString("content_icon_link", item.getDefaultIconLink())
        else
            bundle.putString("content_icon_link", item.getIconLink())
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(receiver).logEvent("OtherProfile_rated_click", null)
        // The bundle's values are merged into the intent's extras just before the launch.
        intent.putExtras(bundle)
        receiver.startActivity(intent)
    }
}

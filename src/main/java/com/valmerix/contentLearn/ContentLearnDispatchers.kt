package com.valmerix.contentLearn

import android.view.View

/*
 * The share-and-earn popup's buttons (DocViewerActivity.onShareClick). Each class stands for a
 * click handler that takes a type code; the popup uses one code of each.
 */

/** Type 2: the popup's primary action shares the document on WhatsApp. */
class ContentLearnClickDispatcher(private val activity: DocViewerActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_whatsapp", null)
        activity.alertDialog.dismiss()
        activity.shareContent(1, 50)
    }
}

/** Type 1: the popup's secondary action offers every app to share with. */
class ContentLearnActionDispatcher(private val activity: DocViewerActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_more", null)
        activity.alertDialog.dismiss()
        activity.shareContent()
    }
}

/** Type 1: the popup's close button. */
class ContentLearnViewDispatcher(private val activity: DocViewerActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_close", null)
        activity.alertDialog.dismiss()
    }
}

package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.datamodels.Content

/** Opens [content] in the content screen (conId and contentType as it reads them). */
fun openContent(activity: Activity, content: Content) {
    activity.startActivity(
        Intent(activity, ContentDisplayActivity::class.java)
            .putExtra("conId", content.conId)
            .putExtra("contentType", content.type)
            .putExtra("isInfinity", content.isInfinity)
    )
}

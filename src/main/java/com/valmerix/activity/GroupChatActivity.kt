/*
 * Builds a plain vertical layout with the group's name and a tappable share line. A tap shows the
 * loading dialog and calls the API's createWebUrl for the group, handing the reply to
 * ShareLinkCallback together with the request parameters as text.
 */
package com.valmerix.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.customViews.LoadingDialog
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/** A study group's chat (extras groupId, groupName): its web link is shared (CreateWebUrl, ShareLinkCallback). */
class GroupChatActivity : AppCompatActivity() {
    @JvmField
    var groupName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing groupName extra becomes an empty string, so the non-null groupName field never
        // receives null here.
        groupName = intent.getStringExtra("groupName") ?: ""
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = groupName })
            addView(TextView(context).apply {
                text = "Share the group link"
                setOnClickListener { shareLink() }
            })
        })
    }

    fun shareLink() {
        // The loading dialog is shown before the request is queued, so it covers the whole wait
        // for ShareLinkCallback.
        LoadingDialog.show(this)
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(UserCacheManager(this).getToken(), "token")
            .add(intent.getStringExtra("groupId"), "groupId").build()
        RestClient.getApiService().createWebUrl(params.map).enqueue(ShareLinkCallback(this, this, params.toString()))
    }
}

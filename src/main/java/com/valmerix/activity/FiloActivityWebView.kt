package com.valmerix.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.util.UserCacheManager

/** The tutoring partner's page: it opens with the user's token, and its page closes it through the bridge. */
class FiloActivityWebView : AppCompatActivity() {
    var webView: WebView? = null

    /** The page's "close" call finishes the screen. */
    class WebBridge(val activity: FiloActivityWebView) {
        @JavascriptInterface
        fun close() {
            activity.runOnUiThread(androidx.profileinstaller.i(this, 4))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply { settings.javaScriptEnabled = true }
        webView!!.addJavascriptInterface(WebBridge(this), "Android")
        setContentView(webView)
        runOnUiThread(androidx.profileinstaller.h(3, UserCacheManager(this).getToken(), this))
    }
}

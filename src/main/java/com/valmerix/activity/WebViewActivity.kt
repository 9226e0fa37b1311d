package com.valmerix.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.Course.CourseClickDispatcher
import com.valmerix.R

/**
 * A web page in the app (extra "url": a tutorial, a discussion's link, the privacy policy, a tapped
 * notification's link). Its close view ends the screen as cancelled (CourseClickDispatcher 5).
 */
class WebViewActivity : AppCompatActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        // Links followed on the page stay in this screen.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
        findViewById<View>(R.id.ivClose)!!.setOnClickListener(CourseClickDispatcher(this, 5))
    }
}

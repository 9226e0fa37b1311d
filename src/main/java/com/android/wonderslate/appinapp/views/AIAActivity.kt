package com.android.wonderslate.appinapp.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.wonderslate.appinapp.data.remote.ApiConstants
import com.valmerix.R

/** The app-in-app e-book store, a web view; its page's call to open the library asks first, then goes there. */
class AIAActivity : AppCompatActivity() {
    lateinit var webView: WebView

    /** The page's "my library" call: a dialog whose button redirects to the Ebooks library. */
    class EbooksLibraryListener(val outer: AIAActivity) {
        @JavascriptInterface
        fun openLibrary() {
            outer.runOnUiThread {
                val dialog = Dialog(outer)
                val button = TextView(outer)
                button.setText(R.string.aia_open_library)
                button.setPadding(48, 48, 48, 48)
                button.setOnClickListener(ClickActionListener(0, this, dialog))
                dialog.setContentView(button)
                dialog.show()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply { settings.javaScriptEnabled = true }
        webView.addJavascriptInterface(EbooksLibraryListener(this), "Android")
        setContentView(webView)
        webView.loadUrl(ApiConstants.BASE_URL)
    }
}

/*
 * Drives the web view that shows a PDF in DocViewerActivity. It blocks in-page navigation, and
 * each time a page finishes it hides the loader and the other viewers, shows wvPdfViewer, reloads
 * the document if nothing rendered, and starts the feedback countdown. The retry counter is a
 * Ref.IntRef passed in by the caller, so its count lasts across callbacks and the caller sees the
 * same value.
 */
package com.valmerix.contentLearn

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

internal class PdfWebViewClient(
    private val activity : DocViewerActivity,
    private val retryCount: Ref.IntRef
)
:WebViewClient() {
    /**
     * Returning true tells the WebView that the app has handled the request, so tapped links
     * inside the document never navigate away; the older String overload below does the same.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        Log.e(activity.logTag, "wvpdfcontetn " + " page started__" + url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        Log.e(activity.logTag, "wvpdfcontetn " + " page finishedd__" + url)
        activity.contentBinding!!.loaderLayout.setVisibility(View.GONE)
        activity.pdfBinding!!.wvDoc.setVisibility(View.GONE)
        activity.pdfBinding!!.pdfView.setVisibility(View.GONE)
        activity.pdfBinding!!.wvPdfViewer.setVisibility(View.VISIBLE)
        Log.e(activity.logTag,"wvpdfcontetn " + "  " + activity.pdfBinding!!.wvPdfViewer.getContentHeight() + "   " + url)
        // Nothing was rendered: reload the document, at most four times
        if (activity.pdfBinding!!.wvPdfViewer.getContentHeight() == 0) {
            // The counter is checked and then raised before the reload, so starting from 0 reloads
            // run at 0, 1, 2 and 3, and the fifth empty finish sees 4 and stops; getContentUrl()
            // must be non-null here, or the !! throws.
            if (retryCount.element < 4) {
                retryCount.element++
                activity.pdfBinding!!.wvPdfViewer.loadUrl(
                    DocViewerActivity.toPdfUrl(
                        activity.mContVModel.contentDetails.value?.getContentUrl()!!
                    )
                )
                Log.e(activity.logTag,"wvpdfcontetn" + url)
            }
        }

        // This runs on every finish, including one that just started a reload, so it can be called
        // more than once for the same document.
        activity.showFeedbackCountDown(activity.mContVModel.contentDetails.value)
    }
}

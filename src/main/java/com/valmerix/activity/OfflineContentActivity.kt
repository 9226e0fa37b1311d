package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.callback.ItemClickListener
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.sqlite.ContentPageContract
import com.valmerix.util.showTextList
import com.google.gson.Gson

/**
 * Downloads: the pages the app keeps offline (ContentPageContract.ContentPageOffline, saved by the
 * content and document screens as they open them), newest first. A tap opens the page again, a video
 * (a page with a duration) in the content screen and a document in the document viewer; without a
 * network both show the kept copy.
 */
class OfflineContentActivity : AppCompatActivity() {
    val pages = ArrayList<ContentDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val columns = arrayOf(ContentPageContract.ContentPageOffline.COLUMN_DATA_STRING)
        contentResolver.query(ContentPageContract.ContentPageOffline.CONTENT_URI, columns, null, null, "_id DESC")?.use {
            while (it.moveToNext()) Gson().fromJson(it.getString(0), ContentDetails::class.java)?.let { page -> pages.add(page) }
        }
        showTextList(pages.map { it.title }, R.string.offline_none, ItemClickListener { position, _ -> open(pages[position]) })
    }

    private fun open(page: ContentDetails) {
        val screen = if (page.duration.isNullOrEmpty()) DocViewerActivity::class.java else ContentDisplayActivity::class.java
        startActivity(Intent(this, screen).putExtra("conId", page.id?.toLongOrNull() ?: 0L)
            .putExtra("click_src", "Downloads").putExtra("bundleId", page.currentBundleId))
    }
}

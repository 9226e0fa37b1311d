package com.valmerix.activity

/** Asks the documents screen for its next page of documents (run when the list nears its end). */
class RecommendedDocRef(val activity: RecommendedDocActivity) : Runnable {
    override fun run() {
        val page = activity
        page.loadDocuments(page.contentId, page.pageIndex.toString())
    }
}

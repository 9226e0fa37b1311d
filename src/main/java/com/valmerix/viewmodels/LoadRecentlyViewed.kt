/*
 * Builds the recently viewed list from the cached JSON content list plus practice items stored as
 * JSON in the default preferences, and posts it to recentlyViewedList_. The two sources are
 * interleaved, cut to eight entries, filtered to entries with a type and deduplicated by conId.
 * Nothing is posted when the cache row is missing, even if practice items exist.
 */
package com.valmerix.viewmodels

import android.content.ContentResolver
import android.net.Uri
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.PracticeItem
import com.valmerix.sqlite.ContentPageContract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun loadRecentlyViewed(key: String, resolver: ContentResolver, model: HomeViewModel) {
    val uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, key)
    val projection = arrayOf("list_name", "list_data")
    val cursor = resolver.query(
        uri, projection, null, null, null
    )
    if (cursor != null && cursor.count >= 1 && cursor.moveToFirst()) {
        var mListAll: List<Content>
        val json = cursor.getString(
            cursor.getColumnIndex("list_data")
        )
        val gson = Gson()
        mListAll = gson.fromJson(json, object : TypeToken<List<Content>>() {}.type)
        mListAll.size

        var practiceList: ArrayList<PracticeItem> = ArrayList()

        val jsonString: String? =
            model.defaultPreferences.getString("recentpracticedata", null)

        // A missing recentpracticedata key leaves practiceList empty, so only cached content is
        // used.
        if (jsonString != null) {
            val gson1 = Gson()
            val type =
                object :
                    TypeToken<ArrayList<PracticeItem>>() {}.type
            practiceList = gson1.fromJson<ArrayList<PracticeItem>>(
                jsonString,
                type
            ) // the conversion to arraylist
        }


        // Combine the content lists
        val combinedContentList = ArrayList<Content>()

        // When both sources are empty no branch runs, and an empty list is posted.
        if (mListAll.isEmpty() && !practiceList.isEmpty()) {
            // If contentList is empty and practiceList is not, take only practice content
            for (practiceItem in practiceList) {
                // Each practice item becomes a Content of type PRACTICE, with its name passed as
                // both the first and fourth argument and its id widened to Long.
                combinedContentList.add(
                    Content(
                        practiceItem.name,
                        "PRACTICE",
                        practiceItem.id.toLong(), practiceItem.name, "", ""
                    )
                )
            }
        } else if (!mListAll.isEmpty() && practiceList.isEmpty()) {
            // If practiceList is empty, take only content
            combinedContentList.addAll(mListAll)
        } else if (!mListAll.isEmpty() && !practiceList.isEmpty()) {
            // If both are not empty, alternate between them
            val maxSize = mListAll.size.coerceAtLeast(practiceList.size)
            // Takes one content item, then one practice item, per index. Once the shorter list
            // runs out, the rest of the longer one follows. For example, three content items and
            // one practice item give C0, P0, C1, C2.
            for (i in 0..<maxSize) {
                if (i < mListAll.size) {
                    combinedContentList.add(mListAll[i])
                }
                if (i < practiceList.size) {
                    val practiceItem = practiceList[i]
                    val content = Content(
                        practiceItem.name,
                        "PRACTICE",
                        practiceItem.id.toLong(), practiceItem.name, "", ""
                    )
                    combinedContentList.add(content)
                }
            }
        }

        // Take only the first 8 items
        if (combinedContentList.size > 8) {
            // Truncation to eight happens before the type filter and deduplication, so the posted
            // list can hold fewer than eight entries.
            mListAll = combinedContentList.take(8)
            combinedContentList.clear()
            combinedContentList.addAll(mListAll)
        }
        val list: MutableList<Content> = ArrayList()
        for (temp in combinedContentList) {
            if (temp.type != null) {
                list.add(temp)
            }
        }
        // Remove duplicate content based on the fileId
        val uniqueIds: MutableSet<Long?> = HashSet()
        val filteredList: MutableList<Content?> = ArrayList()
        for (content in list) {
            // HashSet.add returns false for a conId already seen, so only the first entry for each
            // conId is kept, in order; a null conId is kept once.
            if (uniqueIds.add(content.conId)) {
                filteredList.add(content)
            }
        }

        model.recentlyViewedList_.postValue(filteredList)
    }
    cursor?.close()
}

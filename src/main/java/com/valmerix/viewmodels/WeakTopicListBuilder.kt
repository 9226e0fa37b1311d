/*
 * Fills resultList with weak items from topicData. Tests with at least four incorrect answers
 * whose id is not in the JSON list "PRACTICE_UNIQUE_LIST" come first, tagged "TEST", followed by
 * every topic tagged "TOPIC". The list is posted only when at least one test qualified. A null
 * topicData leaves resultList unchanged.
 */
package com.valmerix.viewmodels

import com.valmerix.datamodels.TopicData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class WeakTopicListBuilder(
    private val topicData: TopicData?,
    private val model: HomeViewModel,
    private val resultList: ArrayList<TopicData.WeakTopic>,
) {
    suspend fun build() {
        topicData?.let { mTopicData ->
            val ref = model.defaultPreferences
            val gson = Gson()
            val listOfTest = ArrayList<TopicData.WeakTopic>()
            val json = ref.getString("PRACTICE_UNIQUE_LIST", null)
            val list: List<String> = if (json != null) {
                val type: Type = object : TypeToken<List<String>>() {}.type
                gson.fromJson(json, type)
            } else {
                emptyList<String>()
            }

            // Tests with at least four wrong answers that are not yet in the practised list
            mTopicData.tests.forEach {
                // Ids are compared as strings, so id 12 matches the stored entry "12". A test with
                // inCorrect "3" is skipped.
                if (it.inCorrect.toInt() >= 4 && !list.contains(it.id.toString())) listOfTest.add(it)
            }

            listOfTest.forEach {
                it.type = "TEST"
                // resultList is appended to rather than cleared, so entries it already held stay
                // ahead of the new ones.
                resultList.add(it)
            }

            mTopicData.topics.forEach {
                it.type = "TOPIC"
                resultList.add(it)
            }

            if (listOfTest.size > 0) model.weakTestList_.postValue(resultList)
        }
    }
}

/*
 * Enqueues the user-profile timeline forum call built from the map, using the map's text as the
 * callback's tag. The result arrives later in MyActivityQuestionCallback. Exceptions while
 * building or enqueueing are printed and swallowed.
 */
package com.valmerix.viewmodels

import android.app.Activity
import com.valmerix.retrofit2.RestClient

import java.net.SocketException

class MyActivityQuestionCoroutine(
    val map: HashMap<String, String>,
    val activity: Activity,
    val model: MyActivityViewModel
) {
     operator fun invoke() {
        try {
            val service = RestClient.getApiService().getUserProfileTimelineForum(map)
            service.enqueue(MyActivityQuestionCallback(activity,model,map.toString()))
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

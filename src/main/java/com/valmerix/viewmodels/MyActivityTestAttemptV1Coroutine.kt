/*
 * Enqueues the attempted-test V1 call for the map and hands the response to a callback tagged with
 * the map's text. Exceptions thrown while building the call reach the caller.
 */
package com.valmerix.viewmodels

import android.app.Activity
import com.valmerix.retrofit2.RestClient

class MyActivityTestAttemptV1Coroutine(
    val map: HashMap<String, String>,
    val activity: Activity,
    val model: MyActivityViewModel
) {
    operator fun invoke() {
        val call = RestClient.getApiService().getAttemptedTestV1(map)
        call.enqueue(MyActivityTestAttemptV1Callback(activity,model,map.toString()))
    }
}

/*
 * Starts the attempted-test request built from the map and subscribes a
 * MyActivityAttemptedTestObserver, which writes results into the model. Exceptions thrown while
 * building or subscribing are printed and swallowed.
 */
package com.valmerix.viewmodels

import com.valmerix.retrofit2.RestClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.net.SocketException

class MyActivityAttemptedTestCoroutine(
    val map: HashMap<String, String>,
    val model: MyActivityViewModel
) {
    operator fun invoke() {
        try {
            // observeOn moves observer callbacks to the main thread, which the observer's LiveData
            // setValue calls require.
            RestClient.getApiService().getAttemptedTest(map).observeOn(AndroidSchedulers.mainThread()).subscribe(
                MyActivityAttemptedTestObserver(model))
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

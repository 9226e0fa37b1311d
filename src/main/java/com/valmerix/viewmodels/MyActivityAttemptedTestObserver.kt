/*
 * Receives attempted-test results and writes each one into attemptedTestLiveData, forwarding any
 * stream error to errorLiveData. Subscription and completion are ignored.
 */
package com.valmerix.viewmodels

import com.valmerix.retrofit2.CommonResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class MyActivityAttemptedTestObserver(
    val viewModel: MyActivityViewModel
) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(responseBody: Any) {
        // Each emitted item must be a CommonResponse; any other type throws ClassCastException
        // here.
        val response = responseBody as CommonResponse
        viewModel.attemptedTestLiveData.value = response
    }

    override fun onError(e: Throwable) {
        viewModel.errorLiveData.value = e
    }

    override fun onComplete() {
    }




}

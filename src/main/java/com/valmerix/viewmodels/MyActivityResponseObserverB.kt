/*
 * Casts each emitted item to CommonResponse and writes it into attemptV1LiveData, so it needs a
 * main-thread caller. onSubscribe, onError and onComplete do nothing, so failures leave the value
 * untouched.
 */
package com.valmerix.viewmodels

import com.valmerix.retrofit2.CommonResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class MyActivityResponseObserverB(
    val viewModel: MyActivityViewModel
) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(responseBody: Any) {
        val response = responseBody as CommonResponse

        viewModel.attemptV1LiveData.value = response
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }



}

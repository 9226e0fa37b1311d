package com.valmerix.viewmodels

import com.valmerix.retrofit2.CommonResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** A page of the user's rated content: it goes to ratedContent; errors are dropped. */
class RatedContentObserver(val viewModel: MyActivityViewModel) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: Any) {
        viewModel.ratedContent.value = response as CommonResponse
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}

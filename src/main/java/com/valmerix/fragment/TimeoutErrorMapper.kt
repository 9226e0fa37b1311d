/*
 * Maps errors for RxJava recovery: a TimeoutException becomes the Observable returned by a.f with
 * a timeout message, while any other error is re-emitted unchanged through Observable.error.
 */
package com.valmerix.fragment

import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException

object TimeoutErrorMapper : Function<Throwable, io.reactivex.rxjava3.core.Observable<Nothing>> {
    override fun apply(throwable: Throwable): io.reactivex.rxjava3.core.Observable<Nothing> {
        return if (throwable is TimeoutException) {
            android.support.v4.media.a.f("API request timed out")
        } else {
            io.reactivex.rxjava3.core.Observable.error(throwable)
        }
    }
}

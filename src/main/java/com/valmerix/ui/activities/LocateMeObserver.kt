/*
 * Receives the result of a locate-me request and puts the response message into the location
 * field. In every outcome it hides the progress indicator, and it shows the locate button again on
 * success or error.
 */
package com.valmerix.ui.activities

import android.view.View

class LocateMeObserver(private val activity: EditProfileActivityKot) :
        io.reactivex.rxjava3.core.Observer<Any> {
    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {}

    override fun onNext(objects: Any) {
        // Throws ClassCastException if an emitted item is not a CommonResponse.
        val obj = objects as com.valmerix.retrofit2.CommonResponse
        // With a null message the field is left alone, and tvLocateMe is not made visible here.
        if (obj.getMessage() != null) {
            val binding = activity.binding
            binding.etLocation.setText("" + obj.getMessage())
            binding.locateProgress.hide()
            binding.tvLocateMe.visibility = View.VISIBLE
        }
    }

    /**
     * On failure the location field keeps its current text.
     */
    override fun onError(e: Throwable) {
        val binding = activity.binding
        binding.tvLocateMe.visibility = View.VISIBLE
        binding.locateProgress.hide()
    }

    override fun onComplete() {
        activity.binding.locateProgress.hide()
    }
}

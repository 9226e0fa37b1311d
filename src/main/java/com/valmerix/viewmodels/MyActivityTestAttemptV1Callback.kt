package com.valmerix.viewmodels

import android.app.Activity
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.ResponseResolver

/** Publishes the GetAttemptedTestV1 answer in attemptV1LiveData; errors leave it as it was. */
class MyActivityTestAttemptV1Callback(activity: Activity?, val viewModel: MyActivityViewModel, tag: String?) :
    ResponseResolver<CommonResponse>(activity, "GetAttemptedTestV1", tag) {
    override fun success(body: CommonResponse?) {
        if (body != null) viewModel.attemptV1LiveData.value = body
    }

    override fun onError(error: APIError?) {}
}

/*
 * Fetches the certificate download link on the IO dispatcher, then passes the response message to
 * the callback on the caller's context.
 */
package com.valmerix.Course

import com.valmerix.retrofit2.CommonResponse
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getCertificateLink(
    callback: (String) -> Unit,
    viewModel: CourseViewModeln,
    params: HashMap<String, String>
) {
    val commonResponse: CommonResponse? = withContext(Dispatchers.IO) {
        viewModel.mainRepository.getCertificateDownloadLink(params)?.body()
    }
    // A null response, body or message gives the callback an empty string.
    callback(commonResponse?.message ?: "")
}

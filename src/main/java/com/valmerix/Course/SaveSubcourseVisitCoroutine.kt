package com.valmerix.Course

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fires and forgets on the IO dispatcher. The response is never read, so the caller cannot see
 * whether the save succeeded.
 */
fun saveSubcourseVisitCoroutine(
    viewModel: CourseViewModeln,
    params: HashMap<String, String>
) {
    // Start a coroutine to execute network calls
    CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
        // Make the network request to save subcourse visit
        val response = viewModel.mainRepository.saveSubcourseVisit(params) // Await response
    }
}

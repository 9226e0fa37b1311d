/*
 * Requests the courses of one category: the cached token, the API key and the constructor's
 * categoryId under "CategoryIds" go into a CommonParams map, and CategoryCoursesFetch runs with it
 * in the view model's coroutine scope.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewholderk.CategoryCoursesFetch
import kotlinx.coroutines.launch

internal class CategoryCoursesCall(
    private val activity: NewCompProfileActivity,
    private val categoryId: Int
) {
    fun call() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The category comes from the constructor rather than the activity, so each instance is
        // fixed to one category.
        builder.add(categoryId, "CategoryIds")
        val commonParams = CommonParams(builder)
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = CategoryCoursesFetch(viewModel, commonParams.map, null))
    }
}

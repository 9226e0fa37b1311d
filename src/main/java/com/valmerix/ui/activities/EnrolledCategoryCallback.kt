/*
 * Fills the activity's rvMyExam list with one row per category that the enrolled-categories
 * request returns. A failed request is only logged, with the request data it was sent with.
 */
package com.valmerix.ui.activities

import android.util.Log
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.datamodels.BuyTogetherBundle
import com.valmerix.datamodels.Category
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Fills the exam list of My purchases with the categories the user is enrolled in. */
class EnrolledCategoryCallback(private val activity: MyPurchasesActivityK, private val reqData: String) :
    Callback<ArrayList<Category>> {

    override fun onResponse(call: Call<ArrayList<Category>>, response: Response<ArrayList<Category>>) {
        // If the list has no CourseListAdapter3 attached, the response is dropped and nothing is
        // cleared.
        val adapter = activity.binding.rvMyExam.adapter as? CourseListAdapter3 ?: return
        adapter.list.clear()
        // Each category becomes a BuyTogetherBundle that carries its name twice and its id. A null
        // body leaves the list empty after the clear above.
        response.body()?.forEach { adapter.list.add(BuyTogetherBundle(null, it.name, it.id, it.name)) }
        adapter.notifyDataSetChanged()
    }

    override fun onFailure(call: Call<ArrayList<Category>>, t: Throwable) {
        Log.d("EnrolledCategory", "GetUserEnrolledCategory $reqData: ${t.message}")
    }
}

/*
 * Validates the raise-demand sheet and opens SearchResultActivity with the topic, a numeric demand
 * type and the course id. The constructor's bundle is only the analytics payload for the submit
 * event. The local bundle declared later shadows it for the intent extras.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import com.valmerix.K
import com.valmerix.activity.SearchResultActivity
import com.valmerix.util.FormValidator
import com.google.android.material.bottomsheet.BottomSheetDialog

class RaiseDemandClickListener(
    val activity: CourseActivity,
    val bundle: Bundle,
    val typeGroup: RadioGroup,
    val topicInput: EditText,
    val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.viewModel.firebaseAnalytics.logEvent("Raise_Demand_Submit", bundle)
        // The toast does not stop the method. The intent is built only if the topic validates and
        // a type is checked.
        if (typeGroup.checkedRadioButtonId == -1) {
            Toast.makeText(activity.activityContext, "Please select a type", Toast.LENGTH_SHORT).show()
        }
        val formValidator = FormValidator(activity.activityContext)
        if (formValidator.validateField(topicInput, "Please enter a related topic") && typeGroup.checkedRadioButtonId != -1) {
            // The checked id maps as follows: K.rbDocument to 1, K.rbVideo to 2, K.rbTest to 3.
            // Any other id stays 0.
            var i = if (typeGroup.checkedRadioButtonId == K.rbDocument) 1 else 0
            if (typeGroup.checkedRadioButtonId == K.rbVideo) {
                i = 2
            }
            if (typeGroup.checkedRadioButtonId == K.rbTest) {
                i = 3
            }
            activity.viewModel.firebaseAnalytics.logEvent("CourseScr_improve_raise_demand_click", null)
            val bundle = Bundle()
            bundle.putString("query", topicInput.text.toString().trim { it <= ' ' })
            bundle.putInt("caseAskQ", 3)
            bundle.putInt("DemandType", i)
            bundle.putString("courseId", activity.viewModel.courseId)
            bundle.putBoolean("isFromQuestion", true)
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtras(bundle)
            // Dismissing on a finishing activity is skipped, but the search screen is still
            // started.
            if (!activity.activityContext.isFinishing) {
                dialog.dismiss()
            }
            activity.startActivity(intent)
        }
    }
}

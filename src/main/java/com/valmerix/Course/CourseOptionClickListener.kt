/*
 * Handles the confirm button of the course options sheet by reading which of four radio buttons is
 * checked. It branches on the view model's subscription flag. Unsubscribed users are sent to the
 * locked attempt-again handler or to payment, while subscribed users start an attempt-again or a
 * numbered reattempt. The dialog is reached through a shared ObjectRef, so it is read at click
 * time.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.databinding.BottomSheetOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class CourseOptionClickListener(
    val activity: SubCourseActivity,
    val binding: BottomSheetOptionsBinding,
    val dialog: Ref.ObjectRef<BottomSheetDialog>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only an explicit false counts as unsubscribed. A null value takes the subscribed path.
        val notSubscribed = activity.viewModel.isSubscribed.value == false
        val radio3 = binding.radioOption3
        val radio2 = binding.radioOption2
        val radio1 = binding.radioOption1
        val radioAgain = binding.radioAttemptAgain
        if (notSubscribed) {
            if (radioAgain.isChecked) {
                activity.onAttemptAgainLocked()
            } else if (!radio1.isChecked && !radio2.isChecked && !radio3.isChecked) {
                Toast.makeText(activity.activityContext, "Please select an option", Toast.LENGTH_SHORT).show()
            } else {
                // Payment screen extras: category, bundle id, the source label and loader text,
                // with the loader icon hidden.
                val extras = Bundle().apply {
                    putString("catId", activity.viewModel.categoryId)
                    putString("catName", activity.viewModel.categoryName)
                    putInt("bundleId", activity.bundleId)
                    putString("source", "Attempted Tests")
                    putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package")
                    putBoolean("loader_icon_Invisible", true)
                }
                val intent = Intent(activity.activityContext, PaymentBaseActivity::class.java)
                intent.putExtras(extras)
                activity.startActivity(intent)
                dialog.element.dismiss()
            }
        } else if (radioAgain.isChecked) {
            activity.attemptAgain(true)
            dialog.element.dismiss()
        } else if (radio1.isChecked) {
            activity.startReattempt(1)
            dialog.element.dismiss()
        } else if (radio2.isChecked) {
            activity.startReattempt(2)
            dialog.element.dismiss()
        } else if (radio3.isChecked) {
            activity.startReattempt(3)
            dialog.element.dismiss()
        } else {
            Toast.makeText(activity.activityContext, "Please select an option", Toast.LENGTH_SHORT).show()
        }
    }
}

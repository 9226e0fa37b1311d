package com.valmerix.fragment

import android.view.View
import com.valmerix.Course.CourseClickListener2
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.R
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityListener,
    View.OnClickListener,PaymentRelatedDetailsListener {

    lateinit var activationAdapter
            : EnrolledCourseAdapter

    /**
     * Builds the support bottom sheet and hands the dialog to the button and text listeners so
     * they can act on it.
     */
    fun showBottomSheet(){
        val sheetUpdateBinding: SupportDialogBinding = SupportDialogBinding.inflate(requireActivity().layoutInflater)
        val dialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme3)
        dialog.setContentView(sheetUpdateBinding.root)
        sheetUpdateBinding.editText.setOnClickListener(EditTextClickListener())
        sheetUpdateBinding.button.setOnClickListener(CourseClickListener2(6, this, dialog))
        sheetUpdateBinding.textView.setOnClickListener(
            CourseDialogClickListener(
                sheetUpdateBinding,
                this,
                dialog,
                3
            )
        )
        // Set before show so the sheet opens fully expanded instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Show only while the fragment is still added to its activity.
        if (isAdded) {
            dialog.show()
        }
    }
}

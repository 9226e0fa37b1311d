package com.valmerix.Course

import android.content.Intent
import android.view.View
import com.valmerix.activity.FAQActivity
import com.valmerix.fragment.LearnFragmentNew
import com.google.android.material.bottomsheet.BottomSheetDialog

/** "Get help" of the Learn tab's support sheet: the FAQ opens and the sheet closes. */
class SupportHelpClickListener(private val fragment: LearnFragmentNew, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) { // Get help
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        FAQActivity::class.java
                    )
                )
                dialog.dismiss()
    }
}

/*
 * Handles the "No" on the remove-category banner: it records in preferences that the banner was
 * shown, hides the banner's stub, and opens a bottom sheet titled with the category name. The
 * sheet's remove button passes the category id to MultiActionClickListener, with a null id sent as
 * an empty string. The keep button goes to BottomSheetDismissClickListener.
 */
package com.valmerix.activity

import android.view.View
import android.widget.TextView
import com.valmerix.Course.MultiActionClickListener
import com.valmerix.R
import com.valmerix.fragment.LearnFragmentNew
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * "No" on the still-preparing-for card (mode 3): the card closes and a sheet asks before category
 * [catId] ([catName]) is removed from the user's enrolled categories.
 */
class RemoveCategoryClickListener(
    private val fragment: LearnFragmentNew,
    private val catName: String?,
    private val catId: String?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("removeCategoryBannerShown", true).apply()
        fragment.binding.removedCategoryStub.visibility = View.GONE
        val sheet = BottomSheetDialog(fragment.requireActivity())
        sheet.setContentView(R.layout.sheet_remove_exam)
        // Views missing from the layout are skipped through ?., so the sheet still shows without
        // them.
        sheet.findViewById<TextView>(R.id.tvRemoveTitle)?.text = catName
        sheet.findViewById<View>(R.id.btnRemoveExam)?.setOnClickListener(MultiActionClickListener(sheet, fragment, catId ?: "", 1))
        sheet.findViewById<View>(R.id.btnKeepExam)?.setOnClickListener(BottomSheetDismissClickListener(sheet, 4))
        sheet.show()
    }
}

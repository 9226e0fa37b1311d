package com.valmerix.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.datamodels.Test
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Attempt again, on an attempted test's options sheet: the sheet closes and the test's instructions open,
 * with the user's category ([catId], [catName]) beside the test.
 */
class TestOptionClickListener(
    private val dialog: BottomSheetDialog,
    private val test: Test,
    private val sheet: Fragment,
    private val catId: String?,
    private val catName: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        sheet.startActivity(Intent(sheet.requireContext(), TestInstructionsActivity::class.java).putExtra("quizId", test.quizId)
            .putExtra("courseId", test.courseId).putExtra("quizName", test.testName).putExtra("catId", catId).putExtra("catName", catName))
    }
}

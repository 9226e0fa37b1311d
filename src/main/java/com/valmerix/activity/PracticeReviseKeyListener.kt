/*
 * Gives the back key two steps in the practice-and-revise bottom sheet. While the subject list
 * shows, back swaps to the course list and restores the title. While the course list shows, back
 * closes the sheet.
 */
package com.valmerix.activity

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

class PracticeReviseKeyListener(
    private val courseRecycler: RecyclerView,
    private val subjectRecycler: RecyclerView,
    private val titleText: TextView,
    private val bottomSheetDialog: BottomSheetDialog
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        val d = bottomSheetDialog
        var result = false
        // Only the release of the back key is consumed. Its press and every other key return
        // false, so the dialog's usual key handling still applies to them.
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
            if (courseRecycler.visibility != View.VISIBLE) {
                subjectRecycler.visibility = View.GONE
                courseRecycler.visibility = View.VISIBLE
                titleText.text = "Practice & Revise"
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
            if (courseRecycler.visibility != View.VISIBLE) return result
            d.dismiss()
            result = true
        }
        return result
    }
}

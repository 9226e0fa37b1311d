/*
 * Click listener for help sheets whose from value selects the action: 0 opens FAQActivity and
 * closes the current sheet, and any other value logs an analytics event, closes the current sheet
 * and opens a report-issue sheet. The new sheet wires its FAQ button back to this class with from
 * 0, so tapping it opens FAQ and dismisses the report sheet.
 */
package com.valmerix.home

import android.content.Intent
import android.view.View
import com.valmerix.activity.FAQActivity
import com.valmerix.adapterk.ReportIssueClickListener
import com.valmerix.databinding.ReportIssueSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class HelpDialogClickListener(private val activity: HomeActivity, private val dialog: BottomSheetDialog, val from: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(from) {
            0 -> {
                activity.startActivity(Intent(activity, FAQActivity::class.java))
                dialog.dismiss()
            }
            else -> {
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Popup_NeedHelp_Report_click", null)
                dialog.dismiss()
                // The report sheet is inflated from and attached to hostActivity rather than the
                // HomeActivity itself, so hostActivity must be non-null here.
                val bindingIssue = ReportIssueSheetBinding.inflate(activity.hostActivity!!.layoutInflater)
                val issueDialog = BottomSheetDialog(activity.hostActivity!!)
                issueDialog.setContentView(bindingIssue.root)
                bindingIssue.faqButton.setOnClickListener(HelpDialogClickListener(activity,
                    issueDialog, 0))
                bindingIssue.issueInput.setOnClickListener(HelpEmailClickListener())
                bindingIssue.submitButton.setOnClickListener(ReportIssueClickListener(bindingIssue, activity, issueDialog, 2))
                // Opens fully expanded instead of at the peek height.
                issueDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                issueDialog.show()
            }
        }
    }
}

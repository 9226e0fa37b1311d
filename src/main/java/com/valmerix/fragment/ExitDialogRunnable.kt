/*
 * Fills and shows the exit sheet: a greeting, the count of unfinished get-started steps, and
 * actions to stay, go to the first unfinished step, or finish the activity.
 */
package com.valmerix.fragment

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shows the exit-activation sheet: how many get-started steps are left; continue stays, go opens
 * the first open step, quit leaves the app.
 */
class ExitDialogRunnable(
    private val fragment: LearnFragmentNew,
    private val title: TextView?,
    private val message: TextView?,
    private val go: TextView?,
    private val continueView: TextView?,
    private val quit: TextView?,
    private val dialog: BottomSheetDialog,
    private val view: View
) : Runnable {
    override fun run() {
        // The runnable may run after the fragment is detached; it then returns before it touches
        // the activity.
        if (!fragment.isAdded) return
        val items = fragment.activationItems
        // Gives -1 when every step is completed.
        val open = items.indexOfFirst { !it.isCompleted }
        title?.text = String.format("Hi %s, you are almost set", com.valmerix.util.CommonUtil.getUserName(fragment.activity))
        // For example, 5 items with 2 completed read "3 of 5".
        message?.text = String.format("%s of %s get-started steps are left", items.count { !it.isCompleted }, items.size)
        continueView?.setOnClickListener(com.valmerix.activity.BottomSheetDismissClickListener(dialog, 4))
        // Go is hidden when open is -1, so its handler never indexes items with -1.
        go?.visibility = if (open >= 0) View.VISIBLE else View.GONE
        go?.setOnClickListener {
            dialog.dismiss()
            // A step with a null type is passed as 0.
            fragment.showRecommendedSheet(items[open].type ?: 0, open)
        }
        quit?.setOnClickListener {
            fragment.learnViewModel.firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", null)
            dialog.dismiss()
            fragment.requireActivity().finish()
        }
        dialog.setContentView(view)
        dialog.show()
    }
}

package com.valmerix.util

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.FeedbackClickListener
import com.valmerix.databinding.FeedbackDialogBinding2

/** Shows the feedback sheets; the one on screen is kept in [DialogHolder.feedbackDialog]. */
object DialogHelper {
    /** Shows [binding]'s feedback form in a bottom sheet; [option] says what the feedback is about. */
    @JvmStatic
    fun show(option: Int, activity: Activity, binding: ViewBinding) {
        if (activity.isFinishing) return
        val root = binding.root
        (root.parent as? ViewGroup)?.removeView(root)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(root)
        DialogHolder.feedbackDialog = dialog
        dialog.setOnDismissListener { if (DialogHolder.feedbackDialog === dialog) DialogHolder.feedbackDialog = null }
        // The written feedback goes out on submit (at least 10 characters), about what [option] names.
        if (binding is FeedbackDialogBinding2) binding.submitButton.setOnClickListener(FeedbackClickListener(option, binding, activity))
        val bundle = Bundle()
        bundle.putInt("option", option)
        FirebaseAnalytics.getInstance(activity).logEvent("feedback_dialog_view", bundle)
        dialog.show()
    }

    @JvmStatic
    fun handleFeedbackOption(option: Int, activity: Activity, binding: ViewBinding) = show(option, activity, binding)
}

/*
 * Single click listener that picks a dialog action by mode. Its dialog, host and extra are held
 * untyped and cast differently in each branch. Mode 0 forwards to ContentDisplayActivity's
 * sheet-option handler. Mode 1 checks a contact-us message and sends it through
 * PlansPurchaseFragment. Mode 3 closes a sheet and opens TestResultActivity for a test. Every
 * other mode goes to DocViewerActivity.onSheetCancel. Callers must pass objects of the types their
 * mode casts to, or the click throws ClassCastException.
 */
package com.valmerix.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.ContentOptionsBottomSheetBinding
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.datamodels.Test
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class DialogClickListener : View.OnClickListener {
  @JvmField
  val mode: Int
  @JvmField
  val host: Any
  @JvmField
  val dialog: Any
  @JvmField
  val extra: Any

  /**
   * General constructor; what each argument means depends on mode. For example, mode 1 expects a
   * DialogContactUsBinding as dialog, an ObjectRef holding a BottomSheetDialog as host, and a
   * PlansPurchaseFragment as extra.
   */
  constructor(dialog: Any, host: Any, extra: Any, mode: Int) {
    this.mode = mode
    this.host = host
    this.dialog = dialog
    this.extra = extra
  }

  /**
   * Constructor for DocViewerActivity that fixes mode to 2. No branch matches 2, so these clicks
   * reach onSheetCancel.
   */
  constructor(host: DocViewerActivity, extra: Ref.ObjectRef<*>, dialog: BottomSheetDialog) {
    this.mode = 2
    this.host = host
    this.dialog = dialog
    this.extra = extra
  }

  override fun onClick(view: View) {
    val dialog: Any = dialog
    val extra: Any = extra
    val host: Any = host
    when (mode) {
      0 -> {
        ContentDisplayActivity.onBottomSheetOptionClick(
          dialog as BottomSheetDialog,
          host as ContentDisplayActivity,
          extra as ContentOptionsBottomSheetBinding,
          view,
        )
        return
      }

      1 -> {
        val tvFeedback1 = (dialog as DialogContactUsBinding).etMessage
        // Whitespace-only input counts as empty, so the toast is shown instead of sending.
        if (!TextUtils.isEmpty(tvFeedback1.text.toString().trim())) {
          val dialogFormSubmitted = host as Ref.ObjectRef<BottomSheetDialog>
          // The submitted-form sheet is dismissed only if it is showing; the trimmed message is
          // then sent with false.
          if (dialogFormSubmitted.element.isShowing) {
            dialogFormSubmitted.element.dismiss()
            Log.e("ddddd", "2149dismissed")
          }
          (extra as PlansPurchaseFragment).sendContactUsQuery(tvFeedback1.text.toString().trim(), false)
        } else {
          Toast.makeText(
            (extra as PlansPurchaseFragment).requireActivity(),
            "Please explain your problem",
            Toast.LENGTH_LONG,
          ).show()
        }
        return
      }

      3 -> {
        // An attempted test's Analysis: the sheet closes and the test's result opens.
        val test = extra as Test
        val sheet = host as androidx.fragment.app.Fragment
        (dialog as BottomSheetDialog).dismiss()
        sheet.startActivity(Intent(sheet.requireContext(), TestResultActivity::class.java).putExtra("quizId", test.quizId)
          .putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
        return
      }

      else -> DocViewerActivity.onSheetCancel(host as DocViewerActivity, extra as Ref.ObjectRef<*>, dialog as BottomSheetDialog)
    }
  }
}

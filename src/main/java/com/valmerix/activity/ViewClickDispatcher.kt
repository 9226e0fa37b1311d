/*
 * Routes clicks from many screens through one View.OnClickListener. Whoever creates it picks an
 * integer kind and passes the two objects that handler needs, and onClick casts target and extra
 * to the types that kind expects. Some kinds call static helpers on the owning screen. Others
 * dismiss bottom sheets, start dial or chat intents, count clicks in preferences, or pass the
 * holder's adapter position to an item click listener. If a kind is paired with objects of the
 * wrong types, the click fails with ClassCastException.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.AppResourceIds
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.IncludedCoursesAdapter
import com.valmerix.adapter.ItemListAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.ItemBinding
import com.valmerix.databinding.RelatedQuestionDialogBinding
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.DialogHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared click listener; [kind] selects the handler, [target] and [extra] are its captured values.
 */
class ViewClickDispatcher(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val extraDialog = extra
        val self = target
        // Any kind outside 0 to 12 falls to the else branch, which expects an Activity and a
        // BottomSheetDialog.
        when (kind) {


            0 -> {
                ContentDisplayActivity.onBottomSheetOptionClick(self as ContentDisplayActivity, extraDialog as BottomSheetDialog, view)
            }

            1 -> {
                ContentDisplayActivity.onRelatedQuestionClick(self as kotlin.jvm.internal.Ref.ObjectRef<*>, extraDialog as RelatedQuestionDialogBinding, view)
            }

            2 -> {
                val self = self as PlansPurchaseFragment
                val dialog = extraDialog as BottomSheetDialog
                // The fragment's own current dialog is closed first, then the sheet that held this
                // button, so neither stays over the dialer.
                if (self.currentDialog?.isShowing == true) {
                    self.currentDialog!!.dismiss()
                }
                dialog.dismiss()
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                val intent = Intent(Intent.ACTION_DIAL)
                // Falls back to a default number when no contact number is available
                intent.data = Uri.parse("tel:" + (if (!TextUtils.isEmpty(self.getSubscriptionViewModel().getPaymentData()?.getPhoneNumber())) self.getSubscriptionViewModel().getPaymentData()?.getPhoneNumber() else "5550100000"))
                // With no matching app, startActivity would throw, so the click ends here after
                // the dialogs close.
                if (intent.resolveActivity(self.requireActivity().packageManager) != null) {
                    self.startActivity(intent)
                }
            }

            3 -> {
                val targetVal = self as AttemptedTestAdapter
                // The count stops at 2, so from the second click on, the value compared and stored
                // stays 2.
                if (targetVal.clickCount < 2) {
                    targetVal.clickCount += 1
                }
                // The row's animation is stopped and hidden once the count reaches 2. For example,
                // the step from 0 to 1 keeps it, and the step from 1 to 2 hides it.
                if (targetVal.clickCount == 2) {
                    val holder = extraDialog as AttemptedTestAdapter.MyCourseViewHolder
                    if (holder.binding.animationView.isAnimating) {
                        holder.binding.animationView.cancelAnimation()
                    }
                    holder.binding.animationView.visibility = View.GONE
                }
                // The count is written on every click, including clicks where it is already
                // capped.
                targetVal.prefs.edit().putInt("my_course_list_click_count", targetVal.clickCount).apply()
                // bindingAdapterPosition is read at click time, so it reflects moves since
                // binding, and it can be RecyclerView.NO_POSITION while the row is being removed.
                targetVal.itemClickListener.onItemClick((extraDialog as RecyclerView.ViewHolder).bindingAdapterPosition, view)
            }

            4 -> {
                val targetVal = self as ItemListAdapter
                val holder = extraDialog as ItemListAdapter.ItemViewHolder
                targetVal.itemClickListener.onItemClick(holder.bindingAdapterPosition, view)
            }

            5 -> {
                val self = self as IncludedCoursesAdapter
                val holder = extraDialog as IncludedCoursesAdapter.CourseViewHolder
                // Unlike kinds 3 and 4, the listener gets the holder's item layout rather than the
                // clicked view.
                self.itemClickListener.onItemClick(holder.bindingAdapterPosition, holder.itemLayout)
            }

            6 -> DocViewerActivity.shareOnWhatsapp(self as DocViewerActivity, extraDialog as BottomSheetDialog)

            7 -> DocViewerActivity.resetTextSize(self as DocViewerActivity, extraDialog as ItemBinding)

            8 -> {
                AnalysisFragNewKot.onBottomSheetActionClick(self as AnalysisFragNewKot, extraDialog as BottomSheetDialog, view)
            }
            9 -> {
                val targetVal = self as EditProfileActivityKot
                val dialog = extraDialog as BottomSheetDialog
                Toast.makeText(targetVal, "Thanks for letting us know.", Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
            10 -> RatedListToggleListener(self as Ref.BooleanRef, extraDialog as NewCompProfileActivity).onClick(view)
            11 -> {
                val binding = self as FeedbackDialogBinding
                val activity = extraDialog as Activity
                DialogHelper.handleFeedbackOption(4, activity, binding)
            }
            12 -> {
                // The plans screen's WhatsApp button: a chat with the number the call button dials.
                val self = self as PlansPurchaseFragment
                (extraDialog as BottomSheetDialog).dismiss()
                val phone = self.getSubscriptionViewModel().getPaymentData()?.getPhoneNumber()
                // Non-digits are dropped because the chat link takes a bare number, so "+91 98-76"
                // becomes "919876".
                val number = (if (!TextUtils.isEmpty(phone)) phone!! else "5550100000").filter { it.isDigit() }
                // setPackage limits the intent to that one app, so resolveActivity below returns
                // null when the app is not installed.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number")).setPackage("com.whatsapp")
                if (intent.resolveActivity(self.requireActivity().packageManager) != null) {
                    self.startActivity(intent)
                } else {
                    Toast.makeText(self.requireActivity(), "WhatsApp application not installed.", Toast.LENGTH_LONG).show()
                }
            }

            else -> {
                val targetRef = self as Activity
                val dialog = extraDialog as BottomSheetDialog
                // The message text comes from a string resource, unlike the literal toast shown by
                // kind 9.
                Toast.makeText(targetRef, targetRef.getString(AppResourceIds.thank_you_confirmation), Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
        }
    }
}

/*
 * Reacts to a tap in the contact-us help list by matching the tapped row's text against fixed
 * labels. One label opens the fragment's question form, and one turns the same bottom sheet into a
 * free-text query form. One opens a separate call/WhatsApp sheet, and one sends a fixed query at
 * once. After any branch, the tap is logged to analytics with the matching entry of
 * contactUsOptions, so that array and helpArrayList are read with the same index.
 */
package com.valmerix.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.valmerix.R
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.util.DimensionUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Click listener for the contact-us help options in PlansPurchaseFragment.
 */
class ContactUsItemClickListener(
    val helpArrayList: ArrayList<String>,
    val fragment: PlansPurchaseFragment,
    val contactUsPopup: Ref.ObjectRef<BottomSheetDialog>,
    val dialogContactUsBinding: DialogContactUsBinding,
    val contactUsOptions: Array<String>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rows are matched by exact text, so a label in helpArrayList that matches none of these
        // falls to the no-op branch, and the analytics event below is still logged for it.
        when (helpArrayList[position]) {
            "I have a question" -> {
                fragment.showQuestionForm(false)
            }

            "Other problems" -> {
                dialogContactUsBinding.lvHelpOptions.visibility = View.GONE
                dialogContactUsBinding.etQuery.visibility = View.VISIBLE
                dialogContactUsBinding.ivIcon.setImageResource(R.drawable.ic_info_yellow)
                val faqs = fragment.subscriptionViewModel.faqLiveData.value
                // The FAQ container is hidden only when the FAQ list is present and empty; a null
                // value takes the else branch and shows the link.
                if (faqs != null && faqs.size == 0)
                    dialogContactUsBinding.faqContainer.visibility = View.GONE
                else
                    dialogContactUsBinding.faqLink.visibility = View.VISIBLE
                dialogContactUsBinding.submitView.visibility = View.VISIBLE
                dialogContactUsBinding.llQueryInput.visibility = View.VISIBLE
                dialogContactUsBinding.optionsHeader.visibility = View.GONE
                dialogContactUsBinding.tvTitle.text = "How can we help you?"
            }

            "Call us/WhatsApp" -> {
                fragment.supportDialog?.let {
                    it.dismiss()
                    Log.e(
                        "ddddd",
                        "2139dismissed"
                    )
                }
                // Any open help dialogs are closed first so the call/WhatsApp sheet is not stacked
                // on top of them.
                fragment.contactUsDialog?.let { if (it.isShowing) it.dismiss() }
                val contactCallWhatsApp = BottomSheetDialog(
                    fragment.requireActivity()
                )
                contactCallWhatsApp.setCancelable(true)
                contactCallWhatsApp.setCanceledOnTouchOutside(true)
                contactCallWhatsApp.setContentView(R.layout.dialog_call_whatsapp)
                contactCallWhatsApp.setCancelable(true)
                contactCallWhatsApp.setCanceledOnTouchOutside(true)

                try {
                    // The sheet is shown only while the fragment is added and its activity is
                    // neither finishing nor destroyed; an exception here is printed and the view
                    // setup below still runs.
                    if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                        contactCallWhatsApp.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val ll = contactCallWhatsApp.findViewById<LinearLayout>(R.id.llTitle)!!
                val padding = DimensionUtil.dpToPx(15)
                ll.setPaddingRelative(padding, padding, padding, 0)
                val tvCallUs = contactCallWhatsApp.findViewById<TextView>(R.id.tvCall2)
                val tvWhatsAPP = contactCallWhatsApp.findViewById<TextView>(R.id.tvWhatsApp2)

                // Both options pass the fragment and the new sheet to ViewClickDispatcher and
                // differ only in the codes 2 and 12.
                tvCallUs!!.setOnClickListener(ViewClickDispatcher(2, fragment, contactCallWhatsApp))

                tvWhatsAPP!!.setOnClickListener(ViewClickDispatcher(12, fragment, contactCallWhatsApp))
            }

            "I am not able to afford this" -> {
                fragment.supportDialog?.let {
                    it.dismiss()
                    Log.e(
                        "ddddd",
                        "2118dismissed"
                    )
                }
                fragment.sendContactUsQuery("I am not able to afford this", true)
                // contactUsPopup is a shared reference, so this dismisses whatever dialog its
                // element holds at the moment of the tap.
                contactUsPopup.element.dismiss()
            }

            else -> {
                // no-op
            }
        }
        val bundle = Bundle()
        // position must also be a valid index into contactUsOptions, or this throws after the
        // branch above has already run.
        bundle.putString("Option", contactUsOptions[position])
        fragment.firebaseAnalytics!!.logEvent("Sub_contact_us_popup_click", bundle)
    }
}

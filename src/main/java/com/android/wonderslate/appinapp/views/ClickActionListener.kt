/*
 * Routes one view click to one of ten fixed handlers, or to a fallback, based on an integer code
 * set at construction. Whoever creates the listener supplies the target and payload, and the
 * chosen branch casts them to concrete types. The code, target and payload must therefore agree,
 * or the click throws ClassCastException. Depending on the branch, a click updates selection state
 * in a bottom sheet, starts an activity or share intent, logs an analytics event, or dismisses a
 * dialog. No state is kept between clicks beyond what the target and payload objects hold
 * themselves.
 */
package com.android.wonderslate.appinapp.views

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.android.wonderslate.appinapp.data.remote.ApiConstants
import com.valmerix.AppResourceIds
import com.valmerix.PaymentCardsActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.adapter.SearchContentAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.BottomSheetPlannerDaysBinding
import com.valmerix.databinding.BottomSheetChallengeBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.TopicData
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.home.HomeActivity
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.signin_signup.ui.LoginOtpActivity
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.GoogleSignInHelper
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.HashSet

/**
 * Shared click listener; [actionId] selects which handler runs, with [target] and [payload]
 * as the handler's captured values.
 */
class ClickActionListener(val actionId: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    /**
     * The clicked view v is ignored and every input comes from the three constructor values. Each
     * branch ends the method when its work is done, so only one handler runs per click.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // The outer activity of the library listener supplies the toast context, the web
                // view and the activity that is closed afterwards.
                val outer = (target as AIAActivity.EbooksLibraryListener).outer
                Toast.makeText(
                    outer, "Redirecting to Ebooks Library...", Toast.LENGTH_SHORT
                ).show()
                // The URL is loaded first, then the dialog from payload is dismissed, then the
                // activity finishes.
                outer.webView.loadUrl(ApiConstants.BASE_URL + "wsLibrary/myLibrary")
                (payload as Dialog).dismiss()
                outer.finish()
                return
            }
            1 -> {
                // Keeps payload, a shared set of selected day numbers, in step with the day-one
                // check box.
                val binding = target as BottomSheetPlannerDaysBinding
                @Suppress("UNCHECKED_CAST")
                val selectedDays = payload as HashSet<Int>
                if (binding.dayOneCheckBox.isChecked) {
                    val day = 1
                    // Choosing a single day ends the all-days choice. For example, with all-days
                    // checked and the set holding {2, 3}, checking day one clears the set,
                    // unchecks all-days and leaves {1}.
                    if (binding.allDaysCheckBox.isChecked) {
                        selectedDays.clear()
                        binding.allDaysCheckBox.isChecked = false
                    }
                    selectedDays.add(day)
                } else {
                    val day = 1
                    // Removing 1 when it is not in the set leaves the set unchanged.
                    selectedDays.remove(day)
                }
                return
            }
            2 -> {
                val text = target as String
                val activity = payload as PaymentCardsActivity
                val whatsappIntent = Intent(Intent.ACTION_SEND)
                whatsappIntent.type = "text/plain"
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is missing, and the catch turns this
                // into a toast.
                whatsappIntent.setPackage("com.whatsapp")
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, text)
                try {
                    activity.startActivity(whatsappIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
                        .show()
                }
                return
            }

            3 -> {
                val outer = target as SubscriptionPaymentBaseClass
                val text = payload as String?
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text)
                // resolveActivity returns null when no installed app accepts a text/plain send, so
                // the chooser opens only when at least one target exists. payload may be null,
                // which shares null text.
                if (sharingIntent.resolveActivity(outer.getPackageManager()) != null) {
                    outer.startActivity(
                        Intent.createChooser(
                            sharingIntent, "Share using"
                        )
                    )
                } else {
                    Toast.makeText(
                        outer,
                        outer.getString(AppResourceIds.something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                }
                return
            }
            4 -> {
                val outer = target as SearchContentAdapter
                val content = payload as Content
                // Types p and t, in any case, are logged as documents and all other types as
                // videos. From the question screen, both log the same event.
                if (content.type.equals("p", ignoreCase = true)
                    || content.type.equals("t", ignoreCase = true)
                ) {
                    if (outer.isFromQuestion) {
                        outer.firebaseAnalytics.logEvent("QuesScr_similar_content_click", null)
                    } else {
                        outer.firebaseAnalytics.logEvent("SearchScr_contentTab_doc_click", null)
                    }
                } else {
                    if (outer.isFromQuestion) {
                        outer.firebaseAnalytics.logEvent("QuesScr_similar_content_click", null)
                    } else {
                        outer.firebaseAnalytics.logEvent("SearchScr_contentTab_video_click", null)
                    }
                }
                // This check is case-sensitive, unlike the others: "f" opens flash cards, while
                // "F" falls through to the document path below.
                if (content.type.equals("f")) {
                    Log.d("TAG", "onClick: ---------" + content.conId + "-------" + content.title)
                    val intent1 = Intent(outer.activity, FlashCardActivityNew::class.java)
                    intent1.putExtra("isInfinity", content.isInfinity)
                    intent1.putExtra("baseCourseId", content.baseCourseId)
                    intent1.putExtra("content_ID", content.conId.toString())
                    intent1.putExtra("content_TYPE", "")
                    // outer.activity may be null, in which case no activity starts but the click
                    // is still recorded below.
                    outer.activity?.startActivity(intent1)
                } else {
                    // Documents go to DocViewerActivity by default. Types v and c, in any case,
                    // switch to ContentDisplayActivity, and both activities receive the same
                    // bundle. For example, type "V" logs the video event and opens
                    // ContentDisplayActivity.
                    var intent = Intent(outer.activity, DocViewerActivity::class.java)
                    val bundle = Bundle().apply {
                        putLong("conId", content.conId)
                        putString("contentType", content.type)
                        putString("click_src", "Search Content")
                        putString("click_src_name", "Search")
                        putInt("sourceType", 6)
                        putBoolean("isInfinity", content.isInfinity)
                        putString("baseCourseId", content.baseCourseId)
                    }
                    if (content.type
                            .equals("v", ignoreCase = true)
                        || content.type.equals("c", ignoreCase = true)
                    ) {
                        intent = Intent(outer.activity, ContentDisplayActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    outer.activity?.startActivity(intent)
                }
                // Runs for every content type, after whichever activity was started.
                CommonUtil.recordContentClick(outer.activity, "Search Content", content.type)
                return
            }
            5 -> {
                val outer = (target as LearnFragment.ExitPopupListener).outer
                // If the fragment has been detached or has lost its host before the click arrives,
                // nothing is logged or closed.
                if (outer.isAdded() && outer.hostActivity != null) {
                    val bundle = Bundle().apply {
                        // payload is the string sent as the event's type parameter.
                        putString("type", payload as String?)
                    }
                    outer.firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", bundle)
                    // The dialog is dismissed only if it is still showing, and this happens before
                    // the host activity finishes.
                    if (outer.exitDialog.isShowing()) outer.exitDialog.dismiss()
                    outer.hostActivity.finish()
                }
                return
            }
            6 -> {
                val outer = target as LearnFragmentNew
                val dialog = payload as BottomSheetDialog
                outer.learnViewModel.firebaseAnalytics.logEvent("Learn_examDialog_close", null)
                dialog.dismiss()
                return
            }
            7 -> {
                val outer = target as HomeActivity
                val dialogBinding = payload as BottomSheetChallengeBinding
                outer.getHomeViewModel().firebaseAnalytics
                    .logEvent("Popup_7D_Chllnge_5min_click", null)
                // Marks the middle option as the only choice by setting the layout selection and
                // check state of all three options together.
                outer.selectedChallengeTime = 10
                dialogBinding.firstOptionLayout.isSelected = false
                dialogBinding.fiveMinOptionLayout.isSelected = true
                dialogBinding.thirdOptionLayout.isSelected = false
                dialogBinding.firstOptionCheck.isChecked = false
                dialogBinding.fiveMinOptionCheck.isChecked = true
                dialogBinding.thirdOptionCheck.isChecked = false
                return
            }
            8 -> {
                val outer = target as LoginActivity
                // Starts the OTP login screen, then dismisses the failure sheet held in payload.
                outer.firebaseAnalytics.logEvent("LoginScr_loginFail_otp_click", null)
                val intent = Intent(outer, LoginOtpActivity::class.java)
                outer.startActivity(intent)
                val dialog = payload as BottomSheetDialog
                dialog.dismiss()
                return
            }
            9 -> {
                val outer = target as Activity
                val mGoogleSignInClient = payload as GoogleSignInClient
                // The helper's activity is set before the guard check, so later sign-in handling
                // refers to this activity.
                GoogleSignInHelper.activity = outer
                // When canProceed returns false, the click does nothing.
                if (GoogleSignInHelper.signInGuard.canProceed()) {
                    try {
                        LoadingDialog.show(outer)
                        val gsi = mGoogleSignInClient;
                        val signInIntent = gsi.getSignInIntent()
                        // The result arrives in outer's onActivityResult with request code 810.
                        // Any exception while showing the loader or starting sign-in is only
                        // printed.
                        outer.startActivityForResult(signInIntent, 810)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Any actionId outside 0 to 9, including negative values, lands here. The cast
                // checks only that target is a one-argument function, so a function expecting a
                // different parameter type fails with ClassCastException when invoked, not at the
                // cast.
                @Suppress("UNCHECKED_CAST")
                val outer = target as (TopicData.WeakTopic) -> Unit
                val weakTopic = payload as TopicData.WeakTopic
                outer.invoke(weakTopic)
            }
        }
    }

}

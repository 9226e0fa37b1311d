/*
 * Dispatches clicks from home-screen banners and dialogs by the action code passed in: 0 quits
 * from the exit dialog, 1 shares the app, 2 opens the study-reminder flow, and any other value
 * dismisses popupDialog. The reminder flow checks the notification permission first. It then reads
 * the study_reminder_alarm_set flag that StudyReminderSetListener writes, and shows either a
 * change-reminder dialog or the activity's reminder picker. That dialog is stored in
 * activity.reminderDialog, so that HomeMenuClickListener's default branch can dismiss it later.
 */
package com.valmerix.home

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.ExpiryBannerBinding
import com.valmerix.util.CommonUtil

class HomeBannerClickListener(val activity: HomeActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Logs the quit event, closes the exit dialog and then finishes the activity;
            // exitDialog must be non-null here or the !! throws.
            0 -> {
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Act_levelup_Exitpop_quit", null)
                activity.exitDialog!!.dismiss()
                activity.finish()
            }

            1 -> {
                (activity.getHomeViewModel().firebaseAnalytics).logEvent(
                    "sb_ftr_ShareApp_bnr_click",
                    null
                )
               CommonUtil.shareApp(activity)
            }

            2 -> {
                // When POST_NOTIFICATIONS is not granted, the user only gets a message, and the
                // method returns before any event is logged or any dialog is built.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    CommonUtil.showMessage(
                        activity,
                        "Please turn on StudyApp notifications to get your Practice reminder."
                    )
                    return
                }
                activity.eventName = "sb_Study_Reminder"
                activity.getHomeViewModel().firebaseAnalytics.logEvent(activity.eventName!!, null)
                // The binding is inflated again on every click, so each click builds a fresh
                // dialog view.
                val binding = ExpiryBannerBinding.inflate(
                    activity.getLayoutInflater()
                )
                // The flag defaults to false, so a user who has never saved a reminder goes to the
                // picker branch.
                val set = (activity.getHomeViewModel().defaultPreferences!!).getBoolean(
                    "study_reminder_alarm_set",
                    false
                )
                // clickBefore holds the secondary button, which gets
                // NotificationReminderClickListener action 2. cancelBtn holds the primary button,
                // labelled change reminder, which gets HomeMenuClickListener action 3 and
                // therefore dismisses reminderDialog.
                val clickBefore = binding.secondaryButton
                val cancelBtn = binding.primaryButton
                if (set) {
                    // A reminder already exists: offer to change it instead of setting a new one
                    binding.infoLayout.visibility = View.GONE
                    binding.primaryButton.text = activity.getString(R.string.change_reminder)
                    binding.descriptionLayout.visibility = View.GONE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.secondaryButton.visibility = View.VISIBLE
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(binding.dialogLayout)
                    builder.setCancelable(true)
                    activity.reminderDialog = builder.create()
                    // show() is skipped on a finishing or destroyed activity. The window
                    // background is replaced after showing with a transparent drawable inset by 20
                    // pixels on each side, and any exception in this block is caught.
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed()) {
                            if (activity.reminderDialog != null) {
                                activity.reminderDialog?.show()
                            }
                            if (activity.reminderDialog?.getWindow() != null) {
                                val insetDrawable = InsetDrawable(
                                    ColorDrawable(Color.TRANSPARENT), 20
                                )
                                activity.reminderDialog?.getWindow()
                                    ?.setBackgroundDrawable(insetDrawable)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // With no saved reminder, the activity's reminder picker opens instead of the
                    // dialog.
                    activity.showReminderPicker(false)
                }
                // The listeners are attached in both branches, but the binding is only displayed
                // when set is true, so they have no visible effect in the picker branch.
                cancelBtn.setOnClickListener(HomeMenuClickListener(activity, 3))
                clickBefore.setOnClickListener(
                    NotificationReminderClickListener(activity, 2)
                )
            }

            else ->  activity.popupDialog!!.dismiss()
        }
    }

}

/*
 * Handles taps on bottom-sheet buttons for two kinds of owner, choosing behaviour by an action
 * code fixed at construction. The constructor taking PracticeReviseActivity stores code 0 and the
 * one taking ClickCallback stores code 1, so onClick's cast of the owner always matches its code.
 * Code 0 opens TestActivity for the last-viewed chapter, counts the open and logs an event. Any
 * other code notifies the callback only when there is no active subscription. Both paths dismiss
 * the dialog last.
 */
package com.valmerix.activity

import android.content.Intent
import android.view.View
import com.valmerix.Course.callbacks.ClickCallback
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetClickListener : View.OnClickListener {
    private val owner: Any
    private val isActiveSubscription: Boolean
    private val bottomSheetDialog: BottomSheetDialog
    private val actionId: Int

    // Private constructor
    private constructor(
        owner: Any,
        isActiveSubscription: Boolean,
        bottomSheetDialog: BottomSheetDialog,
        actionId: Int,
    ) {
        this.owner = owner
        this.isActiveSubscription = isActiveSubscription
        this.bottomSheetDialog = bottomSheetDialog
        this.actionId = actionId
    }

    // Secondary constructors for each ID
    constructor(
        activity: PracticeReviseActivity,
        isActiveSubscription: Boolean,
        bottomSheetDialog: BottomSheetDialog,
    ) : this(activity as Any, isActiveSubscription, bottomSheetDialog, 0)

    constructor(
        isActiveSubscription: Boolean,
        clickCallback: ClickCallback,
        bottomSheetDialog: BottomSheetDialog,
    ) : this(clickCallback as Any, isActiveSubscription, bottomSheetDialog, 1)

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = owner as PracticeReviseActivity
                // The chapter id and name are read from the activity's shared preferences, and a
                // missing key sends an empty string. The subscription flag passed in at
                // construction travels with the intent.
                val intent: Intent = Intent(activity, TestActivity::class.java)
                    .putExtra("ChapterIdPracticeTest", activity.sharedPreferences!!.getString("latestViewedChapterId", ""))
                    .putExtra("ChapterNamePracticeTest", activity.sharedPreferences!!.getString("latestViewedChapterName", ""))
                    .putExtra("isFromPracticeTest", true)
                    .putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription)
                // The stored count is the activity's in-memory practiceOpenCount plus one, not the
                // stored value plus one. For example, a field value of 4 writes 5. Both
                // sharedPreferences and practiceOpenCount must be non-null, or !! throws.
                activity.sharedPreferences!!.edit().putInt("practiceOpenCount", activity.practiceOpenCount!! + 1).apply()
                activity.firebaseAnalytics!!.logEvent("PrctRev_atmpt_instr_okay", null)
                activity.startActivity(intent)
                bottomSheetDialog.dismiss()
            }

            else -> {
                val clickCallback = owner as ClickCallback
                // With an active subscription the callback is not told, and the sheet simply
                // closes.
                if (!isActiveSubscription) {
                    clickCallback.onDismiss()
                }
                bottomSheetDialog.dismiss()
            }
        }
    }
}

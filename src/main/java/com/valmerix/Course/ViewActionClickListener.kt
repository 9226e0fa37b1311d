/*
 * Dispatches clicks for several screens through one listener, where caseId picks the action and
 * target is cast to the type that action needs. Most cases dismiss a dialog, forward to a handler
 * on another screen, or log an analytics event. Case 4 builds the practice-and-revise bottom sheet
 * from a JSON list kept in shared preferences, case 7 collapses the included-courses list, and
 * case 8 shows a full-screen help popup. Several handlers receive Ref.ObjectRef holders so that
 * listeners created later can read or replace shared values. An unmatched caseId does nothing,
 * while a target of the wrong type throws ClassCastException.
 */
package com.valmerix.Course

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.DrawableIds
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.StyleIds
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.CourseItemClickListener
import com.valmerix.activity.HomeActivity_Depriicated
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.PracticeReviseKeyListener
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.activity.ViewClickListener
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.PracticeTestAdapter
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.Course as CourseCompletion
import com.valmerix.datamodels.PracticeTests
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.UpiHelperFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref

import java.lang.reflect.Type

/**
 * Click listener shared by several screens; [caseId] selects which action runs on [target].
 */
class ViewActionClickListener(val target: Any, val caseId: Int) : View.OnClickListener {
    /**
     * The clicked view is forwarded only by cases 1 and 10.
     */
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                with(target as CourseActivity) {
                    // shareDialog is force-unwrapped, so this case throws if the share dialog was
                    // never created.
                    shareDialog!!.dismiss()
                    CommonUtil.trackShareClick(this, "Course Screen Normal Share")
                    setShareType(1)
                    // With no stored screenshot path the course is shared through shareCourse;
                    // otherwise the image at shareImagePath is shared instead.
                    if (TextUtils.isEmpty(shareImagePath)) {
                        shareCourse(0, 16, true)
                    } else takeAndShareScreenshot(0, shareImagePath)
                }
            }

            1 ->
                ContentDisplayActivity.onDialogActionClick(target as Ref.ObjectRef<*>, view)

            2 ->
                (target as HomeActivity_Depriicated).clickHandler.handle()

            // The callback carries its home activity; the alert is dismissed first, and the dialog
            // state is then set to true on that same activity.
            3 -> {
                (target as HomeActivity_Depriicated.DialogCallback).homeActivity.alertDialog.dismiss()
                HomeActivity_Depriicated.setDialogState(target.homeActivity, true)
            }

            4 -> {
                with(target as MySavedListActivity) {
                    // The TypeToken subclass keeps the generic List element type that Gson needs,
                    // which a plain class literal would lose.
                    val type: Type = object : TypeToken<List<CourseCompletion>>() {}.type
                    // The null default plus the force-unwrap makes this throw if
                    // "unattemptedTestCourses" was never stored.
                    val unattemptedList: List<CourseCompletion> = Gson().fromJson(
                        defaultSharedPref.getString("unattemptedTestCourses", null)!!, type
                    )
                    // Shared with the item click listener, which reads the current list from it
                    val unattemptedListRef = Ref.ObjectRef<List<CourseCompletion>>()
                    unattemptedListRef.element = unattemptedList
                    // map, list and packageDetails start empty, so the subject list adapter is
                    // created with no rows.
                    val map = HashMap<String, List<CourseCompletion>>()
                    val list = ArrayList<String>()
                    val packageDetails = ArrayList<ArrayList<PracticeTests>>()
                    val bottomSheetDialog = BottomSheetDialog(this, StyleIds.AppBottomSheetDialogTheme2)
                    val view = LayoutInflater.from(this).inflate(
                        LayoutIds.bsd_attempt_a_practice_test, null
                    )
                    bottomSheetDialog.setContentView(view)
                    // The sheet is shown here before its lists are filled and shown again at the
                    // end, once both adapters are attached.
                    bottomSheetDialog.show()
                    val rvList = view.findViewById<RecyclerView>(ResourceIds.rvEnrolledCourses2)!!
                    val rvSubjectList = view.findViewById<RecyclerView>(ResourceIds.rvChapterList)
                    val tvTitle = view.findViewById<TextView>(ResourceIds.tv1)
                    tvTitle!!.text = "Practice & Revise"

                    val pendingTestAdapter =
                        PracticeTestAdapter(
                            this, map, list, packageDetails, "", "", false
                        )
                    rvSubjectList!!.adapter = pendingTestAdapter
                    rvSubjectList.layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    rvList.visibility = View.VISIBLE

                    // practiceOpenCount defaults to 0 when nothing is stored.
                    val openCount = defaultSharedPref.getInt("practiceOpenCount", 0)
                    val clTopbar = view.findViewById<ConstraintLayout>(ResourceIds.clTopbar)!!
                    val tvTopbar = view.findViewById<TextView>(ResourceIds.tvfreetests)!!
                    // The free-attempt banner is hidden for subscribers or once the count passes
                    // 4; otherwise the remaining count is 5 - openCount, so an openCount of 2
                    // shows "You've got 3 Free attempts!".
                    if (userCacheManager!!.isSubscribed() || openCount > 4) {
                        clTopbar.visibility = View.INVISIBLE
                        val params = tvTitle.layoutParams as ConstraintLayout.LayoutParams
                        // With the banner invisible, the title's margins are set to zero on its
                        // existing layout params.
                        params.setMargins(0, 0, 0, 0)
                    } else {
                        clTopbar.visibility = View.VISIBLE
                        tvTopbar.text = "You've got ${5 - openCount} Free attempts!"
                    }

                    // The adapter gets the list as it stands now, while the item click listener
                    // gets the holder itself, so it sees any later replacement.
                    val incompleteTestAdapter = AttemptedTestAdapter(
                        this, unattemptedListRef.element, "", CourseItemClickListener(
                            this, unattemptedListRef, bottomSheetDialog
                        )
                    )
                    // The key listener receives both lists, the title and the sheet, so key events
                    // on the sheet can act on those views.
                    bottomSheetDialog.setOnKeyListener(
                        PracticeReviseKeyListener(
                            rvList, rvSubjectList, tvTitle, bottomSheetDialog
                        )
                    )
                    rvList.adapter = incompleteTestAdapter
                    rvList.layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    bottomSheetDialog.show()
                }
            }

            5 ->
                (target as BottomSheetDialog).dismiss()

            6 -> {
                // The join click is logged before the offer dialog is dismissed.
                val tsb = target as SubscriptionPaymentBaseClass.OfferPopupCallback
                tsb.paymentActivity.firebaseAnalytics.logEvent("Sub_offer_applied_popup_join_click", null)
                tsb.paymentActivity.offerDialog.dismiss()
            }

            7 -> {
                with(target as LearnFragmentNew) {
                    // The collapsed state starts with the view-less row shown and the view-more
                    // row hidden, then is adjusted by the course count below.
                    learnViewModel.bindInfinityOption!!.layoutViewLess.visibility = View.VISIBLE
                    learnViewModel.bindInfinityOption!!.layoutViewMore.visibility = View.GONE
                    learnViewModel.firebaseAnalytics.logEvent("Sub_courses_viewless_click", null)
                    // With 5 or fewer courses nothing more changes; with 6 to 9, layoutViewLess on
                    // the object returned by c(this) is hidden; above 9, the label shows the rest,
                    // so 14 courses give "View 5 more".
                    if (learnViewModel.includedCourseSize > 5) {
                        if (learnViewModel.includedCourseSize <= 9) {
                            android.support.v4.media.a.c(this).layoutViewLess.visibility = View.GONE
                        } else {
                            android.support.v4.media.a.c(this).let {
                                it.tvViewMore.text =
                                    String.format(
                                        "View %s more", learnViewModel.includedCourseSize - 9
                                    )
                            }
                        }
                    }
                    android.support.v4.media.a.c(this).tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, DrawableIds.ic_arrow_down, 0
                    )
                    // 9 matches the threshold used above, and notifyDataSetChanged makes the
                    // adapter apply the new cap.
                    includedCoursesAdapter!!.maxVisibleItems = 9
                    includedCoursesAdapter!!.notifyDataSetChanged()
                    // A second event is logged on the same click, after the one at the start of
                    // this case.
                    learnViewModel.firebaseAnalytics.logEvent("Sub_view_less_btn", null)
                }
            }


            8 -> {
                with(target as UpiHelperFragment) {
                    val view = LayoutInflater.from(requireContext()).inflate(
                        LayoutIds.upi_helper, null, false
                    )
                    val closeButtonId = ResourceIds.close_button
                    val closeButton = androidx.compose.animation.core.c.u(closeButtonId, view) as ImageView?
                    if (closeButton == null) {
                        val resourceName = view.resources.getResourceName(closeButtonId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    // The cast assumes the inflated layout's root is a RelativeLayout and throws
                    // otherwise.
                    val layout = view as RelativeLayout
                    // Handed to the close button's listener so it can dismiss the popup
                    val popupWindow = Ref.ObjectRef<PopupWindow>()
                    // The popup fills the screen and is created focusable.
                    popupWindow.element = PopupWindow(
                        layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
                    )
                    closeButton.setOnClickListener(
                        ViewClickListener(popupWindow, 6)
                    )
                    // The popup is centred over binding.parentLayout with no offset.
                    popupWindow.element.showAtLocation(binding.parentLayout, Gravity.CENTER, 0, 0)
                }
            }

            9 ->
                (target as Dialog).dismiss()

            10 ->
                AnalysisFragNewKot.onViewClick(target as AnalysisFragNewKot, view)

            11 -> {
                val emailAlertDialog =
                    CommonDialog(target as EditProfileActivityKot)
                // The dialog is shown with no title, the email message and an "Okay" button.
                emailAlertDialog.show(
                    null,
                    "Please verify your email before you change it",
                    "Okay",
                    false,
                    androidx.activity.result.d()
                )
            }
        }
    }
}

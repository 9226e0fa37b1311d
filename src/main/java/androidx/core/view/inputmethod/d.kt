/*
 * Wraps one target that each callback casts to the type it expects: the courses fragment for
 * course clicks, an OTP callback holder for resends, a results fragment for test clicks, and the
 * phone-verify activity for number validity. Course clicks tell the host activity about the chosen
 * course and swap in a test list for it. Test clicks open a bottom sheet of actions for the chosen
 * test, and the other two callbacks update views. Only the callback matching the wrapped target
 * can run, since any other cast fails.
 */
package androidx.core.view.inputmethod

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.j
import androidx.preference.PreferenceManager
import com.valmerix.DrawableIds
import com.valmerix.StyleIds
import com.valmerix.activity.OTPInputActivity
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.adapter.TestListAdapter
import com.valmerix.adapterk.SheetOptionClickListener
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ItemBinding
import com.valmerix.datamodels.Test
import com.valmerix.fragment.CoursesForTestFragment
import com.valmerix.fragment.TestFragment
import com.valmerix.fragment.OpenTestClickListener
import com.valmerix.fragment.ResultData
import com.valmerix.ui.activities.DiscusQuestionsActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hbb20.CountryCodePicker
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class d : CommonDialog.Callback, CountryCodePicker.PhoneNumberValidityChangeListener, CourseListAdapter.OnCourseClickListener,
    TestListAdapter.OnTestClickListener, ReadOnlyProperty<Any, Any> {
    /**
     * Set once; its type decides which callbacks can run without a ClassCastException.
     */
    val target: Any

    constructor(target: Any) {
        this.target = target
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Any {
        return target
    }

    override fun onCourseClick(position: Int) {
        val it = target as CoursesForTestFragment
        // Negative positions are ignored, and positions past the list end are skipped below.
        if (-1 < position) {
            val mCourseArrayList = it.courseList
            try {
                // The fragment's context must be a DiscusQuestionsActivity; any exception in this
                // block, a failed cast included, is printed and swallowed.
                if (position < mCourseArrayList.size) {
                    (it.requireContext() as DiscusQuestionsActivity).selectCourse(
                        mCourseArrayList[position].getTitle(),
                        mCourseArrayList[position]
                    )
                    it.firebaseAnalytics.logEvent("Discuss_hdrQues_Course_Course_click", null)
                    val cid = mCourseArrayList[position].getCourseId()
                    val bundle = Bundle()
                    bundle.putString("courseId", cid)
                    // Replaces this fragment in its own container with a TestFragment given the
                    // course id, and adds the change to the back stack so back returns to the
                    // course list.
                    it.parentFragmentManager.beginTransaction().replace(it.id, TestFragment::class.java, bundle).addToBackStack(null).commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun b() {
        // Shows the timer, restarts the countdown and hides the resend view; the timer and resend
        // view must already be set, or !! throws.
        val it = target as OTPInputActivity.OtpCallback
        it.activity.timerView.setVisibility(View.VISIBLE)
        it.activity.countDownTimer!!.start()
        it.activity.resendView!!.visibility = View.GONE
    }

    override fun onTestItemSelected(position: Int) {
        val it = target as ResultData
        // Without a network the method calls j.C and returns early, so no analytics event is
        // logged.
        if (!CommonUtil.isNetworkAvailable(it.requireActivity())) {
            j.C(it.requireActivity())
            return
        }
        // A position of -1 or one out of range skips the sheet, but the click is still logged
        // below.
        if (it.activity != null && position != -1 && position < it.testList.size) {
            val test: Test = it.testList[position]
            // Both values fall back to "0" when missing from the default preferences.
            val catId = PreferenceManager.getDefaultSharedPreferences(it.requireActivity()).getString("catId", "0")
            val catName = PreferenceManager.getDefaultSharedPreferences(it.requireActivity()).getString("catName", "0")
            val dialog =
                BottomSheetDialog(it.requireActivity(), StyleIds.AppBottomSheetDialogTheme3)
            val binding: ItemBinding =
                ItemBinding.inflate(it.layoutInflater)
            dialog.setContentView(binding.root as RelativeLayout)
            val primaryAction = binding.primaryAction as TextView
            // Clears all four compound drawables on the primary action when icons are hidden.
            if (it.hideIcons) {
                primaryAction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            primaryAction.setOnClickListener(OpenTestClickListener(dialog, test, it, catId, catName))
            val clickListener = SheetOptionClickListener(dialog, it, test, 1)
            (binding.secondaryAction as TextView).setOnClickListener(clickListener)
            try {
                // The sheet is shown only while the activity is neither finishing nor destroyed,
                // and any exception from showing it is ignored.
                if (!it.requireActivity().isFinishing && !it.requireActivity().isDestroyed) {
                    dialog.show()
                }
            } catch (ignored: Exception) {
            }
        }
        if (it.activity != null) it.firebaseAnalytics!!.logEvent("Profile_MyActivity_attempted_click", null)
    }


    override fun onValidityChanged(enabled: Boolean) {
        // The continue button switches between a blue and a grey rounded background as the phone
        // number becomes valid or invalid.
        if (enabled) (target as PhoneVerifyActivity).binding.continueButton.setBackgroundResource(DrawableIds.button_rounded_corner_blue_5dp)
        else (target as PhoneVerifyActivity).binding.continueButton.setBackgroundResource(
            DrawableIds.btn_common_rounded_corner_grey_4
        )
    }
}

/*
 * Adapts two untyped constructor values into either a scroll listener or an item-click listener,
 * casting them to the types the chosen callback needs. As a scroll listener, first is a
 * PracticeReviseActivity and second a one-element IntArray that acts as a shown flag kept across
 * scroll events, so slide-in and slide-out alternate instead of repeating. As an item listener,
 * first is a list and second a LearnFragmentNew, both passed to an IncludedCourseClickListener
 * built with code 1.
 */
package androidx.lifecycle.viewmodel.compose

import android.os.Build
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.i
import androidx.profileinstaller.j
import com.valmerix.R
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Course
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.DiscussNavigator

class a(val first: Any?, val second: Any?) : NestedScrollView.OnScrollChangeListener, ItemClickListener {

    // Slides the plans card in when scrolling down and out when scrolling up.
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = first as PracticeReviseActivity
        val shown = second as IntArray
        if (!activity.viewPlansDisabled) {
            // Needs a downward move of more than 10 pixels since the last event while the flag is
            // 0; for example oldScrollY 100 to scrollY 115 shows the card, but 100 to 108 does
            // not.
            if (scrollY > oldScrollY && scrollY - oldScrollY > 10 && shown[0] == 0) {
                shown[0] = 1
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getBinding().cardViewPlans.setCardBackgroundColor(activity.getColor(R.color.course_card))
                }
                activity.getBinding().tvViewPlans.setPadding(50, 20, 50, 20)
                activity.getBinding().tvViewPlans.setText(activity.getString(R.string.view_plans))
                (activity.getBinding().cardViewPlans as CardView).setVisibility(View.VISIBLE)
                activity.getBinding().cardViewPlans.setCardElevation(0.0f)
                activity.getBinding().cardViewPlans.setTranslationZ(1000.0f)
                // Starts the card offset by its own height so the 300 ms animation below slides it
                // up into place.
                activity.getBinding().cardViewPlans.setTranslationY(activity.getBinding().cardViewPlans.getHeight().toFloat())
                activity.getBinding().cardViewPlans.animate().translationZ(100.0f).translationY(0.0f).setDuration(300).start()
                val darkMode = CommonUtil.getDarkModeSetting(activity)
                // The shadow view is shown only when the dark-mode setting contains neither
                // dark_mode_yes nor dark_mode_system, ignoring case.
                if (!darkMode.contains("dark_mode_yes", true) && !darkMode.contains("dark_mode_system", true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        activity.getBinding().viewShadow.setBackground(activity.getDrawable(R.drawable.add_exam_shadow))
                    } else {
                        activity.getBinding().viewShadow.setBackground(activity.resources.getDrawable(R.drawable.add_exam_shadow))
                    }
                    activity.getBinding().viewShadow.setVisibility(View.VISIBLE)
                } else {
                    activity.getBinding().viewShadow.setVisibility(View.GONE)
                }
                activity.getBinding().viewShadow.animate().translationZ(100.0f).translationY(0.0f).setDuration(300).start()
            } else if (scrollY < oldScrollY && oldScrollY - scrollY > 10 && shown[0] == 1) {
                shown[0] = 0
                // Both exit animations last 400 ms, and each end action runs only after its
                // animation finishes.
                activity.getBinding().cardViewPlans.animate().translationY(activity.getBinding().cardViewPlans.getHeight().toFloat()).setDuration(400).withEndAction(i(activity, 5)).start()
                activity.getBinding().viewShadow.animate().translationY(activity.getBinding().cardViewPlans.getHeight().toFloat()).setDuration(400).withEndAction(j(activity, 2)).start()
            }
        }
    }

    override fun onItemClick(position: Int, view: View?) {
        com.valmerix.activity.IncludedCourseClickListener(1, second as LearnFragmentNew, first as List<*>).onItemClick(position, view)
    }
}

/*
 * Routes sidebar clicks on HomeActivity by the clickType fixed at construction: 0 opens
 * JoinNewCourseActivity with an explore bundle when online, and every other value opens a
 * dark-mode picker dialog. The picker pre-checks the radio that matches the stored dark-mode
 * setting. Later changes go to DarkModeCheckedChangeListener together with the system
 * UiModeManager. The built dialog is kept in activity.dialog so ViewClickDispatcher2 can close it.
 * Both paths overwrite activity.sidebarEventName, so the activity holds the name of the last
 * sidebar action.
 */
package com.valmerix.home

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.compose.foundation.layout.Y
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.ViewClickDispatcher2
import com.valmerix.databinding.DarkModeDialogBinding
import com.valmerix.util.CommonUtil

/**
 * clickType picks the branch on every click: 0 for explore, and any other value, negatives
 * included, for the dark-mode dialog.
 */
class ExploreNightModeClickListener(val activity: HomeActivity, val clickType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val activity= activity
        when(clickType){
            0->{
                // When offline, only j.C is called with the activity, and no event is logged and
                // no screen opens.
                if(!CommonUtil.isOnline(activity)){
                    androidx.appcompat.widget.j.C(activity)
                }else {
                    Y.f(activity, "sb_explore_courses", null)
                    activity.sidebarEventName = "sb_Explore_Courses"
                    // bundle preset with the explore flags
                    val bundle = androidx.compose.foundation.text.g.g(
                        "isOpenedFromExplore", "default_selection", true, false
                    )
                    // These flags are added on top of the preset bundle, so they travel in the
                    // same extras.
                    bundle.putBoolean("show_all_courses", true)
                    bundle.putBoolean("show_category_courses", true)
                    // defaultPreferences must be non-null or the !! throws, and a missing
                    // ISEXPLORE_API_CALL key passes false.
                    bundle.putBoolean(
                        "is_explore_api_call",
                        activity.getHomeViewModel().defaultPreferences!!
                            .getBoolean("ISEXPLORE_API_CALL", false)
                    )
                    activity.startActivity(
                        Intent(
                            activity, JoinNewCourseActivity::class.java
                        ).putExtras(bundle)
                    )
                }
            }
            else->{
                activity.sidebarEventName = "sb_Night_Mode"
                // sidebarEventName was assigned on the line above, so this !! cannot fail.
                activity.getHomeViewModel().firebaseAnalytics.logEvent(
                    activity.sidebarEventName!!, null
                )
                val binding: DarkModeDialogBinding =
                    DarkModeDialogBinding.inflate(activity.getLayoutInflater())
                val darkMode: String? =CommonUtil.getDarkModeSetting(activity)
                // A null setting, or any string other than the three known ones, leaves every
                // radio unchecked.
                if (null != darkMode) {
                    when (darkMode) {
                        "dark_mode_no" -> binding.noRadio.setChecked(true)

                        "dark_mode_yes" -> binding.yesRadio.setChecked(true)

                        "dark_mode_system" -> binding.systemRadio.setChecked(true)

                        else -> {}
                    }
                }
                val uiModeManager =
                    activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                // The listener is attached only after the initial radio is checked, so the
                // pre-selection does not trigger a mode change.
                binding.radioGroup.setOnCheckedChangeListener(
                    DarkModeCheckedChangeListener(activity, uiModeManager)
                )
                val darkModeDialog =
                    androidx.appcompat.app.AlertDialog.Builder(activity)
                darkModeDialog.setView(binding.rootView)
                activity.dialog = darkModeDialog.create()
                // The close handler is given the dialog instance itself, so create() must run
                // first.
                binding.tvClose.setOnClickListener(ViewClickDispatcher2(activity.dialog!!, 9))
                try {
                    // Showing is skipped for a finishing or destroyed activity. Any exception from
                    // show or window setup is swallowed, and the view event is then not logged.
                    if (!activity.isFinishing && !activity.isDestroyed()) {
                        (activity.dialog)?.show()
                        if ((activity.dialog)?.window != null) {
                            // A default ColorDrawable is transparent, and the 20-pixel inset on
                            // every side leaves a clear margin around the dialog content.
                            val back = ColorDrawable()
                            val inset = InsetDrawable(back, 20)
                            (activity.dialog)?.window!!.setBackgroundDrawable(inset)
                        }
                        // Logged only after the dialog was actually shown.
                        activity.getHomeViewModel().firebaseAnalytics
                            .logEvent("App_dark_mode_view", null)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}

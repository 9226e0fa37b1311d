/*
 * Maps the checked radio button to one of three preference strings, and that string drives every
 * later step: the stored preference, the analytics event name and, on Android 12 and later, the
 * UiModeManager night mode.
 */
package com.valmerix.home

import android.app.UiModeManager
import android.os.Build
import android.widget.RadioGroup
import com.valmerix.R
import com.valmerix.util.CommonUtil

/** The dark-mode chooser: saves the choice, applies it to the app and closes the dialog. */
class DarkModeCheckedChangeListener(private val activity: HomeActivity, private val uiModeManager: UiModeManager) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // A cleared group reports -1, which like any other unknown id falls to following the
        // system.
        val setting = when (checkedId) {
            R.id.yesRadio -> "dark_mode_yes"
            R.id.noRadio -> "dark_mode_no"
            else -> "dark_mode_system"
        }
        CommonUtil.setDarkModePreference(activity, setting)
        // The event name is built from the setting, e.g. "App_dark_mode_yes" for the Yes button.
        activity.getHomeViewModel().firebaseAnalytics.logEvent("App_$setting", null)
        activity.dialog?.dismiss()
        // setApplicationNightMode exists only from API 31 (S); below that only the stored
        // preference and setupActivity act.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager.setApplicationNightMode(
                when (setting) {
                    "dark_mode_yes" -> UiModeManager.MODE_NIGHT_YES
                    "dark_mode_no" -> UiModeManager.MODE_NIGHT_NO
                    else -> UiModeManager.MODE_NIGHT_AUTO
                }
            )
        }
        CommonUtil.setupActivity(activity)
    }
}

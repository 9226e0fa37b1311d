/*
 * Handles the dark-mode radio group. For each of its three options it logs an analytics event,
 * saves the choice as a preference and applies it. It then dismisses the activity's dialog.
 */
package com.valmerix.ui.activities

class ThemeRadioListener(
        private val activity: EditProfileActivityKot,
        private val uiManager: android.app.UiModeManager
) : android.widget.RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: android.widget.RadioGroup, checkedId: Int) {
        // The three checks are separate ifs. An id that matches none of them skips all three and
        // still reaches the dismiss below.
        if (checkedId == com.valmerix.ResourceIds.rbYes) {
            activity.firebaseAnalytics!!.logEvent("App_dark_mode_on", null)
            com.valmerix.util.CommonUtil.setDarkModePreference(activity, "dark_mode_yes")
            // The yes and no choices go through activity.applyTheme, while follow-system sets
            // AppCompat's default night mode directly.
            activity.applyTheme("dark_mode_yes")
        }
        if (checkedId == com.valmerix.ResourceIds.rbNo) {
            activity.firebaseAnalytics!!.logEvent("App_dark_mode_off", null)
            com.valmerix.util.CommonUtil.setDarkModePreference(activity, "dark_mode_no")
            activity.applyTheme("dark_mode_no")
        }
        if (checkedId == com.valmerix.ResourceIds.rbFollowSystem) {
            activity.firebaseAnalytics!!.logEvent("App_dark_mode_system", null)
            com.valmerix.util.CommonUtil.setDarkModePreference(activity, "dark_mode_system")
            // Only on Android 12 (API 31) and later is uiManager passed to the call below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                androidx.compose.ui.graphics.k0.b(uiManager)
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        }
        // dialog is force-unwrapped here, as firebaseAnalytics is above, so either one being null
        // throws NullPointerException.
        activity.dialog!!.dismiss()
    }
}

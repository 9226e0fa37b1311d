/*
 * Applies the language picked in a bottom sheet, closes the sheet, relaunches the splash screen,
 * adjusts a stored launch counter and finishes this activity.
 */
package com.valmerix.ui.activities

class LanguageClickListener(
        private val checkIdSelect: kotlin.jvm.internal.Ref.IntRef,
        private val activity: EditProfileActivityKot,
        private val languageSheet: com.google.android.material.bottomsheet.BottomSheetDialog,
        private val prefs: android.content.SharedPreferences
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // checkIdSelect is a shared holder, so the value read here is whatever was last stored in
        // it. Any value other than 0 or 1 leaves the locale unchanged, but the restart still
        // happens.
        when (checkIdSelect.element) {
            0 -> com.valmerix.util.LocaleHelper.setLocale(activity, "en")
            1 -> com.valmerix.util.LocaleHelper.setLocale(activity, "hi")
        }
        languageSheet.dismiss()
        activity.startActivity(android.content.Intent(activity, com.valmerix.activity.SplashScreenActivity::class.java))
        // When launch_count is absent it is read as 0, so the stored value becomes -1. commit
        // writes synchronously before finish runs.
        val l = prefs.getLong("launch_count", 0L) - 1
        prefs.edit().putLong("launch_count", l).commit()
        activity.finish()
    }
}

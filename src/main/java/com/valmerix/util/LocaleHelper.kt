package com.valmerix.util

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/** The app's chosen language, kept in the default preferences and applied to each screen. */
object LocaleHelper {
    const val LANGUAGE_KEY = "app_language"

    /** Saves [language] (such as "en" or "hi") and applies it to [context] at once. */
    @JvmStatic
    fun setLocale(context: Context, language: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).apply()
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /** The saved language, or null when none was chosen. */
    @JvmStatic
    fun getLanguage(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, null)
}

package com.valmerix.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object ContextWrapperUtil {
    /** A context for a new screen that uses the language saved by [LocaleHelper]. */
    @JvmStatic
    fun wrap(base: Context): Context {
        val language = LocaleHelper.getLanguage(base) ?: return base
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}

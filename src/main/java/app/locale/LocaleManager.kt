package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.ht.calclock.data.AppConfig
import com.ht.calclock.util.LanguageOptions
import java.util.Locale

/**
 * The app's chosen language. AppConfig.language holds the id of one LanguageOptions entry; while it
 * is empty or names no entry, the system locale is used.
 */
object LocaleManager {

    @JvmStatic
    fun getLocale(context: Context): Locale {
        val language = AppConfig.language
        return LanguageOptions.getLanguages(context).firstOrNull { it.id == language }?.locale
            ?: Resources.getSystem().configuration.localeCompat
    }

    /**
     * Returns a context whose resources, layout direction and default locale follow [getLocale].
     */
    @JvmStatic
    fun updateContext(context: Context): Context {
        val locale = getLocale(context)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}

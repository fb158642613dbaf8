/*
 * Reads the primary Locale from a Context or a Configuration, choosing the accessor that matches
 * the running API level.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * Gets current locale from context instance
 * @return [Context] instance locale
 */
internal val Context.locale: Locale
    get() = resources.configuration.localeCompat


internal val Configuration.localeCompat: Locale
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From API 24 (N) onward, the first entry of the locale list is the primary locale.
        locales.get(0)
    } else {
        @Suppress("DEPRECATION")
        locale
    }


internal fun Configuration.setLocale(locale: Locale) {
    setLocale(locale)
}

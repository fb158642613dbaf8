/*
 * Each method hands its context to LocaleManager.updateContext. wrap and wrapWithLocale return the
 * resulting Context, while applyLocale discards it.
 */
package app.locale

import android.content.Context

public class LocaleContextWrapper {
    public fun wrap(base: Context): Context {
        return LocaleManager.updateContext(base)
    }

    public fun wrapWithLocale(context: Context): Context {
        return LocaleManager.updateContext(context)
    }

    public fun applyLocale(context: Context) {
        LocaleManager.updateContext(context)
    }
}

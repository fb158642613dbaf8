/*
 * Builds Locale objects from bare language tags for the languages listed here. Each function
 * parses its tag on every call and returns a locale with no country or script.
 */
package app.locale

import java.util.Locale

/**
 * Locales that java.util.Locale has no constant for, one per language tag.
 */
object LocaleSource {
    /**
     * Arabic, Persian and Urdu are written right to left, so LocaleManager.updateContext turns the
     * layout direction around for them.
     */
    fun arabic(): Locale = Locale.forLanguageTag("ar")
    fun persian(): Locale = Locale.forLanguageTag("fa")
    fun urdu(): Locale = Locale.forLanguageTag("ur")
    fun spanish(): Locale = Locale.forLanguageTag("es")
    fun portuguese(): Locale = Locale.forLanguageTag("pt")
    fun russian(): Locale = Locale.forLanguageTag("ru")
    /**
     * Filipino has no two-letter ISO 639-1 code, so the three-letter tag fil is used.
     */
    fun filipino(): Locale = Locale.forLanguageTag("fil")
    fun hindi(): Locale = Locale.forLanguageTag("hi")
    fun belarusian(): Locale = Locale.forLanguageTag("be")
    fun danish(): Locale = Locale.forLanguageTag("da")
    fun dutch(): Locale = Locale.forLanguageTag("nl")
    fun finnish(): Locale = Locale.forLanguageTag("fi")
    fun greek(): Locale = Locale.forLanguageTag("el")
    fun hungarian(): Locale = Locale.forLanguageTag("hu")
    fun malay(): Locale = Locale.forLanguageTag("ms")
    fun nepali(): Locale = Locale.forLanguageTag("ne")
    fun polish(): Locale = Locale.forLanguageTag("pl")
    fun slovak(): Locale = Locale.forLanguageTag("sk")
    fun swedish(): Locale = Locale.forLanguageTag("sv")
    fun thai(): Locale = Locale.forLanguageTag("th")
    fun vietnamese(): Locale = Locale.forLanguageTag("vi")
}

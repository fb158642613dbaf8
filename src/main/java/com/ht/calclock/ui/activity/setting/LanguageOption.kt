package com.ht.calclock.ui.activity.setting

import java.util.Locale

/**
 * One row of the language list: [name] is shown, [id] is what AppConfig.language stores.
 */
data class LanguageOption(val name: String, val id: String, val locale: Locale)

/*
 * Builds the fixed list of languages that a settings screen can offer, pairing each one's display
 * name and identifier, both read from string resources, with the java.util.Locale to apply when it
 * is picked. A caller passes a Context and gets back a new list of 46 LanguageOption entries in a
 * set order, English first and Vietnamese last. Nothing is cached or shared between calls, so the
 * names and identifiers reflect whatever resources that Context resolves at the moment of the
 * call.
 */
package com.ht.calclock.util

import app.locale.LocaleSource
import com.ht.calclock.R
import com.ht.calclock.ui.activity.setting.LanguageOption
import android.content.Context
import java.util.Locale

/**
 * getLanguages resolves every name and id through context.getString, so all referenced string
 * resources must exist or that call throws Resources.NotFoundException before any list is
 * returned. Locales come from three sources: built-in Locale constants such as Locale.TAIWAN,
 * Locale.forLanguageTag for plain language tags, and LocaleSource factory calls. Indonesian and
 * Hebrew use the older ISO 639 codes "in" and "iw" rather than "id" and "he". The Locale
 * constructor uppercases the country, so Locale("in", "id") carries country "ID". Simplified
 * Chinese and the Hong Kong and Taiwan entries differ only by Locale, so callers can tell them
 * apart by id or Locale.
 */
object LanguageOptions {

    /**
     * 언어 옵션 목록 생성.
     * @return 언어 옵션 목록
     */
    fun getLanguages(context: Context): List<LanguageOption> = listOf(
        LanguageOption(
            name = context.getString(R.string.lang_english),
            id = context.getString(R.string.english),
            locale = Locale.ENGLISH
        ),
        LanguageOption(
            name = context.getString(R.string.lang_arabic),
            id = context.getString(R.string.arabic),
            locale = LocaleSource.arabic()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_persian),
            id = context.getString(R.string.persian),
            locale = LocaleSource.persian()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_urdu),
            id = context.getString(R.string.urdu),
            locale = LocaleSource.urdu()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_spanish),
            id = context.getString(R.string.spanish),
            locale = LocaleSource.spanish()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_portuguese),
            id = context.getString(R.string.portuguese),
            locale = LocaleSource.portuguese()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_french),
            id = context.getString(R.string.french),
            locale = Locale.FRENCH
        ),
        LanguageOption(
            name = context.getString(R.string.lang_german),
            id = context.getString(R.string.german),
            locale = Locale.GERMAN
        ),
        LanguageOption(
            name = context.getString(R.string.lang_russian),
            id = context.getString(R.string.russian),
            locale = LocaleSource.russian()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_filipino),
            id = context.getString(R.string.filipino),
            locale = LocaleSource.filipino()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_indonesian),
            id = context.getString(R.string.indonesian),
            locale = Locale("in", "id")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_burmese),
            id = context.getString(R.string.burmese),
            locale = Locale.forLanguageTag("my")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_hindi),
            id = context.getString(R.string.hindi),
            locale = LocaleSource.hindi()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_punjabi),
            id = context.getString(R.string.punjabi),
            locale = Locale.forLanguageTag("pa")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_simplified_chinese),
            id = context.getString(R.string.simplified_chinese),
            locale = Locale.SIMPLIFIED_CHINESE
        ),
        LanguageOption(
            name = context.getString(R.string.lang_traditional_chinese_hk),
            id = context.getString(R.string.traditional_chinese_hk),
            locale = Locale("zh", "HK")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_traditional_chinese_tw),
            id = context.getString(R.string.traditional_chinese_tw),
            locale = Locale.TAIWAN
        ),
        LanguageOption(
            name = context.getString(R.string.lang_azerbaijani),
            id = context.getString(R.string.azerbaijani),
            locale = Locale.forLanguageTag("az")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_bengali),
            id = context.getString(R.string.bengali),
            locale = Locale.forLanguageTag("bn")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_belarusian),
            id = context.getString(R.string.belarusian),
            locale = LocaleSource.belarusian()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_czech),
            id = context.getString(R.string.czech),
            locale = Locale.forLanguageTag("cs")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_danish),
            id = context.getString(R.string.danish),
            locale = LocaleSource.danish()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_dutch),
            id = context.getString(R.string.dutch),
            locale = LocaleSource.dutch()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_finnish),
            id = context.getString(R.string.finnish),
            locale = LocaleSource.finnish()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_greek),
            id = context.getString(R.string.greek),
            locale = LocaleSource.greek()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_gujarati),
            id = context.getString(R.string.gujarati),
            locale = Locale.forLanguageTag("gu")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_hebrew),
            id = context.getString(R.string.hebrew),
            locale = Locale.forLanguageTag("iw")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_hungarian),
            id = context.getString(R.string.hungarian),
            locale = LocaleSource.hungarian()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_italian),
            id = context.getString(R.string.italian),
            locale = Locale.ITALIAN
        ),
        LanguageOption(
            name = context.getString(R.string.lang_japanese),
            id = context.getString(R.string.japanese),
            locale = Locale.JAPANESE
        ),
        LanguageOption(
            name = context.getString(R.string.lang_kazakh),
            id = context.getString(R.string.kazakh),
            locale = Locale.forLanguageTag("kk")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_khmer),
            id = context.getString(R.string.khmer),
            locale = Locale.forLanguageTag("km")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_korean),
            id = context.getString(R.string.korean),
            locale = Locale.KOREAN
        ),
        LanguageOption(
            name = context.getString(R.string.lang_malay),
            id = context.getString(R.string.malay),
            locale = LocaleSource.malay()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_malayalam),
            id = context.getString(R.string.malayalam),
            locale = Locale.forLanguageTag("ml")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_marathi),
            id = context.getString(R.string.marathi),
            locale = Locale.forLanguageTag("mr")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_nepali),
            id = context.getString(R.string.nepali),
            locale = LocaleSource.nepali()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_norwegian),
            id = context.getString(R.string.norwegian),
            locale = Locale.forLanguageTag("no")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_polish),
            id = context.getString(R.string.polish),
            locale = LocaleSource.polish()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_slovak),
            id = context.getString(R.string.slovak),
            locale = LocaleSource.slovak()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_swahili),
            id = context.getString(R.string.swahili),
            locale = Locale.forLanguageTag("sw")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_swedish),
            id = context.getString(R.string.swedish),
            locale = LocaleSource.swedish()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_tamil),
            id = context.getString(R.string.tamil),
            locale = Locale.forLanguageTag("ta")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_telugu),
            id = context.getString(R.string.telugu),
            locale = Locale.forLanguageTag("te")
        ),
        LanguageOption(
            name = context.getString(R.string.lang_thai),
            id = context.getString(R.string.thai),
            locale = LocaleSource.thai()
        ),
        LanguageOption(
            name = context.getString(R.string.lang_vietnamese),
            id = context.getString(R.string.vietnamese),
            locale = LocaleSource.vietnamese()
        )
    )
}

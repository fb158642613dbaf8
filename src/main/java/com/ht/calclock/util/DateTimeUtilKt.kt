/*
 * Formats dates, times and durations as display strings, using the locale from LocaleManager for
 * the app context. Dates from today show a localized "Today" label or a clock time, and older
 * dates show a month-day form. formatTimestamp adds an English ordinal suffix through
 * ordinalSuffix.
 */
package com.ht.calclock.util

import android.content.Context
import com.ht.calclock.App
import com.ht.calclock.R
import app.locale.LocaleManager
import java.text.SimpleDateFormat
import java.util.Locale

// Returns the ordinal suffix (st, nd, rd, th) for the day
fun ordinalSuffix(day: Int): String {
    // The teens fall through to "th", so 11, 12 and 13 give "11th", "12th" and "13th".
    return when (day) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }
}

// Formats a duration in milliseconds as mm:ss
fun formatDuration(ms: Long?): String {
    if (ms == null) {
        return "00:00"
    }
    // Integer division drops leftover milliseconds: 125999 ms gives 125 s, which formats as
    // "02:05".
    val totalSeconds = ms / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format(LocaleManager.getLocale(App.getAppContext()), "%02d:%02d", minutes, seconds)

}

// Formats a date into a label like "Today" or "MMM d, yyyy"
fun formatDateLabel(ms: Long?, context: Context): String {
    // 获取当前日期和传入日期的年月日
    val currentDate = System.currentTimeMillis()
    val isToday = DateHelper.isSameDayMillis(ms, currentDate)
    return if (isToday) {
        context.getString(R.string.history_today)  // Return "Today" localized string
    } else {
        val formatter = SimpleDateFormat("MMM d, yyyy", LocaleManager.getLocale(App.getAppContext()))
        if (ms == null) "" else formatter.format(ms)
    }
}

fun Long.toDateString(context: Context): String = formatDateLabel(this, context)

fun formatTimestamp(timestamp: Long): String {
    // Yesterday is treated like today, so a timestamp from yesterday shows only its HH:mm time,
    // with no date.
    val isSameDay = DateHelper.isSameDay(timestamp)||DateHelper.isYesterday(timestamp)
    val locale =  LocaleManager.getLocale(App.getAppContext())
    val pattern = if (isSameDay) "HH:mm" else "MMM dd"
    val dateFormat = java.text.SimpleDateFormat(pattern, locale)
    val dateStr = dateFormat.format(timestamp)

    // 英文环境下且非同一天才加后缀
    if (locale == Locale.ENGLISH && !isSameDay) {
        // The day is read from a Calendar in the default time zone. For example, "MMM dd" gives
        // "Mar 02", and day 2 turns it into "Mar 02nd". The suffix is added only when the locale
        // equals Locale.ENGLISH exactly.
        val day = java.util.Calendar.getInstance().apply { this.timeInMillis = timestamp }.get(java.util.Calendar.DAY_OF_MONTH)
        val suffix = ordinalSuffix(day)
        return "$dateStr$suffix"
    }

    return dateStr
}

fun Int.padTwoDigits(): String {
    // 7 becomes "07", while -3 and 12 stay "-3" and "12".
    return if (this >= 0 && this < 10) "0$this" else this.toString()
}

package com.ht.calclock.util;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Calendar;
import java.util.TimeZone;

@StabilityInferred(parameters = 1)
public final class DateHelper {
    /**
     * Both constructors do nothing, so the shared instance holds no state.
     */
    public static final DateHelper INSTANCE = new DateHelper(0);
    public DateHelper() {}

    /**
     * Compares local day numbers (each time shifted by the default time zone's offset), and either
     * null gives false. In UTC, 86,399,999 and 86,400,000 fall on days 0 and 1.
     */
    public static boolean isSameDayMillis(Long day1, Long day2) {
        TimeZone zone = TimeZone.getDefault();
        return ((day1 != null && day2 != null)
                && (((day1 + zone.getOffset(day1)) / (24 * 60 * 60 * 1000)) == ((day2 + zone.getOffset(day2)) / (24 * 60 * 60 * 1000))));
    }

    // 判断是否是同一年
    public static boolean isSameYear(long dateMillis) {
        // Calendars use the default time zone, so the result shifts with it.
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(System.currentTimeMillis());
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(dateMillis);
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR);
    }

    // 判断是否是同一天
    public static boolean isSameDay(long dateMillis) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(System.currentTimeMillis());
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(dateMillis);
        // Day of year repeats every year, so the year must match too.
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) &&
                calendarA.get(Calendar.DAY_OF_YEAR) == calendarB.get(Calendar.DAY_OF_YEAR);
    }

    // 判断是否是昨天
    public static boolean isYesterday(long dateMillis) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(System.currentTimeMillis());
        // step back one day so the comparison also works across a year boundary
        calendarA.add(Calendar.DAY_OF_YEAR, -1);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(dateMillis);
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) &&
                calendarA.get(Calendar.DAY_OF_YEAR) == calendarB.get(Calendar.DAY_OF_YEAR);
    }

    public DateHelper(int i) {}
}

package com.cyvodex.ad;

import java.util.Calendar;

/**
 * Date helpers of the month calendar view.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Today, at midnight. */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        normalize(calendar);
        return calendar;
    }

    /** Clears the time of day, so dates compare by day only. */
    public static void normalize(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** The month's name from monthNames (January first) followed by the year, e.g. "March 2026". */
    public static String getMonthAndYear(String[] monthNames, Calendar calendar) {
        return monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
    }
}

package com.cyvodex.ad;

/**
 * Listener for taps on a day of the month grid, handed through CustomCalendarView to its pager
 * adapter.
 */
public interface OnDayClickListener {
}

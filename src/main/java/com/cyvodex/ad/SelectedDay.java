package com.cyvodex.ad;

/**
 * The day selected in the month grid, kept by the calendar pager adapter.
 */
public class SelectedDay {
}

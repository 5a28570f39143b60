package com.cyvodex.ad

import android.content.Context
import com.tallerio.application.R

object OpeningHoursFormatter {
    /**
     * The text of one day's opening hours from the back end's value: "wholeDay" and "closed" are
     * words, a range such as "07:00-22:00" is shown as it is; a blank value gives null.
     */
    fun formatHours(context: Context, hours: String): String? = when {
        hours.isBlank() -> null
        hours.equals(WHOLE_DAY, ignoreCase = true) -> context.getString(R.string.opening_hours_whole_day)
        hours.equals(CLOSED, ignoreCase = true) -> context.getString(R.string.opening_hours_closed)
        else -> hours.replace("-", " – ")
    }

    private const val WHOLE_DAY = "wholeDay"
    private const val CLOSED = "closed"
}

package com.cyvodex.ad

import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * Dates come as yyyy-MM-dd; a date is outdated once the day after it has begun. An unreadable date
 * is not outdated.
 */
object DateValidator {
    fun isOutdated(date: String): Boolean = try {
        LocalDate.parse(date.take(10)).isBefore(LocalDate.now())
    } catch (e: DateTimeParseException) {
        false
    }
}

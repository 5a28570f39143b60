/*
 * Fetches calendar data from the API and turns each day into a CalendarItem, keeping only days at
 * or after local midnight today. Each public suspend method makes a fresh API call and then picks
 * one mapping: a capped list padded with today and tomorrow, a full sorted list, or at most the
 * first two entries. Today and tomorrow come from Calendar.getInstance in the device time zone.
 * They are matched by exact millisecond equality, so a day counts only when its date falls exactly
 * on local midnight.
 */
package com.tallerio.application.modules.calendar

import android.content.res.Resources
import com.tallerio.application.R
import com.tallerio.application.api.CalendarData
import com.tallerio.application.data.model.CalendarItem
import com.cyvodex.ad.CalendarApi
import com.cyvodex.ad.CalendarSource
import androidx.annotation.VisibleForTesting
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarRepositoryImpl(
    private val api: CalendarApi,
    private val resources: Resources
) : CalendarSource {

    override suspend fun getUpcomingItems(): List<CalendarItem> {
        val data = api.getCalendar()
        return mapToLimitedItems(data)
    }

    override suspend fun getPastItems(): List<CalendarItem> {
        val data = api.getCalendar()
        return mapToFutureItems(data)
    }

    override suspend fun getAllItems(): List<CalendarItem> {
        val data = api.getCalendar()
        return buildTodayOrTomorrowItems(data)
    }


    @VisibleForTesting
    fun getTodayStart(): Date {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    @VisibleForTesting
    fun getTomorrowStart(): Date {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The day is added after the time fields are zeroed, so the result is the next local
            // midnight, also across month or year ends.
            add(Calendar.DAY_OF_MONTH, 1)
        }.time
    }

    @VisibleForTesting
    fun containsToday(out: List<CalendarItem>): Boolean {
        val todayTime = getTodayStart().time
        // Exact equality means an item at 00:00:01 today is not treated as today.
        return out.any { it.date.time == todayTime }
    }

    @VisibleForTesting
    fun containsTomorrow(out: List<CalendarItem>): Boolean {
        val tomorrowTime = getTomorrowStart().time
        return out.any { it.date.time == tomorrowTime }
    }

    @VisibleForTesting
    fun mapToFutureItems(data: CalendarData): List<CalendarItem> {
        // Filters on the start of today only, then sorts by date; the API order is not relied on.
        val out = ArrayList<CalendarItem>(data.days.size)
        val todayTime = getTodayStart().time
        for (day in data.days) {
            val item = day.toCalendarItem()
            if (item.date.time >= todayTime) {
                out.add(item)
            }
        }
        sortItems(out)
        return out
    }

    @VisibleForTesting
    fun mapToLimitedItems(data: CalendarData): List<CalendarItem> {
        val out = ArrayList<CalendarItem>(data.days.size)
        val today = getTodayStart().time
        val limit = MAX_ITEMS

        for (day in data.days) {
            val item = day.toCalendarItem()
            if (item.date.time >= today) {
                val hasStatus = item.status != null
                // A tip alone keeps the item only when it is today's; later days need a status.
                val hasTipOverlay = item.dayTip != null && item.date.time == today
                val shouldInclude = hasStatus || hasTipOverlay
                if (shouldInclude) {
                    out.add(item)
                }
            }
            // The check runs after each day, so at most MAX_ITEMS API days are kept. It relies on
            // the API order, since sorting happens later. ensureTodayAndTomorrow can still add up
            // to two more items, giving 22.
            if (out.size == limit) {
                break
            }
        }

        // Pads the list with opened placeholders for missing today or tomorrow entries, then
        // sorts, so callers always get both dates.
        ensureTodayAndTomorrow(out)
        return out
    }

    @VisibleForTesting
    fun buildTodayOrTomorrowItems(data: CalendarData): List<CalendarItem> {
        // krok 1: zbuduj pełną listę przyszłych dni
        val all = ArrayList<CalendarItem>(data.days.size)
        val todayTime = getTodayStart().time
        for (day in data.days) {
            val item = day.toCalendarItem()
            if (item.date.time >= todayTime) {
                all.add(item)
            }
        }
        sortItems(all)
        val hasToday = containsToday(all)
        val hasTomorrow = containsTomorrow(all)
        // Empty only when neither exact midnight is present. Items at other times of day still
        // count toward all.
        if (!hasToday && !hasTomorrow) {
            return emptyList()
        }

        val res = ArrayList<CalendarItem>(2)

        // After sorting this is the earliest upcoming item. It is tomorrow's entry when today is
        // absent.
        val today = all[0]
        res.add(today)

        if (all.size == 1) {
            return res
        }
        val next = all[1]
        val tomorrowTime = getTomorrowStart().time
        // The second entry is added only if it carries a status and falls exactly on tomorrow's
        // midnight.
        if (next.status != null && next.date.time == tomorrowTime) {
            res.add(next)
        }
        return res
    }

    @VisibleForTesting
    fun ensureTodayAndTomorrow(out: MutableList<CalendarItem>) {
        val hasToday = containsToday(out)
        if (!hasToday) {
            out.add(createOpenedItem(getTodayStart()))
        }
        val hasTomorrow = containsTomorrow(out)
        if (!hasTomorrow) {
            val tomorrow = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.DAY_OF_MONTH, 1)
            }.time
            out.add(createOpenedItem(tomorrow))
        }
        sortItems(out)
    }

    @VisibleForTesting
    fun sortItems(out: MutableList<CalendarItem>) {
        out.sortWith(compareBy { it.date })
    }

    @VisibleForTesting
    fun createOpenedItem(date: Date?): CalendarItem {
        // Arguments follow the same order as in toCalendarItem: date, status, title, description,
        // drawer subtitle, its color, tip. Placeholders get the two string resources and no
        // subtitle, color or tip.
        return CalendarItem(
            date,
            CalendarItem.Status.OPENED,
            resources.getString(R.string.j0),
            resources.getString(R.string.k0),
            null,
            null,
            null
        )
    }

    private fun getLocalizedText(map: Map<String, String?>?): String? {
        if (map.isNullOrEmpty()) return null
        val lang = Locale.getDefault().language
        // Looks up the language code (for example "de") first and falls back to the "default"
        // entry. It returns null if neither key exists.
        return map[lang] ?: map[DEFAULT_KEY]
    }

    private fun CalendarData.CalendarDay.toCalendarItem(): CalendarItem {
        return CalendarItem(
            dayDate,
            dayStatus?.ordinal?.let { CalendarItem.Status.values()[it] },
            getLocalizedText(dayTitle),
            getLocalizedText(dayCustomDescription),
            getLocalizedText(customDrawerSubtitle),
            customDrawerSubtitleColor,
            getLocalizedText(dayTip)
        )
    }

    companion object {
        const val MAX_ITEMS = 20
        const val DEFAULT_KEY = "default"
    }
}

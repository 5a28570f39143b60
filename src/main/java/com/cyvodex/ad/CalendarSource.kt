package com.cyvodex.ad

import com.tallerio.application.data.model.CalendarItem

/** The shopping-days calendar's items: all of them, the past ones and the upcoming ones. */
interface CalendarSource {
    suspend fun getAllItems(): List<CalendarItem>

    suspend fun getPastItems(): List<CalendarItem>

    suspend fun getUpcomingItems(): List<CalendarItem>
}

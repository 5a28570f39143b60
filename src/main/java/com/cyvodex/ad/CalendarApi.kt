/*
 * A Retrofit service that fetches calendar/calendar.json, relative to the base URL, and decodes it
 * into CalendarData.
 */
package com.cyvodex.ad

import com.tallerio.application.api.CalendarData
import retrofit2.http.GET

/**
 * Shopping-days calendar service.
 */
interface CalendarApi {

    @GET("calendar/calendar.json")
    suspend fun getCalendar(): CalendarData
}

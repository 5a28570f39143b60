/*
 * Gives the DI graph a CalendarApi by calling provideCalendarApi on the module instance with the
 * endpoint and Gson; a null result throws NullPointerException.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of CalendarApi for the DI graph: CalendarModule.provideCalendarApi.
 */
@DaggerGenerated
public final class CalendarApiFactory {
    private CalendarApiFactory() {
    }

    public static CalendarApi provide(CalendarModule instance, CalendarEndpoint endpoint, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarApi(endpoint, gson));
    }
}

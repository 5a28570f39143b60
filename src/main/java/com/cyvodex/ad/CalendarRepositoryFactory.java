/*
 * Gives the DI graph the CalendarSource from provideCalendarRepository on the module instance,
 * given the endpoint and CalendarApi; a null result throws NullPointerException.
 */
package com.cyvodex.ad;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of CalendarSource for the DI graph: CalendarModule.provideCalendarRepository.
 */
@DaggerGenerated
public final class CalendarRepositoryFactory {
    private CalendarRepositoryFactory() {
    }

    public static CalendarSource provide(CalendarModule instance, CalendarEndpoint endpoint, CalendarApi api) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarRepository(endpoint, api));
    }
}

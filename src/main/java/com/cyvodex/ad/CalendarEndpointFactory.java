/*
 * Gives the DI graph the CalendarEndpoint by calling the companion provider statically, which
 * @JvmStatic allows, so no module instance is needed.
 */
package com.cyvodex.ad;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of CalendarEndpoint for the DI graph: CalendarModule.provideCalendarEndpoint.
 */
@DaggerGenerated
public final class CalendarEndpointFactory {
    private CalendarEndpointFactory() {
    }

    public static CalendarEndpoint provide() {
        return Preconditions.checkNotNullFromProvides(CalendarModule.provideCalendarEndpoint());
    }
}

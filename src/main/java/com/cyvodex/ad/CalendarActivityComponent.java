package com.cyvodex.ad;

import com.tallerio.application.view.calendar.CalendarActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Declares member injection for CalendarActivity; the generated component implements it.
 */
@DaggerModuleMarker
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CalendarActivity.class)
public interface CalendarActivityComponent {
    void injectCalendarActivity(CalendarActivity calendarActivity);
}

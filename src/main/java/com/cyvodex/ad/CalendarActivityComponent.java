/*
 * Lets Hilt inject CalendarActivity. Because it is installed in ActivityComponent, the activity
 * component implements injectCalendarActivity, which sets the activity's injected members when
 * called.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.calendar.CalendarActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for CalendarActivity; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CalendarActivity.class)
public interface CalendarActivityComponent {
    void injectCalendarActivity(CalendarActivity calendarActivity);
}

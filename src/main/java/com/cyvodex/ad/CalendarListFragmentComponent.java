/*
 * Lets Hilt inject CalendarListFragment. Because it is installed in FragmentComponent, the
 * fragment component implements injectCalendarListFragment, which sets the fragment's injected
 * members when called.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.calendar.CalendarListFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for CalendarListFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CalendarListFragment.class)
public interface CalendarListFragmentComponent {
    void injectCalendarListFragment(CalendarListFragment calendarListFragment);
}

/*
 * Lets Hilt inject CalendarFragment. Because it is installed in FragmentComponent, the fragment
 * component implements injectCalendarFragment, which sets the fragment's injected members when
 * called.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.calendar.CalendarFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares member injection for CalendarFragment; the generated component implements it.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = CalendarFragment.class)
public interface CalendarFragmentComponent {
    void injectCalendarFragment(CalendarFragment calendarFragment);
}

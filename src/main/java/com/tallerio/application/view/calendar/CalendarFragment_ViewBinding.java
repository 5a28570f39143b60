/*
 * Connects a CalendarFragment to its CustomCalendarView by looking up calendar_view under the
 * source view, and unbind sets that field back to null, throwing if it runs a second time.
 */
package com.tallerio.application.view.calendar;

import android.view.View;

import butterknife.Unbinder;

import com.tallerio.application.view.calendar.view.CustomCalendarView;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CalendarFragment_ViewBinding implements Unbinder {

    private CalendarFragment target;

    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.calendarView = ViewFinder.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'",
                CustomCalendarView.class);
    }

    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
    }
}

/*
 * Callback that receives the calendar item for a tapped day.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.model.CalendarItem;

public interface CalendarItemCallback {
    public void onItemClick(CalendarItem item);
}

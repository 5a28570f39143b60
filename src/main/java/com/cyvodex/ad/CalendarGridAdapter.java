/*
 * An ArrayAdapter that maps the dates it is given, one per cell, to recycled cell views. Each
 * getView call styles one cell from three inputs: the shown month, today as fixed at construction,
 * and the date-to-item map. The dates are used as given; this adapter does not work out the page's
 * range.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallerio.application.R;
import com.tallerio.application.data.model.CalendarItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The 42 day cells of one month page: the day number, dimmed outside the shown month and in the
 * today colour for today, and an icon for the day's shopping status when the calendar has one.
 */
public class CalendarGridAdapter extends ArrayAdapter<Date> {

    private final CalendarPagerAdapter pagerAdapter;
    private final int itemLayoutResource;
    /**
     * Keys are matched by Date.equals, so an item shows only when its key has exactly the same
     * millisecond value as the cell's date. The map may be null.
     */
    private final Map<Date, CalendarItem> eventsByDate;
    private final int month;
    private final int todayLabelColor;
    /**
     * Read once, at construction. It is normalized to midnight and compared by year and day of
     * year in getView.
     */
    private final Calendar today = CalendarUtils.getCalendar();

    public CalendarGridAdapter(CalendarPagerAdapter pagerAdapter, Context context, int itemLayoutResource, List<Date> dates,
                               Map<Date, CalendarItem> eventsByDate, int month, int todayLabelColor) {
        super(context, itemLayoutResource, dates);
        this.pagerAdapter = pagerAdapter;
        this.itemLayoutResource = itemLayoutResource;
        this.eventsByDate = eventsByDate;
        // The pager passes the month after the page less one, so a December page comes as -1.
        this.month = (month + 12) % 12;
        this.todayLabelColor = todayLabelColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is reused from convertView when one is given. Both ids below must exist in the
        // item layout, because the views found are used without null checks.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(itemLayoutResource, parent, false);
        TextView dayLabel = view.findViewById(R.id.calendar_day_label);
        ImageView dayStatus = view.findViewById(R.id.calendar_day_status);

        Date date = getItem(position);
        // A fresh Calendar for the same instant, in the default time zone, so the day, month and
        // year fields follow the device's zone.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        dayLabel.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));

        // Example: on a March page (month 2), a leading 27 February cell has MONTH 1 and is drawn
        // at 40% opacity.
        boolean inMonth = day.get(Calendar.MONTH) == month;
        // The comparison is by fields, so the cell's time of day does not matter even though today
        // is set to midnight.
        boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        dayLabel.setAlpha(inMonth ? 1f : 0.4f);
        // Both branches set the colour and the typeface, because a recycled cell may still carry
        // today's bold colour.
        if (isToday) {
            dayLabel.setTextColor(todayLabelColor);
            dayLabel.setTypeface(null, Typeface.BOLD);
        } else {
            dayLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.c0));
            dayLabel.setTypeface(null, Typeface.NORMAL);
        }

        CalendarItem event = eventsByDate == null ? null : eventsByDate.get(date);
        if (event == null || event.getStatus() == null) {
            // INVISIBLE, not GONE, keeps the icon's space, so cells keep the same size with or
            // without a status.
            dayStatus.setVisibility(View.INVISIBLE);
        } else {
            dayStatus.setVisibility(View.VISIBLE);
            switch (event.getStatus()) {
                case OPENED:
                    dayStatus.setImageResource(R.drawable.ic_calendar_opened);
                    break;
                case CLOSED:
                    dayStatus.setImageResource(R.drawable.ic_calendar_closed);
                    break;
                case CUSTOM:
                    dayStatus.setImageResource(R.drawable.ic_calendar_custom);
                    break;
            }
        }
        return view;
    }
}

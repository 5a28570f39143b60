/*
 * Supplies ViewPager pages, one per month, each a six-week grid of day cells that starts on a
 * Monday. A page's position is a month offset from currentDate, so page 0 shows that month.
 * instantiateItem inflates a page and wires the day-click handler, then populateGrid fills the
 * grid through a CalendarGridAdapter that uses the current event map. setEventDays replaces that
 * map, and because getItemPosition returns POSITION_NONE, every page is rebuilt with the new
 * events.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.tallerio.application.R;
import com.tallerio.application.data.model.CalendarItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Null until setEventDays runs; the click handler treats null as no events.
     */
    private Map<Date, CalendarItem> eventsByDate;
    private Calendar selectedDate;
    private Calendar currentDate;
    private OnDayClickListener onDayClickListener = null;
    private SelectedDay selectedDay;
    private CalendarItemCallback itemClickListener;

    private int itemLayoutResource;
    private int todayLabelColor;
    /**
     * Holds the grid of the most recently instantiated page; populateGrid fills whichever grid
     * this holds, so it must be assigned first.
     */
    private GridView gridView;

    public CalendarPagerAdapter(Context context, Calendar currentDate, Calendar selectedDate, int itemLayoutResource, int todayLabelColor) {
        this.context = context;
        this.currentDate = currentDate;
        this.selectedDate = selectedDate;
        this.itemLayoutResource = itemLayoutResource;
        this.todayLabelColor = todayLabelColor;
    }

    private void populateGrid(int position) {
        int day;
        int month;

        List<Date> dates = new ArrayList<>();

        // Cloning leaves currentDate unchanged; adding position months selects this page's month.
        Calendar monthCalendar = (Calendar) currentDate.clone();
        monthCalendar.add(Calendar.MONTH, position);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and the step below goes back 6 days for
        // Sunday and day-2 days otherwise; for example, a first day on Wednesday (4) goes back 2
        // days, and a Monday stays put.
        day = monthCalendar.get(Calendar.DAY_OF_WEEK);
        // Step back to the Monday that starts the first displayed week
        monthCalendar.add(Calendar.DAY_OF_MONTH, -(day + (day == Calendar.SUNDAY ? 5 : -2)));

        // Forty-two cells make six full weeks, enough for any month even when it starts late in
        // the week.
        while (dates.size() < 42) {
            dates.add(monthCalendar.getTime());
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // After the loop the calendar is 42 days past the grid's first Monday, which always falls
        // in the month after the displayed one.
        month = monthCalendar.get(Calendar.MONTH);
        CalendarGridAdapter calendarGridAdapter = new CalendarGridAdapter(this, context, itemLayoutResource, dates, eventsByDate, month - 1, todayLabelColor);

        gridView.setAdapter(calendarGridAdapter);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.C, container, false);

        gridView = (GridView) view.findViewById(R.id.B);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts the grid adapter's item to Date; the event lookup needs an equal Date,
                // meaning the same millisecond.
                Date date = (Date) parent.getItemAtPosition(position);
                CalendarItem event = eventsByDate != null ? eventsByDate.get(date) : null;
                if (itemClickListener != null) {
                    // A missing or statusless entry is replaced by a new OPENED item for the
                    // tapped date, so the callback never receives null.
                    if (event == null || event.getStatus() == null) {
                        event = new CalendarItem(date, CalendarItem.Status.OPENED, null, null, null, null, null);
                    }
                    itemClickListener.onItemClick(event);
                }
            }
        });

        // Runs after gridView has been reassigned above, so it fills this page's grid.
        populateGrid(position);

        container.addView(view);
        return view;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    public SelectedDay getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(SelectedDay selected) {
        this.selectedDay = selected;
    }

    @Override
    public int getCount() {
        // Fixed page count: positions 0 to 2400 cover 2401 months starting at currentDate's month.
        return 2401;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, since instantiateItem returns the view.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setEventDays(List<CalendarItem> calendarEvents) {
        eventsByDate = new HashMap<>();
        // A later item with an equal date overwrites an earlier one; an empty list leaves an empty
        // map, so every tap then yields an OPENED item.
        for (CalendarItem event : calendarEvents) {
            eventsByDate.put(event.getDate(), event);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(CalendarItemCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Shows a month calendar as a ViewPager whose page index counts months from startDate, which sits
 * 1200 months before the current or chosen month, so the middle page shows that month. The
 * two-argument constructors inflate the layout, bind the header views, read styled attributes and
 * then build a CalendarPagerAdapter from startDate, selectedDate and the colors just read. Arrow
 * buttons and swipes change the page, and the page listener rebuilds the title from startDate plus
 * the page index. setDate moves startDate to the new date and returns the pager to the middle
 * page.
 */
package com.tallerio.application.view.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.tallerio.application.R;
import com.tallerio.application.data.model.CalendarItem;
import com.cyvodex.ad.CalendarItemCallback;
import com.cyvodex.ad.CalendarPagerAdapter;
import com.cyvodex.ad.CalendarUtils;
import com.cyvodex.ad.OnDayClickListener;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomCalendarView extends LinearLayout {

    /**
     * 2401 is 1200 pages on each side of CENTER_PAGE_INDEX plus the middle page itself, about 100
     * years either way of the anchor month.
     */
    public final static int PAGE_COUNT = 2401;
    /**
     * Page the pager starts on and returns to in setDate; startDate is this many months earlier,
     * so this page shows the anchor month.
     */
    private static final int CENTER_PAGE_INDEX = 1200;

    /**
     * Month of page 0; bindViews and setDate change this object in place instead of replacing it,
     * so any code holding the same object sees the shift.
     */
    private Calendar startDate = CalendarUtils.getCalendar();
    /**
     * setDate copies a new time into this object rather than reassigning it, so the object given
     * to the adapter stays the same.
     */
    private Calendar selectedDate = CalendarUtils.getCalendar();
    private String[] monthNames;
    private int selectedColor;
    private int todayColor;
    private int itemLayoutRes;

    private TextView titleView;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ViewPager viewPager;

    private CalendarPagerAdapter calendarAdapter;
    private Context context;

    private final OnClickListener onNextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // ViewPager clamps the index to the adapter's range, so pressing next on the last page
            // leaves it there.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    };

    private final OnClickListener onPreviousClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page p shows startDate plus p months: with startDate 1200 months before March, page
            // 1200 gives March and page 1201 April. Cloning leaves startDate itself unchanged.
            final Calendar monthCalendar = (Calendar) startDate.clone();
            monthCalendar.add(Calendar.MONTH, position);
            final String text = CalendarUtils.getMonthAndYear(monthNames, monthCalendar);
            titleView.setText(text);
        }

    };

    /**
     * Does not inflate the layout or set up the pager.
     *
     * @param context Context
     */
    public CustomCalendarView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
        setupAdapter();
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
        setupAdapter();
    }

    private void setupAdapter() {
        // Reads itemLayoutRes and selectedColor, so it has to run after setAttributes has filled
        // them.
        calendarAdapter = new CalendarPagerAdapter(context, startDate, selectedDate, itemLayoutRes, selectedColor);

        viewPager.setAdapter(calendarAdapter);
        // The listener is added before the jump below, so that jump can set the title through
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(CENTER_PAGE_INDEX);
    }

    private void initView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this LinearLayout itself, so the findViewById calls that follow search the
        // inflated children.
        inflater.inflate(com.tallerio.application.R.layout.G, this);

        // bindViews has to come first, because setAttributes styles the title and arrow buttons it
        // finds.
        bindViews();
        setAttributes(attrs);
        setupAdapter();
    }

    /**
     * Create references to all crucial views and move the start date back by the center page offset.
     */
    private void bindViews() {
        // For example, if today falls in March, startDate becomes March 100 years earlier, since
        // 1200 months is 100 years.
        startDate.add(Calendar.MONTH, -CENTER_PAGE_INDEX);


        nextButton = findViewById(R.id.Y);
        nextButton.setOnClickListener(onNextClickListener);

        previousButton = findViewById(R.id.y0);
        previousButton.setOnClickListener(onPreviousClickListener);

        titleView = findViewById(R.id.L);
        viewPager = findViewById(R.id.D);
        findViewById(R.id.E);
    }

    private void setAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.r3);

        try {
            // With no header color given this reads 0, a fully transparent color, and the
            // background is still set to it.
            final int headerColor = typedArray.getColor(R.styleable.r3_v3, 0);
            final ConstraintLayout header = findViewById(R.id.C);
            header.setBackgroundColor(headerColor);

            final int color = typedArray.getColor(R.styleable.r3_w3, 0);
            // Here 0 means no title color was given, so the layout's own text color is kept.
            if (color != 0)
                titleView.setTextColor(color);

            // The selected and today colors both fall back to the same color resource when unset.
            selectedColor = typedArray.getColor(R.styleable.r3_A3,
                    ContextCompat.getColor(context, R.color.N));

            todayColor = typedArray.getColor(R.styleable.r3_z3,
                    ContextCompat.getColor(context, R.color.N));

            final Drawable previousIcon = typedArray.getDrawable(R.styleable.r3_y3);
            if (null != previousIcon)
                previousButton.setImageDrawable(previousIcon);

            final Drawable nextIcon = typedArray.getDrawable(R.styleable.r3_u3);
            if (null != nextIcon)
                nextButton.setImageDrawable(nextIcon);

            // Fixed item layout that no attribute overrides.
            itemLayoutRes = com.tallerio.application.R.layout.B;

            final int monthNamesResId = typedArray.getResourceId(R.styleable.r3_x3, R.array.a);
            monthNames = getResources().getStringArray(monthNamesResId);

            // A supplied array with fewer than 12 entries is swapped for the default array; longer
            // arrays are kept as they are.
            if (monthNames.length < 12) {
                monthNames = getResources().getStringArray(R.array.a);
            }

            final int weekdayNamesResId = typedArray.getResourceId(R.styleable.r3_t3, 0);
            if (weekdayNamesResId != 0) {
                final String[] weekDays = getResources().getStringArray(weekdayNamesResId);

                // Any count other than 7 leaves the layout's own weekday labels untouched;
                // otherwise entries go to the seven labels in array order.
                if (weekDays.length == 7) {
                    TextView day = findViewById(R.id.n0);
                    day.setText(weekDays[0]);

                    day = findViewById(R.id.v1);
                    day.setText(weekDays[1]);

                    day = findViewById(R.id.y1);
                    day.setText(weekDays[2]);

                    day = findViewById(R.id.o1);
                    day.setText(weekDays[3]);

                    day = findViewById(R.id.Z);
                    day.setText(weekDays[4]);

                    day = findViewById(R.id.E0);
                    day.setText(weekDays[5]);

                    day = findViewById(R.id.i1);
                    day.setText(weekDays[6]);
                }
            }
        } finally {
            // Recycling sits in finally, so it happens even if a lookup above throws.
            typedArray.recycle();
        }
    }

    public Calendar getCurrentPageDate() {
        final Calendar calendar = (Calendar) startDate.clone();
        // The day is set to 1 before adding months, so the result is the first day of the month on
        // screen; page 1201 gives the first of the month after the anchor.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, viewPager.getCurrentItem());
        return calendar;
    }

    public Calendar getSelectedDate() {
        // Read from the adapter, not from the local selectedDate field.
        return calendarAdapter.getSelectedDate();
    }

    public void setDate(Date date) {
        // Uses the default time zone and locale from Calendar.getInstance before delegating.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    public void setDate(Calendar selectedDate) {
        // The caller's own Calendar goes through normalize before its time is copied.
        CalendarUtils.normalize(selectedDate);
        this.selectedDate.setTime(selectedDate.getTime());
        calendarAdapter.setSelectedDate(this.selectedDate);
        // Moves page 0 to 1200 months before the new date, so the middle page shows the new date's
        // month.
        startDate.setTime(selectedDate.getTime());
        startDate.add(Calendar.MONTH, -CENTER_PAGE_INDEX);

        // The title is set here because the pager may already sit on CENTER_PAGE_INDEX, and then
        // setCurrentItem reports no page change, so onPageSelected does not run.
        final String text = CalendarUtils.getMonthAndYear(monthNames, selectedDate);
        titleView.setText(text);
        viewPager.setCurrentItem(CENTER_PAGE_INDEX);
        // This refresh runs after both dates have changed, so pages built afterwards use the new
        // anchor and selection.
        calendarAdapter.notifyDataSetChanged();
    }

    public void setEvents(List<CalendarItem> events) {
        calendarAdapter.setEventDays(events);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        calendarAdapter.setOnDayClickListener(onDayClickListener);
        calendarAdapter.notifyDataSetChanged();
    }

    public void setItemClickCallback(CalendarItemCallback itemClickListener) {
        calendarAdapter.setItemClickListener(itemClickListener);
    }
}

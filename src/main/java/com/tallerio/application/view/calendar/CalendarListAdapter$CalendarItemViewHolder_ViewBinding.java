package com.tallerio.application.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

/**
 * Connects a CalendarItemViewHolder to the views of its row. The constructor looks up one image
 * view and four text views under the row view by id, passing each field's name as text, and
 * assigns them to the holder. unbind nulls the five fields again and throws if it runs a second
 * time.
 */
public class CalendarListAdapter$CalendarItemViewHolder_ViewBinding implements Unbinder {

    private CalendarListAdapter.CalendarItemViewHolder target;

    public CalendarListAdapter$CalendarItemViewHolder_ViewBinding(CalendarListAdapter.CalendarItemViewHolder target,
            View source) {
        this.target = target;

        target.imageType = ViewFinder.findRequiredViewAsType(source, R.id.image_type, "field 'imageType'", ImageView.class);
        target.textDate = ViewFinder.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textDay = ViewFinder.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
        target.textDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'",
                TextView.class);
        target.textDayTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_day_title, "field 'textDayTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CalendarListAdapter.CalendarItemViewHolder target = this.target;
        // A second unbind throws rather than quietly clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageType = null;
        target.textDate = null;
        target.textDay = null;
        target.textDescription = null;
        target.textDayTitle = null;
    }
}

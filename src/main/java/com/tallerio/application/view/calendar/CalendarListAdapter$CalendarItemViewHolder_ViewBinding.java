package com.tallerio.application.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CalendarListAdapter$CalendarItemViewHolder_ViewBinding implements Unbinder {

    /**
     * Binds the five row views by id with their types. ButterKnife.bind in the holder's
     * constructor runs this, so the fields are set before any bind call.
     */
    public CalendarListAdapter$CalendarItemViewHolder_ViewBinding(CalendarListAdapter.CalendarItemViewHolder target,
            View source) {
        target.imageType = ViewFinder.findRequiredViewAsType(source, R.id.image_type, "field 'imageType'", ImageView.class);
        target.textDate = ViewFinder.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textDay = ViewFinder.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
        target.textDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'",
                TextView.class);
        target.textDayTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_day_title, "field 'textDayTitle'",
                TextView.class);
    }
}

package com.tallerio.application.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CalendarDetailDialog_ViewBinding implements Unbinder {

    /**
     * Looks up the five dialog views by id with the listed types. The target fields are written
     * directly, so they must stay visible within this package.
     */
    public CalendarDetailDialog_ViewBinding(CalendarDetailDialog target, View source) {
        target.imageStatus = ViewFinder.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'",
                ImageView.class);
        target.textDate = ViewFinder.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textDay = ViewFinder.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
        target.textTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'",
                TextView.class);
    }
}

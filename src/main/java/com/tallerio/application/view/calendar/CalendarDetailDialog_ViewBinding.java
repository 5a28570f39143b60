/*
 * Connects a CalendarDetailDialog to the five views it fills. The constructor looks up one image
 * and four text views under the inflated dialog view by id through ViewFinder and assigns them to
 * the dialog's fields. unbind nulls those fields and drops the dialog, and it throws if called a
 * second time.
 */
package com.tallerio.application.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CalendarDetailDialog_ViewBinding implements Unbinder {

    /**
     * Holds the dialog from construction until unbind, and is null after that.
     */
    private CalendarDetailDialog target;

    public CalendarDetailDialog_ViewBinding(CalendarDetailDialog target, View source) {
        this.target = target;

        target.imageStatus = ViewFinder.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'",
                ImageView.class);
        target.textDate = ViewFinder.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textDay = ViewFinder.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
        target.textTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CalendarDetailDialog target = this.target;
        // Throws on a repeated unbind, so a double release shows up instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding no longer holds the dialog.
        this.target = null;

        target.imageStatus = null;
        target.textDate = null;
        target.textDay = null;
        target.textTitle = null;
        target.textDescription = null;
    }
}

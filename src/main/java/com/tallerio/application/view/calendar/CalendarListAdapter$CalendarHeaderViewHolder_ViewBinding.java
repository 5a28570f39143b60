package com.tallerio.application.view.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

/**
 * Connects a CalendarHeaderViewHolder to the views of its row. The constructor looks up the card
 * container and four text views under the row view by id and writes them into the holder's fields.
 * unbind nulls all five fields and throws if the binding was already cleared.
 */
public class CalendarListAdapter$CalendarHeaderViewHolder_ViewBinding implements Unbinder {

    private CalendarListAdapter.CalendarHeaderViewHolder target;

    public CalendarListAdapter$CalendarHeaderViewHolder_ViewBinding(CalendarListAdapter.CalendarHeaderViewHolder target,
            View source) {
        this.target = target;

        // cardContainer is looked up as a plain View with no type requested, because only its
        // background is ever set.
        target.cardContainer = ViewFinder.findRequiredView(source, R.id.header_card_container,
                "field 'cardContainer'");
        target.textDate = ViewFinder.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
        target.textDay = ViewFinder.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
        target.textStatus = ViewFinder.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
        target.textDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CalendarListAdapter.CalendarHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind sees null and throws.
        this.target = null;

        target.cardContainer = null;
        target.textDate = null;
        target.textDay = null;
        target.textStatus = null;
        target.textDescription = null;
    }
}

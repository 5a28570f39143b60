package com.tallerio.application.view.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

/**
 * Connects a CalendarListFragment to the views of its collapsing header and its list. The
 * constructor looks up eight views under the source view by id: two as plain Views, five TextViews
 * and the RecyclerView, and writes them into the fragment's fields. unbind nulls all eight fields
 * and drops the fragment, and it throws if the binding was already cleared.
 */
public class CalendarListFragment_ViewBinding implements Unbinder {

    private CalendarListFragment target;

    public CalendarListFragment_ViewBinding(CalendarListFragment target, View source) {
        this.target = target;

        // headerContainer and appBarLayout are fetched as plain Views without a type check, unlike
        // the typed lookups below.
        target.headerContainer = ViewFinder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
        target.appBarLayout = ViewFinder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.dateText = ViewFinder.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
        target.dateCollapsedText = ViewFinder.findRequiredViewAsType(source, R.id.date_collapsed_text,
                "field 'dateCollapsedText'",
                TextView.class);
        target.statusText = ViewFinder.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'",
                TextView.class);
        target.dayDescText = ViewFinder.findRequiredViewAsType(source, R.id.day_desc_text, "field 'dayDescText'",
                TextView.class);
        target.hintText = ViewFinder.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
        target.itemList = ViewFinder.findRequiredViewAsType(source, R.id.calendar_list, "field 'itemList'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        CalendarListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops the fragment, and any later unbind call
        // throws.
        this.target = null;

        target.headerContainer = null;
        target.appBarLayout = null;
        target.dateText = null;
        target.dateCollapsedText = null;
        target.statusText = null;
        target.dayDescText = null;
        target.hintText = null;
        target.itemList = null;
    }
}

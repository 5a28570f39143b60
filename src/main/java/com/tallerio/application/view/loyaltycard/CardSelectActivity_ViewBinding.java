/*
 * Fills CardSelectActivity's recyclerView and searchTextView from the layout; no listeners are
 * attached.
 */
package com.tallerio.application.view.loyaltycard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CardSelectActivity_ViewBinding implements Unbinder {

    public CardSelectActivity_ViewBinding(final CardSelectActivity target, View source) {

        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.cardList, "field 'recyclerView'", RecyclerView.class);
        target.searchTextView = ViewFinder.findRequiredViewAsType(source, R.id.search_toolbar, "field 'searchTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Fills the view holder's five view fields from the row's source view by id, and sets all five
 * back to null on unbind. The target reference is kept so unbind knows which holder to clear.
 */
package com.tallerio.application.view.shoppinglist.dashboard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class ShoppingListDashboardAdapter$ListEntryViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and null afterwards.
     */
    private ShoppingListDashboardAdapter.ListEntryViewHolder target;

    public ShoppingListDashboardAdapter$ListEntryViewHolder_ViewBinding(ShoppingListDashboardAdapter.ListEntryViewHolder target, View source) {
        this.target = target;
        target.itemName = ViewFinder.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
        target.itemCount = ViewFinder.findRequiredViewAsType(source, R.id.itemCount, "field 'itemCount'", TextView.class);
        target.itemState = ViewFinder.findRequiredViewAsType(source, R.id.itemState, "field 'itemState'", TextView.class);
        target.itemMenu = ViewFinder.findRequiredView(source, R.id.itemMenu, "field 'itemMenu'");
        target.itemContainer = ViewFinder.findRequiredView(source, R.id.itemContainer, "field 'itemContainer'");
    }

    @Override
    public void unbind() {
        ShoppingListDashboardAdapter.ListEntryViewHolder target = this.target;
        // A second unbind returns here, so repeat calls do nothing.
        if (target == null) {
            return;
        }
        this.target = null;
        target.itemName = null;
        target.itemCount = null;
        target.itemState = null;
        target.itemMenu = null;
        target.itemContainer = null;
    }
}

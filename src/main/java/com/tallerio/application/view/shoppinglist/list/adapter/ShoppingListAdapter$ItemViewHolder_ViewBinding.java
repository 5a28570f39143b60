/*
 * Binds a shopping-list item row into an ItemViewHolder. The constructor fills the leaflet icon,
 * done checkbox, item name, leaflet name and expiry label fields. It attaches listeners that
 * forward checkbox taps to onCheckedClick, and container taps and long presses to onItemClick and
 * onViewLongClick. unbind() detaches those listeners and clears the stored views.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.e7;
import unnamed.f7;

public class ShoppingListAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private View checkboxView;

    private View containerView;

    public ShoppingListAdapter$ItemViewHolder_ViewBinding(final ShoppingListAdapter.ItemViewHolder target, View source) {
        target.leafletIcon = f7.e(source, R.id.leafletIcon, "field 'leafletIcon'", ImageView.class);
        // The view returned here is passed on to fill doneCheckBox and also carries the click
        // listener, so it is fetched once and reused.
        View checkboxView = f7.d(source, R.id.doneCheckbox, "field 'doneCheckBox' and method 'onCheckedClick'");
        target.doneCheckBox = f7.b(checkboxView, R.id.doneCheckbox, "field 'doneCheckBox'", CheckBox.class);
        this.checkboxView = checkboxView;
        checkboxView.setOnClickListener(new e7() {
            @Override
            public void a(View p0) {
                target.onCheckedClick();
            }
        });
        target.itemNameText = f7.e(source, R.id.itemName, "field 'itemNameText'", TextView.class);
        target.leafletNameText = f7.e(source, R.id.leafletName, "field 'leafletNameText'", TextView.class);
        target.leafletItemExpired = f7.e(source, R.id.leaflet_item_expired, "field 'leafletItemExpired'", TextView.class);
        // The container id comes from the ad library's R class rather than the app's own. The row
        // layout must therefore contain a view with that id.
        View containerView = f7.d(source, com.appodeal.ads.R.id.container, "method 'onItemClick' and method 'onViewLongClick'");
        this.containerView = containerView;
        containerView.setOnClickListener(new e7() {
            @Override
            public void a(View p0) {
                target.onItemClick();
            }
        });
        containerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        // As in the header binding, unbind() must run at most once, because both fields are
        // dereferenced and then set to null.
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        containerView.setOnClickListener(null);
        containerView.setOnLongClickListener(null);
        containerView = null;
    }

}

/*
 * Binds a header row's views into a HeaderViewHolder. The constructor copies the store icon, store
 * name, product count and menu icon into the holder's fields. It then registers listeners on the
 * menu icon and the header container that forward to the holder's callback methods. The two views
 * that carry listeners are kept in fields so that unbind() can detach the listeners and drop the
 * references.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.e7;
import unnamed.f7;

public class ShoppingListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

    private View menuIconView;

    private View containerView;

    public ShoppingListAdapter$HeaderViewHolder_ViewBinding(final ShoppingListAdapter.HeaderViewHolder target, View source) {
        target.storeIcon = f7.e(source, R.id.storeIcon, "field 'storeIcon'", ImageView.class);
        target.storeNameText = f7.e(source, R.id.storeName, "field 'storeNameText'", TextView.class);
        target.productCountText = f7.e(source, R.id.productCount, "field 'productCountText'", TextView.class);
        View menuIconView = f7.d(source, R.id.headerMenuIcon, "field 'headerMenuIcon' and method 'onHeaderMenuIconClick'");
        target.headerMenuIcon = f7.b(menuIconView, R.id.headerMenuIcon, "field 'headerMenuIcon'", ImageView.class);
        this.menuIconView = menuIconView;
        menuIconView.setOnClickListener(new e7() {
            @Override
            public void a(View p0) {
                target.onHeaderMenuIconClick();
            }
        });
        // The container gets no holder field. It is looked up here only to carry the click and
        // long-click listeners.
        View containerView = f7.d(source, R.id.header_item_container, "method 'onViewClick' and method 'onViewLongClick'");
        this.containerView = containerView;
        containerView.setOnClickListener(new e7() {
            @Override
            public void a(View p0) {
                target.onViewClick();
            }
        });
        containerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Returning the holder's result lets the holder decide whether the long press
                // counts as consumed.
                return target.onViewLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind() must run at most once, because each field is dereferenced before it is set to
        // null.
        menuIconView.setOnClickListener(null);
        menuIconView = null;
        containerView.setOnClickListener(null);
        containerView.setOnLongClickListener(null);
        containerView = null;
    }

}

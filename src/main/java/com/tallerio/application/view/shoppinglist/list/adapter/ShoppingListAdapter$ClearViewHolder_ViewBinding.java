/*
 * Wires a clear-row view holder to its inflated row. The constructor fills the holder's
 * clearButton field and attaches a listener that forwards to the holder's onClearButtonClick, and
 * unbind() detaches that listener.
 */
package com.tallerio.application.view.shoppinglist.list.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.e7;
import unnamed.f7;

public class ShoppingListAdapter$ClearViewHolder_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind() can reach the listener's view. unbind() must run at most once, because
     * it dereferences this field and then sets it to null.
     */
    private View buttonView;

    public ShoppingListAdapter$ClearViewHolder_ViewBinding(final ShoppingListAdapter.ClearViewHolder target, View source) {
        View buttonView = f7.d(source, R.id.clearButton, "field 'clearButton' and method 'onClearButtonClick'");
        target.clearButton = f7.b(buttonView, R.id.clearButton, "field 'clearButton'", Button.class);
        this.buttonView = buttonView;
        buttonView.setOnClickListener(new e7() {
            @Override
            public void a(View p0) {
                target.onClearButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        buttonView.setOnClickListener(null);
        buttonView = null;
    }

}

/*
 * Fills ShoppingListFragment's view fields from its inflated layout and sets click listeners that
 * forward the fab, add and cancel buttons to onClickFab, onAddItemConfirm and onAddItemCancel. The
 * target and the three clickable views are kept so unbind can undo the setup. unbind clears the
 * stored target first, so a second call returns early. It then sets every bound fragment field to
 * null and removes all three listeners. After unbind, fragment methods that use these fields would
 * find them null.
 */
package com.tallerio.application.view.shoppinglist;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListFragment_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, which marks the binding as released.
     */
    private ShoppingListFragment target;
    /**
     * Kept apart from target.fab because unbind sets that field to null before it removes the
     * listener.
     */
    private View fabView;
    private View addButtonView;
    private View cancelButtonView;

    @UiThread
    public ShoppingListFragment_ViewBinding(final ShoppingListFragment target, View source)
    {
        // Stored so unbind can reach the fragment later.
        this.target = target;
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.shopping_list_recycler, "field 'recyclerView'", RecyclerView.class);
        target.shoppingListAddContainer = ViewFinder.findRequiredView(source, R.id.shoppingListAddContainer, "field 'shoppingListAddContainer'");
        target.overlay = ViewFinder.findRequiredView(source, R.id.overlay, "field 'overlay'");
        target.otherItemNameInput = ViewFinder.findRequiredViewAsType(source, R.id.itemName, "field 'otherItemNameInput'", EditText.class);
        target.fab = ViewFinder.findRequiredView(source, R.id.fab_shopping_list, "field 'fab' and method 'onClickFab'");
        fabView = target.fab;
        // The listener captures the final constructor parameter, so it keeps calling the fragment
        // until unbind removes it.
        target.fab.setOnClickListener(new ViewClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClickFab();
            }
        });
        target.emptyTutorialHeader = ViewFinder.findRequiredView(source, R.id.tutorial_header, "field 'emptyTutorialHeader'");
        target.emptyTutorialContent = ViewFinder.findRequiredView(source, R.id.tutorial_content, "field 'emptyTutorialContent'");
        target.listTutorialPart = ViewFinder.findRequiredViewAsType(source, R.id.header_list, "field 'listTutorialPart'", TextView.class);
        target.listTutorialAppbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.tutorial_appbar_title, "field 'listTutorialAppbarTitle'", TextView.class);

        // The add and cancel buttons are not stored on the fragment; these listeners are their only
        // link to the fragment.
        addButtonView = ViewFinder.findRequiredView(source, R.id.addButton, "method 'onAddItemConfirm'");
        addButtonView.setOnClickListener(new ViewClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onAddItemConfirm();
            }
        });

        cancelButtonView = ViewFinder.findRequiredView(source, R.id.cancelButton, "method 'onAddItemCancel'");
        cancelButtonView.setOnClickListener(new ViewClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onAddItemCancel();
            }
        });
    }


    // Clears the view fields and click listeners
    @Override
    public void unbind()
    {
        // The local copy lets the field be cleared first while the fragment's fields are still set
        // to null below.
        ShoppingListFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.recyclerView = null;
        target.shoppingListAddContainer = null;
        target.overlay = null;
        target.otherItemNameInput = null;
        target.fab = null;
        target.emptyTutorialHeader = null;
        target.emptyTutorialContent = null;
        target.listTutorialPart = null;
        target.listTutorialAppbarTitle = null;

        // Removing the listeners drops the views' references back to the fragment.
        fabView.setOnClickListener(null);
        fabView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}

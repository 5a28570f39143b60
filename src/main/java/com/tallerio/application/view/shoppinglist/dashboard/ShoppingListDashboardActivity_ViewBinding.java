/*
 * Sets the dashboard activity's view fields to views looked up by id in the source view, under
 * Butterknife's Unbinder contract. Each lookup goes through ViewFinder's required-view helpers,
 * whose description string names the field or method tied to that id. The fab and the cancel
 * button get ViewClickListener wrappers that call onClickFab and onAddItemCancel on the target.
 * Those two views are kept in fields so unbind can detach the listeners later.
 */
package com.tallerio.application.view.shoppinglist.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListDashboardActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can remove the fab's listener; it is null after unbind.
     */
    private View fabView;

    private View cancelButtonView;

    public ShoppingListDashboardActivity_ViewBinding(final ShoppingListDashboardActivity target, View source) {
        View view;
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.shoppingList = ViewFinder.findRequiredViewAsType(source, R.id.shopping_list, "field 'shoppingList'", RecyclerView.class);
        // One lookup serves twice: the same view fills target.fab and receives the click handler.
        view = ViewFinder.findRequiredView(source, R.id.fab_shopping_list, "field 'fab' and method 'onClickFab'");
        target.fab = view;
        fabView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFab();
            }
        });
        target.shoppingListAddContainer = ViewFinder.findRequiredView(source, R.id.shoppingListAddContainer, "field 'shoppingListAddContainer'");
        target.overlay = ViewFinder.findRequiredView(source, R.id.overlay, "field 'overlay'");
        target.addItemNameInput = ViewFinder.findRequiredViewAsType(source, R.id.itemName, "field 'addItemNameInput'", EditText.class);
        target.addButton = ViewFinder.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", Button.class);
        target.emptyListOverlay = ViewFinder.findRequiredView(source, R.id.empty_list_overlay, "field 'emptyListOverlay'");
        target.tutorialText = ViewFinder.findRequiredViewAsType(source, R.id.tutorial_text, "field 'tutorialText'", TextView.class);
        target.clickTutorialText = ViewFinder.findRequiredViewAsType(source, R.id.click_tutorial_text, "field 'clickTutorialText'", TextView.class);
        target.clickImageView = ViewFinder.findRequiredViewAsType(source, R.id.click_tutorial_image, "field 'clickImageView'", ImageView.class);
        // The cancel button is found only for its click handler, so no field on the target is set
        // for it.
        view = ViewFinder.findRequiredView(source, R.id.cancelButton, "method 'onAddItemCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddItemCancel();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind only detaches the two listeners and leaves the target's view fields as they are;
        // the null checks make a repeat call do nothing.
        if (fabView != null) {
            fabView.setOnClickListener(null);
            fabView = null;
        }
        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(null);
            cancelButtonView = null;
        }
    }
}

/*
 * Binds the shopping list fragment's recycler, add-item container, overlay, name input, fab and
 * tutorial views by id. It hooks three buttons to fragment methods: the fab to onClickFab, add to
 * onAddItemConfirm and cancel to onAddItemCancel. Each clickable view is saved in its own field so
 * unbind can detach its listener. unbind resets all nine view fields on the fragment, then removes
 * the three listeners.
 */
package com.tallerio.application.view.shoppinglist.list;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListFragment_ViewBinding implements Unbinder {
  private ShoppingListFragment target;

  private View fabView;

  private View addButtonView;

  private View cancelButtonView;

  public ShoppingListFragment_ViewBinding(final ShoppingListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.shopping_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.shoppingListAddContainer = ViewFinder.findRequiredView(source, R.id.shoppingListAddContainer, "field 'shoppingListAddContainer'");
    target.overlay = ViewFinder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    // The lookup is scoped to this fragment's source view, so the itemName id resolves to the
    // input inside this layout.
    target.otherItemNameInput = ViewFinder.findRequiredViewAsType(source, R.id.itemName, "field 'otherItemNameInput'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.fab_shopping_list, "field 'fab' and method 'onClickFab'");
    target.fab = view;
    fabView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFab();
      }
    });
    target.emptyTutorialHeader = ViewFinder.findRequiredView(source, R.id.tutorial_header, "field 'emptyTutorialHeader'");
    target.emptyTutorialContent = ViewFinder.findRequiredView(source, R.id.tutorial_content, "field 'emptyTutorialContent'");
    target.listTutorialPart = ViewFinder.findRequiredViewAsType(source, R.id.header_list, "field 'listTutorialPart'", TextView.class);
    target.listTutorialAppbarTitle = ViewFinder.findRequiredViewAsType(source, R.id.tutorial_appbar_title, "field 'listTutorialAppbarTitle'", TextView.class);
    // The add and cancel buttons only receive click handlers; the fragment has no fields for them.
    view = ViewFinder.findRequiredView(source, R.id.addButton, "method 'onAddItemConfirm'");
    addButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddItemConfirm();
      }
    });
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
    ShoppingListFragment target = this.target;
    // After the first unbind, target is null, so a second call fails here with
    // IllegalStateException instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // These views are read from this binding's own fields, not from the fragment, so they are
    // still reachable after the fragment's fab field was nulled above.
    fabView.setOnClickListener(null);
    fabView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}

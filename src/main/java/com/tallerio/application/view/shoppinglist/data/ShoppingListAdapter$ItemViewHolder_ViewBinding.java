/*
 * Connects an ItemViewHolder to its row layout: the constructor fills the icon, checkbox and text
 * fields and routes three gestures to the holder. A checkbox click goes to onCheckedClick, and a
 * click or long click on the row container goes to onItemClick or onViewLongClick. The checkbox
 * and container views are also kept in this binding, so unbind, which may run only once, can
 * detach the listeners after the holder's fields are nulled.
 */
package com.tallerio.application.view.shoppinglist.data;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShoppingListAdapter.ItemViewHolder target;

  private View viewDoneCheckbox;

  private View viewContainer;

  @UiThread
  public ShoppingListAdapter$ItemViewHolder_ViewBinding(final ShoppingListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.leafletIcon = ViewFinder.findRequiredViewAsType(source, R.id.leafletIcon, "field 'leafletIcon'", ImageView.class);
    // The checkbox is fetched once and used both as the holder's typed field and as the click
    // source.
    view = ViewFinder.findRequiredView(source, R.id.doneCheckbox, "field 'doneCheckBox' and method 'onCheckedClick'");
    target.doneCheckBox = ViewFinder.castView(view, R.id.doneCheckbox, "field 'doneCheckBox'", CheckBox.class);
    viewDoneCheckbox = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedClick();
      }
    });
    target.itemNameText = ViewFinder.findRequiredViewAsType(source, R.id.itemName, "field 'itemNameText'", TextView.class);
    target.leafletNameText = ViewFinder.findRequiredViewAsType(source, R.id.leafletName, "field 'leafletNameText'", TextView.class);
    // The container has no holder field; only its listeners are attached.
    view = ViewFinder.findRequiredView(source, R.id.container, "method 'onItemClick' and method 'onViewLongClick'");
    viewContainer = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClick();
      }
    });
  }

  @Override
  @UiThread
  public void unbind() {
    ShoppingListAdapter.ItemViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leafletIcon = null;
    target.doneCheckBox = null;
    target.itemNameText = null;
    target.leafletNameText = null;

    // Listeners are removed through the binding's own references, since the holder's doneCheckBox
    // was just set to null.
    viewDoneCheckbox.setOnClickListener(null);
    viewDoneCheckbox = null;
    viewContainer.setOnClickListener(null);
    viewContainer.setOnLongClickListener(null);
    viewContainer = null;
  }
}

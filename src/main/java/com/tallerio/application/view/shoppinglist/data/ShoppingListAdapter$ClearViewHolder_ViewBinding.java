/*
 * Wires a ClearViewHolder to its clear button: the constructor stores the Button in the holder's
 * clearButton field and sends its clicks to onClearButtonClick. unbind undoes both and may be
 * called only once per binding.
 */
package com.tallerio.application.view.shoppinglist.data;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListAdapter$ClearViewHolder_ViewBinding implements Unbinder {
  private ShoppingListAdapter.ClearViewHolder target;

  private View clearButtonView;

  @UiThread
  public ShoppingListAdapter$ClearViewHolder_ViewBinding(final ShoppingListAdapter.ClearViewHolder target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.clearButton, "field 'clearButton' and method 'onClearButtonClick'");
    target.clearButton = ViewFinder.castView(view, R.id.clearButton, "field 'clearButton'", Button.class);
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearButtonClick();
      }
    });
    // Kept here so unbind can still detach the click listener after the holder's own field has
    // been nulled.
    clearButtonView = view;
  }

  @Override
  public void unbind() {
    ShoppingListAdapter.ClearViewHolder target = this.target;
    // A null target marks an earlier unbind, so a second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearButton = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}

package com.tallerio.application.view.shoppinglist.data;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListAdapter$ClearViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ShoppingListAdapter$ClearViewHolder_ViewBinding(final ShoppingListAdapter.ClearViewHolder target, View source) {
    View view;
    // The same view serves as the field and as the click source for clearing the list.
    view = ViewFinder.findRequiredView(source, R.id.clearButton, "field 'clearButton' and method 'onClearButtonClick'");
    target.clearButton = ViewFinder.castView(view, R.id.clearButton, "field 'clearButton'", Button.class);
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearButtonClick();
      }
    });
  }
}

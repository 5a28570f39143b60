/*
 * Connects a HeaderViewHolder to its header layout. The constructor fills the store icon, name,
 * count and arrow fields from the source view, and sends both clicks and long clicks on the header
 * container to the holder. unbind clears those fields and listeners. The binding keeps its own
 * reference to the container because the holder has no field for it.
 */
package com.tallerio.application.view.shoppinglist.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShoppingListAdapter.HeaderViewHolder target;

  private View viewHeaderContainer;

  @UiThread
  public ShoppingListAdapter$HeaderViewHolder_ViewBinding(final ShoppingListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.storeIcon = ViewFinder.findRequiredViewAsType(source, R.id.storeIcon, "field 'storeIcon'", ImageView.class);
    target.storeNameText = ViewFinder.findRequiredViewAsType(source, R.id.storeName, "field 'storeNameText'", TextView.class);
    target.productCountText = ViewFinder.findRequiredViewAsType(source, R.id.productCount, "field 'productCountText'", TextView.class);
    target.expandStateIcon = ViewFinder.findRequiredViewAsType(source, R.id.expandStateIcon, "field 'expandStateIcon'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.header_item_container, "method 'onViewClick' and method 'onViewLongClick'");
    viewHeaderContainer = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
    // The holder's boolean is returned unchanged, so onViewLongClick decides whether the long
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingListAdapter.HeaderViewHolder target = this.target;
    // The target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeIcon = null;
    target.storeNameText = null;
    target.productCountText = null;
    target.expandStateIcon = null;

    // Both listeners are removed so the container no longer calls into the released holder.
    viewHeaderContainer.setOnClickListener(null);
    viewHeaderContainer.setOnLongClickListener(null);
    viewHeaderContainer = null;
  }
}

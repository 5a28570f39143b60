/*
 * Fills the ad container field of a LeafletWithAdvertHolder from the item view, and clears that
 * field on unbind. The target reference also records whether the bindings are still active.
 */
package com.tallerio.application.view.tallerio;

import android.view.View;

import butterknife.Unbinder;

import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class LeafletWithAdvertHolder_ViewBinding implements Unbinder {
  private LeafletWithAdvertHolder target;

  public LeafletWithAdvertHolder_ViewBinding(LeafletWithAdvertHolder target, View source) {
    this.target = target;
    target.adContainer = ViewFinder.requireViewOfType(source, R.id.leafletListItemAdContainer, "field 'adContainer'", DisplayAdContainer.class);
  }

  @Override
  public void unbind() {
    LeafletWithAdvertHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}

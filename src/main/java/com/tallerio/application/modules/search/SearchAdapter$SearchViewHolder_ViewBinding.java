/*
 * Connects a search row's holder to its text and image views, and clears those fields again on
 * unbind.
 */
package com.tallerio.application.modules.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchViewHolder target;

  @UiThread
  public SearchAdapter$SearchViewHolder_ViewBinding(SearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // The ids keywordTv and logoImg are looked up in the row view passed as source, so the row
    // layout must contain both.
    target.keyword = ViewFinder.findRequiredViewAsType(source, R.id.keywordTv, "field 'keyword'", TextView.class);
    target.logo = ViewFinder.findRequiredViewAsType(source, R.id.logoImg, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.SearchViewHolder target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
    target.logo = null;
  }
}

/*
 * RecyclerView view holder whose item view is always a FrameLayout, because the one private
 * constructor takes one and create is the only way to build it.
 */
package com.cyvodex.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameLayoutHolder extends RecyclerView.ViewHolder {

  private FrameLayoutHolder(@NonNull FrameLayout layout) {
    super(layout);
  }

  @NonNull
  static FrameLayoutHolder create(@NonNull ViewGroup parent) {
    FrameLayout layout = new FrameLayout(parent.getContext());
    layout.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    layout.setId(View.generateViewId());
    // Saving is turned off, so this container's own state is not saved or restored with the view
    // hierarchy.
    layout.setSaveEnabled(false);
    return new FrameLayoutHolder(layout);
  }

  @NonNull
  FrameLayout getLayout() {
    return (FrameLayout) itemView;
  }
}

/*
 * Maps the hidden-stores layout to typed fields: a toolbar, an unhide-all button and a list.
 * inflate() builds R.layout.fragment_hidden_stores and bind() finds the three children in that
 * order inside a labelled block, leaving it at the first one missing. The error then names that
 * child's id; the root must be a LinearLayout.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_hidden_stores, written by hand in the form of the generated ones.
 */
public final class FragmentHiddenStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final Button unhideAllButton;
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHiddenStoresBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button unhideAllButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.unhideAllButton = unhideAllButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiddenStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiddenStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout's root; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_hidden_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiddenStoresBinding bind(@NonNull View rootView) {
    // viewId always holds the id of the lookup just made, so it is what the error reports when a
    // break leaves the block.
    int viewId;
    missingId: {
      viewId = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbar == null) {
        break missingId;
      }
      viewId = R.id.unhideAllButton;
      Button unhideAllButton = ViewBindings.findChildViewById(rootView, viewId);
      if (unhideAllButton == null) {
        break missingId;
      }
      viewId = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
      if (recyclerView == null) {
        break missingId;
      }
      // Only reached when all three lookups found a view; the root is cast to LinearLayout here.
      return new FragmentHiddenStoresBinding((LinearLayout) rootView, toolbar, unhideAllButton, recyclerView);
    }
    // These ids are camelCase, so a missing unhide button reads as id/unhideAllButton in the
    // message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the favourites leaflet list screen: a FrameLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and two included state layouts. bind finds the root of each included layout
 * and wraps it with EmptyStateBinding.bind or ErrorStateBinding.bind, so those nested checks and
 * exceptions run inside this one. All four lookups must succeed before a binding is returned.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.favourite_leaflet_list, written by hand in the form of the generated ones.
 */
public final class FavouriteLeafletListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; its views are reached as emptyState.container and
   * emptyState.button.
   */
  @NonNull
  public final EmptyStateBinding emptyState;
  @NonNull
  public final ErrorStateBinding errorState;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FavouriteLeafletListBinding(@NonNull FrameLayout rootView, @NonNull EmptyStateBinding emptyState, @NonNull ErrorStateBinding errorState, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteLeafletListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteLeafletListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the inflated root, which is attached only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.favourite_leaflet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteLeafletListBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, viewId);
      if (emptyState == null) {
        break missingId;
      }
      // If the included layout lacks its container or button, EmptyStateBinding.bind throws its
      // own exception naming that inner id, not R.id.emptyState.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);
      viewId = R.id.errorState;
      View errorState = ViewBindings.findChildViewById(rootView, viewId);
      if (errorState == null) {
        break missingId;
      }
      // Both included bindings look up R.id.container, each under its own root, so the shared id
      // does not clash.
      ErrorStateBinding binding_errorState = ErrorStateBinding.bind(errorState);
      // The state layouts are bound before the list lookups, so a broken included layout is
      // reported even when later views are also missing.
      viewId = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
      if (recyclerView == null) {
        break missingId;
      }
      viewId = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, viewId);
      if (swipeRefresh == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FavouriteLeafletListBinding((FrameLayout) rootView, binding_emptyState, binding_errorState, recyclerView, swipeRefresh);
    }
    // Names only the top-level id that failed here; failures inside the included layouts have
    // already thrown from their own bind.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

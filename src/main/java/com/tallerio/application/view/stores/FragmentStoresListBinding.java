/*
 * Binds the stores list screen, a FrameLayout root holding an error container, the stores
 * RecyclerView and a SwipeRefreshLayout, to typed fields. inflate builds the views and hands them
 * to bind, which finds the three children by id and throws if any is absent, so a returned binding
 * always has every field set.
 */
package com.tallerio.application.view.stores;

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
import com.cyvodex.ad.ErrorContainerBinding;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_stores_list, written by hand in the form of the generated ones.
 */
public final class FragmentStoresListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorContainerBinding errorLayout;
  @NonNull
  public final RecyclerView storesRecyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentStoresListBinding(@NonNull FrameLayout rootView, @NonNull ErrorContainerBinding errorLayout, @NonNull RecyclerView storesRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.storesRecyclerView = storesRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout parameters; attaching is
    // done separately below so bind still gets the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_stores_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresListBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId always holds the id looked up last, so a break names the first missing view: with
    // errorLayout found but no storesRecyclerView, the message names R.id.storesRecyclerView.
    missingId: {
      viewId = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, viewId);
      if (errorLayout == null) {
        break missingId;
      }
      // errorLayout is an included layout, so its own children get a nested binding rather than a
      // plain view field.
      ErrorContainerBinding binding_errorLayout = ErrorContainerBinding.bind(errorLayout);
      viewId = R.id.storesRecyclerView;
      RecyclerView storesRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
      if (storesRecyclerView == null) {
        break missingId;
      }
      viewId = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, viewId);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new FragmentStoresListBinding((FrameLayout) rootView, binding_errorLayout, storesRecyclerView, swipeRefreshLayout);
    }
    // getResourceName gives the package, type and entry name of the id, such as the package
    // followed by id/swipeRefreshLayout, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

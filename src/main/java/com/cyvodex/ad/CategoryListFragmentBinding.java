/*
 * Holds typed references to the category list fragment's views, in the same form as the other
 * bindings: a FrameLayout root, the category RecyclerView, the loading-state include and the
 * swipe-refresh layout. inflate() builds the layout and calls bind(). bind() finds the three
 * children in that order and wraps the loading state in its own binding.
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
 * View binding for layout R.layout.category_list_fragment, written by hand in the form of the generated ones.
 */
public final class CategoryListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView categoryList;
  /**
   * A nested binding rather than a view, so callers reach the loading layout's children through
   * its fields.
   */
  @NonNull
  public final LoadingStateBinding loadingState;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private CategoryListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView categoryList, @NonNull LoadingStateBinding loadingState, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.loadingState = loadingState;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout parameters; attaching by hand needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.category_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListFragmentBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId always holds the id being looked up, so a break from this labelled block lets the
    // throw below name the view that was missing.
    missingId: {
      viewId = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, viewId);
      if (categoryList == null) {
        break missingId;
      }
      viewId = R.id.loadingState;
      View loadingState = ViewBindings.findChildViewById(rootView, viewId);
      if (loadingState == null) {
        break missingId;
      }
      // Binds the included layout before swipeRefresh is looked up; an exception from this nested
      // bind() leaves the method directly and skips the throw below.
      LoadingStateBinding binding_loadingState = LoadingStateBinding.bind(loadingState);
      viewId = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, viewId);
      if (swipeRefresh == null) {
        break missingId;
      }
      // The root cast is unchecked: a root that is not a FrameLayout throws a ClassCastException.
      return new CategoryListFragmentBinding((FrameLayout) rootView, categoryList, binding_loadingState, swipeRefresh);
    }
    // Turns the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the tallerio list screen. Both inflate overloads build the layout and pass its root to
 * bind. bind finds the error view, the three buttons, the swipe-to-refresh wrapper, the store
 * header and the recycler by id and keeps them with the root. The error view is wrapped in its own
 * ErrorViewBinding. A missing view stops the lookup, and the id last tried is named in the thrown
 * exception.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.all_tallerio_list, written by hand in the form of the generated ones.
 */
public final class AllTallerioListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root view, exposed under the name of the content container.
   */
  @NonNull
  public final FrameLayout content;
  @NonNull
  public final ErrorViewBinding errorLayout;
  @NonNull
  public final Button firstButton;
  @NonNull
  public final SwipeRefreshLayout listSwipeToRefresh;
  @NonNull
  public final Button secondButton;
  @NonNull
  public final LinearLayout storeHeader;
  @NonNull
  public final RecyclerView tallerioListRecycler;
  @NonNull
  public final Button thirdButton;

  private AllTallerioListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull ErrorViewBinding errorLayout, @NonNull Button firstButton, @NonNull SwipeRefreshLayout listSwipeToRefresh, @NonNull Button secondButton, @NonNull LinearLayout storeHeader, @NonNull RecyclerView tallerioListRecycler, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.content = content;
    this.errorLayout = errorLayout;
    this.firstButton = firstButton;
    this.listSwipeToRefresh = listSwipeToRefresh;
    this.secondButton = secondButton;
    this.storeHeader = storeHeader;
    this.tallerioListRecycler = tallerioListRecycler;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllTallerioListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllTallerioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_tallerio_list, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllTallerioListBinding bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      // Taken from the root before any lookup, so it never causes a missing-view break.
      FrameLayout content = (FrameLayout) rootView;
      viewId = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, viewId);
      if (errorLayout == null) {
        break missingId;
      }
      // The errorLayout field holds this nested binding rather than the raw view, so the error
      // view's children are reached through it.
      ErrorViewBinding binding_errorLayout = ErrorViewBinding.bind(errorLayout);
      viewId = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, viewId);
      if (firstButton == null) {
        break missingId;
      }
      viewId = R.id.listSwipeToRefresh;
      SwipeRefreshLayout listSwipeToRefresh = ViewBindings.findChildViewById(rootView, viewId);
      if (listSwipeToRefresh == null) {
        break missingId;
      }
      viewId = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, viewId);
      if (secondButton == null) {
        break missingId;
      }
      viewId = R.id.storeHeader;
      LinearLayout storeHeader = ViewBindings.findChildViewById(rootView, viewId);
      if (storeHeader == null) {
        break missingId;
      }
      viewId = R.id.tallerioListRecycler;
      RecyclerView tallerioListRecycler = ViewBindings.findChildViewById(rootView, viewId);
      if (tallerioListRecycler == null) {
        break missingId;
      }
      viewId = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, viewId);
      if (thirdButton == null) {
        break missingId;
      }
      // The root is cast a second time here; content already holds that same reference.
      return new AllTallerioListBinding((FrameLayout) rootView, content, binding_errorLayout, firstButton, listSwipeToRefresh, secondButton, storeHeader, tallerioListRecycler, thirdButton);
    }
    // viewId still holds the id of the failed lookup, so the message names, for example, the
    // recycler when only it is missing.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the progress indicator and retry button of the loading-state layout.
 * inflate() builds the tree detached, attaches it on request and passes it to bind(). bind() looks
 * up the children in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.loading_state, written by hand in the form of the generated ones.
 */
public final class LoadingStateBinding implements ViewBinding {
  /**
   * bind() casts the root to FrameLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View progressBar;
  @NonNull
  public final Button retryButton;

  /**
   * Private, so instances come only from bind() once both children are found.
   */
  private LoadingStateBinding(@NonNull FrameLayout rootView, @NonNull View progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attachment happens separately. When attachToParent is
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.loading_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the error names the child that was missing.
    int viewId;
    // A failed lookup breaks to the error path below, skipping the return.
    missingId: {
      viewId = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, viewId);
      if (progressBar == null) {
        break missingId;
      }
      viewId = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, viewId);
      if (retryButton == null) {
        break missingId;
      }
      // Reached only when both the progress view and the retry button were found.
      return new LoadingStateBinding((FrameLayout) rootView, progressBar, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the error container and retry button of the error_container layout as typed fields.
 * inflate inflates the layout and passes its root to bind, which looks up the container, then the
 * button, and throws on the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.error_container, written by hand in the form of the generated ones.
 */
public final class ErrorContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;
  @NonNull
  public final Button retryButton;

  private ErrorContainerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorContainer, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it receives the root through addView only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.error_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorContainerBinding bind(@NonNull View rootView) {
    int viewId;
    // Leaving this block by break skips the return, so the code after it runs only when a lookup
    // came back null.
    missingId: {
      viewId = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, viewId);
      if (errorContainer == null) {
        break missingId;
      }
      viewId = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, viewId);
      if (retryButton == null) {
        break missingId;
      }
      // Requires a FrameLayout root; another root type throws ClassCastException.
      return new ErrorContainerBinding((FrameLayout) rootView, errorContainer, retryButton);
    }
    // viewId names the failed lookup, so a missing retry button gives a message ending in
    // id/retryButton.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the error view and retry button of the error_view layout as typed fields. inflate inflates
 * the layout and passes its root to bind, which looks up the error view, then the button, and
 * throws naming the first one missing.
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
 * View binding for layout R.layout.error_view, written by hand in the form of the generated ones.
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorView;
  @NonNull
  public final Button retryButton;

  private ErrorViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but not attached; attachToParent true
    // then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    int viewId;
    // R.id.retryButton is also looked up by ErrorContainerBinding, but each binding searches only
    // under its own root, so the shared id does not clash.
    missingId: {
      viewId = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, viewId);
      if (errorView == null) {
        break missingId;
      }
      viewId = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, viewId);
      if (retryButton == null) {
        break missingId;
      }
      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ErrorViewBinding((FrameLayout) rootView, errorView, retryButton);
    }
    // A missing error view yields a message ending in id/errorView, since viewId still holds that
    // id.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

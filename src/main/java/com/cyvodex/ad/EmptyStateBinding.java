/*
 * Gives typed access to the container and button of the empty-state layout. inflate inflates that
 * layout and passes the root to bind; bind, also used on a root found inside a larger layout,
 * checks both views and throws if either is missing.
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
 * View binding for layout R.layout.empty_state, written by hand in the form of the generated ones.
 */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final Button button;

  private EmptyStateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull Button button) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout params come from the parent;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int viewId;
    // A null lookup breaks to the error below with viewId naming that view; the container is
    // checked before the button.
    missingId: {
      viewId = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, viewId);
      if (container == null) {
        break missingId;
      }
      viewId = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, viewId);
      if (button == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new EmptyStateBinding((FrameLayout) rootView, container, button);
    }
    // Builds the message from the full resource name of the last id tried, for example ending in
    // id/button when only the button is absent.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

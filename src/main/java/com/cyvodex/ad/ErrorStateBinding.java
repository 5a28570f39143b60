/*
 * Holds the container of the error_state layout and the button found under R.id.id as typed
 * fields. inflate inflates the layout and passes its root to bind, which checks both lookups in
 * order and throws on the first null.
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
 * View binding for layout R.layout.error_state, written by hand in the form of the generated ones.
 */
public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final Button id;

  private ErrorStateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull Button id) {
    this.rootView = rootView;
    this.container = container;
    this.id = id;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // attaching; attaching happens only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    int viewId;
    // The container is looked up first, then the button; whichever returns null first ends the
    // block with viewId set to its id.
    missingId: {
      viewId = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, viewId);
      if (container == null) {
        break missingId;
      }
      viewId = R.id.id;
      Button id = ViewBindings.findChildViewById(rootView, viewId);
      if (id == null) {
        break missingId;
      }
      // Casts the root to FrameLayout, which throws ClassCastException for any other root type.
      return new ErrorStateBinding((FrameLayout) rootView, container, id);
    }
    // The message carries the full resource name of viewId, for example ending in id/container
    // when the container is absent.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

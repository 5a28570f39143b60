/*
 * Binds the store map header layout: inflate() builds the tree and bind() finds its two required
 * children, a LinearLayout container and a details Button, under a FrameLayout root.
 * StoreMapBottomSheetBinding.bind also calls bind() on its included header view, so a failure here
 * stops the binding of the whole sheet. The result is either a complete binding or a
 * NullPointerException naming the first missing id.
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
 * View binding for layout R.layout.store_map_header.
 */
public final class StoreMapHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button detailsButton;

  private StoreMapHeaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull Button detailsButton) {
    this.rootView = rootView;
    this.container = container;
    this.detailsButton = detailsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMapHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; the view is added by hand
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.store_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMapHeaderBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Lookups run in field order and the first null breaks out here, so a header missing both
    // views reports the container.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.details_button;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new StoreMapHeaderBinding((FrameLayout) rootView, container, detailsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

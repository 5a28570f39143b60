/*
 * Maps the stores-map layout to typed fields: a MaterialToolbar, a SwipeRefreshLayout, a message
 * text and a logo image under a CoordinatorLayout root. inflate() builds
 * R.layout.fragment_stores_map and bind() looks up the four children in that order, stopping at
 * the first missing one with a NullPointerException naming its id.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_stores_map.
 */
public final class FragmentStoresMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView localizationMessage;

  @NonNull
  public final ImageView logoImage;

  /**
   * Private; only bind() calls it, and only after all four views were found.
   */
  private FragmentStoresMapBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView localizationMessage, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.localizationMessage = localizationMessage;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate() returning the layout's root, which bind() expects; parent, if any,
    // supplies layout params, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stores_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresMapBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The toolbar must be a MaterialToolbar; a view of another class with this id fails the
      // implicit cast with ClassCastException.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.localization_message;
      TextView localizationMessage = ViewBindings.findChildViewById(rootView, id);
      if (localizationMessage == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout.
      return new FragmentStoresMapBinding((CoordinatorLayout) rootView, toolbar, swipeRefresh, localizationMessage, logoImage);
    }
    // Example: a missing localization_message leaves id at R.id.localization_message, so
    // logo_image is never searched and the message names localization_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

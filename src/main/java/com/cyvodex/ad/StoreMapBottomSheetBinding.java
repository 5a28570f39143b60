/*
 * Ties the store map bottom sheet layout to typed fields. inflate() builds the view tree and hands
 * it to bind(), which looks up ten required children under the root in a fixed order. One of them
 * is the included header, which it binds in turn through StoreMapHeaderBinding. bind() either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * could not find, so a partly filled binding is never returned. The root is cast to LinearLayout,
 * so the layout's top element must be one.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.store_map_bottom_sheet.
 */
public final class StoreMapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not a view but the binding of the included header, whose own views are reached through its
   * fields.
   */
  @NonNull
  public final StoreMapHeaderBinding header;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView address;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button directionsButton;

  /**
   * Private: instances come only from bind(), after every argument has been found.
   */
  private StoreMapBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull StoreMapHeaderBinding header, @NonNull LinearLayout contentContainer, @NonNull FrameLayout mapView, @NonNull TextView storeName, @NonNull TextView address, @NonNull RecyclerView recycler, @NonNull ImageButton closeButton, @NonNull Button retryButton, @NonNull Button directionsButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.header = header;
    this.contentContainer = contentContainer;
    this.mapView = mapView;
    this.storeName = storeName;
    this.address = address;
    this.recycler = recycler;
    this.closeButton = closeButton;
    this.retryButton = retryButton;
    this.directionsButton = directionsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so the parent only supplies layout parameters, and
    // it is added by hand below; with attachToParent true the parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.store_map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMapBottomSheetBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Labelled block: each failed lookup breaks out to the shared error code below, and only a
    // block that reaches its end returns a binding.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is found as a plain view and then bound; if it lacks one of its own children,
      // StoreMapHeaderBinding.bind throws with that inner id before the later views here are
      // looked up.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      StoreMapHeaderBinding header = StoreMapHeaderBinding.bind(headerView);

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.map_view;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.directions_button;
      Button directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new StoreMapBottomSheetBinding((LinearLayout) rootView, progressBar, header, contentContainer, mapView, storeName, address, recycler, closeButton, retryButton, directionsButton);
    }
    // Reached only through a break, while id still holds the id just missed; for example, a layout
    // with everything up to the address but no recycler reports R.id.recycler, in the full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the bottom sheet's title, dismiss button, progress bar, nested error-state binding and
 * list, found once by id so callers need no further lookups. inflate() builds the layout and
 * passes its root to bind(). bind() checks each view in order, fails on the first one absent and
 * wraps errorLayout in its own ErrorStateBinding.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for layout R.layout.tallerio_bottom_sheet, written by hand in the form of the generated ones.
 */
public final class TallerioBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;
  @NonNull
  public final ImageButton dismissButton;
  @NonNull
  public final ProgressBar progressView;
  /**
   * A binding of the included error-state layout, not a raw view; its children are reached through
   * it.
   */
  @NonNull
  public final ErrorStateBinding errorLayout;
  @NonNull
  public final RecyclerView recyclerView;

  private TallerioBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull ImageButton dismissButton, @NonNull ProgressBar progressView, @NonNull ErrorStateBinding errorLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dismissButton = dismissButton;
    this.progressView = progressView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TallerioBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TallerioBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached by addView afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tallerio_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TallerioBottomSheetBinding bind(@NonNull View rootView) {
    // Each step assigns viewId before its lookup, so a break leaves viewId on the failing id,
    // which the exception names. Example: if progressView is absent, titleView and dismissButton
    // are found and viewId is R.id.progressView at the break.
    int viewId;
    missingId: {
      viewId = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, viewId);
      if (titleView == null) {
        break missingId;
      }
      viewId = R.id.dismissButton;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, viewId);
      if (dismissButton == null) {
        break missingId;
      }
      viewId = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, viewId);
      if (progressView == null) {
        break missingId;
      }
      viewId = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, viewId);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before recyclerView is looked
      // up.
      ErrorStateBinding binding_errorLayout = ErrorStateBinding.bind(errorLayout);
      viewId = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast needs the layout's top element to be a LinearLayout; any other root fails with
      // ClassCastException.
      return new TallerioBottomSheetBinding((LinearLayout) rootView, titleView, dismissButton, progressView, binding_errorLayout, recyclerView);
    }
    // Reached only through a break. getResourceName gives the package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

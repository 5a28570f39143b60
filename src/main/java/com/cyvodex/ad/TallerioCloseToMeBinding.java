/*
 * Gives typed access to the close-to-me layout: the list recycler, swipe-to-refresh layout,
 * location text, change-location button, no-location and no-tallerio views, content frame, and a
 * nested error binding. bind() checks the eight child ids in a fixed order and builds the binding
 * only when all are found. inflate() creates the layout detached and attaches it itself when
 * asked.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.tallerio_close_to_me.
 */
public final class TallerioCloseToMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tallerioListRecycler;

  /**
   * Wrapped in its own CloseToMeErrorBinding, so the error view's children are reached through it
   * rather than looked up here.
   */
  @NonNull
  public final CloseToMeErrorBinding errorLayout;

  @NonNull
  public final SwipeRefreshLayout listSwipeToRefresh;

  @NonNull
  public final TextView locationInfoText;

  @NonNull
  public final Button changeLocationButton;

  @NonNull
  public final LinearLayout noLocationView;

  @NonNull
  public final FrameLayout tallerioContent;

  @NonNull
  public final LinearLayout noTallerioView;

  /**
   * Private, so instances come only from bind(), which has already checked every argument for
   * null.
   */
  private TallerioCloseToMeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView tallerioListRecycler, @NonNull CloseToMeErrorBinding errorLayout, @NonNull SwipeRefreshLayout listSwipeToRefresh, @NonNull TextView locationInfoText, @NonNull Button changeLocationButton, @NonNull LinearLayout noLocationView, @NonNull FrameLayout tallerioContent, @NonNull LinearLayout noTallerioView) {
    this.rootView = rootView;
    this.tallerioListRecycler = tallerioListRecycler;
    this.errorLayout = errorLayout;
    this.listSwipeToRefresh = listSwipeToRefresh;
    this.locationInfoText = locationInfoText;
    this.changeLocationButton = changeLocationButton;
    this.noLocationView = noLocationView;
    this.tallerioContent = tallerioContent;
    this.noTallerioView = noTallerioView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TallerioCloseToMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TallerioCloseToMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added by addView below, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.tallerio_close_to_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TallerioCloseToMeBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Any missing view breaks out of this labelled block to the error path; a full pass returns
    // from inside it.
    missingId: {
      id = R.id.tallerio_list_recycler;
      RecyclerView tallerioListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tallerioListRecycler == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      // Bound as soon as its root view is found; the remaining ids are checked only after this.
      CloseToMeErrorBinding errorLayout = CloseToMeErrorBinding.bind(errorLayoutView);

      id = R.id.list_swipe_to_refresh;
      SwipeRefreshLayout listSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (listSwipeToRefresh == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are missing. For a layout lacking
      // both location_info_text and no_tallerio_view, the error names location_info_text, because
      // the search stops there.
      id = R.id.location_info_text;
      TextView locationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoText == null) {
        break missingId;
      }

      id = R.id.change_location_button;
      Button changeLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLocationButton == null) {
        break missingId;
      }

      id = R.id.no_location_view;
      LinearLayout noLocationView = ViewBindings.findChildViewById(rootView, id);
      if (noLocationView == null) {
        break missingId;
      }

      id = R.id.tallerio_content;
      FrameLayout tallerioContent = ViewBindings.findChildViewById(rootView, id);
      if (tallerioContent == null) {
        break missingId;
      }

      id = R.id.no_tallerio_view;
      LinearLayout noTallerioView = ViewBindings.findChildViewById(rootView, id);
      if (noTallerioView == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout; any other root fails with
      // ClassCastException.
      return new TallerioCloseToMeBinding((FrameLayout) rootView, tallerioListRecycler, errorLayout, listSwipeToRefresh, locationInfoText, changeLocationButton, noLocationView, tallerioContent, noTallerioView);
    }
    // Reached only via a break, with id on the failing view; getResourceName turns it into
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

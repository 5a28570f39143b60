/*
 * Holds the header, logo, title and nested RecyclerView of a favourite store row as typed fields.
 * The three-argument inflate inflates the row and passes its root to bind. bind checks the four
 * views in declaration order and throws naming the first one it cannot find.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallerio.application.R;

/**
 * View binding for layout R.layout.favourite_store_item (a favourite store row).
 */
public final class FavouriteStoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * A RecyclerView inside each row, so every row carries a list of its own under
   * R.id.favourite_store_tallerio.
   */
  @NonNull
  public final RecyclerView favouriteStoreTallerio;
  @NonNull
  public final TextView favouriteStoreTitle;
  @NonNull
  public final LinearLayout favouriteStoreHeader;
  @NonNull
  public final ImageView favouriteStoreLogo;

  private FavouriteStoreItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView favouriteStoreTallerio, @NonNull TextView favouriteStoreTitle, @NonNull LinearLayout favouriteStoreHeader, @NonNull ImageView favouriteStoreLogo) {
    this.rootView = rootView;
    this.favouriteStoreTallerio = favouriteStoreTallerio;
    this.favouriteStoreTitle = favouriteStoreTitle;
    this.favouriteStoreHeader = favouriteStoreHeader;
    this.favouriteStoreLogo = favouriteStoreLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params to the inflated row; the row is added to it only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FavouriteStoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favourite_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteStoreItemBinding bind(@NonNull View rootView) {
    int viewId;
    // The nested list is checked first, then title, header and logo; the first null breaks to the
    // error below with viewId set to its id.
    missingId: {
      viewId = R.id.favourite_store_tallerio;
      RecyclerView favouriteStoreTallerio = ViewBindings.findChildViewById(rootView, viewId);
      if (favouriteStoreTallerio == null) {
        break missingId;
      }
      viewId = R.id.favourite_store_title;
      TextView favouriteStoreTitle = ViewBindings.findChildViewById(rootView, viewId);
      if (favouriteStoreTitle == null) {
        break missingId;
      }
      viewId = R.id.favourite_store_header;
      LinearLayout favouriteStoreHeader = ViewBindings.findChildViewById(rootView, viewId);
      if (favouriteStoreHeader == null) {
        break missingId;
      }
      viewId = R.id.favourite_store_logo;
      ImageView favouriteStoreLogo = ViewBindings.findChildViewById(rootView, viewId);
      if (favouriteStoreLogo == null) {
        break missingId;
      }
      // The row's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FavouriteStoreItemBinding((LinearLayout) rootView, favouriteStoreTallerio, favouriteStoreTitle, favouriteStoreHeader, favouriteStoreLogo);
    }
    // For a row without a logo the message ends in id/favourite_store_logo, the full name of the
    // last id tried.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

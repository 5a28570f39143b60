/*
 * Maps the card-list layout to typed view fields. inflate() builds R.layout.fragment_card_list and
 * passes the root to bind(), which looks up six required children in a fixed order; the binding is
 * built only when all are found, and getRoot() returns the FrameLayout it was bound from.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_card_list.
 */
public final class FragmentCardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cardsRecyclerView;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final ImageView plusImage;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final Button reloadButton;

  /**
   * Only bind() calls this, after every lookup succeeded, so none of the public fields is null.
   */
  private FragmentCardListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView cardsRecyclerView, @NonNull TextView emptyStateTitle, @NonNull TextView emptyStateText, @NonNull ImageView plusImage, @NonNull ImageButton menuButton, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.cardsRecyclerView = cardsRecyclerView;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateText = emptyStateText;
    this.plusImage = plusImage;
    this.menuButton = menuButton;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate() returning the new root instead of parent; attaching, if asked,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardListBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // If plus_image is absent, id still holds R.id.plus_image when the break leaves the block, so
    // the error names plus_image and menu_button and reload_button are never searched.
    missingId: {
      id = R.id.cards_recycler_view;
      // Each assignment casts the found view to the field's type, so a child with this id but
      // another class fails with ClassCastException rather than a missing-view error.
      RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.plus_image;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.reload_button;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentCardListBinding((FrameLayout) rootView, cardsRecyclerView, emptyStateTitle, emptyStateText, plusImage, menuButton, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

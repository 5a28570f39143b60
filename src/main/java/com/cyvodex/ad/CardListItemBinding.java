/*
 * Holds typed references to the views of one card list item. inflate() builds the layout and hands
 * its root to bind(). bind() looks up the container, colour background, logo and name by id, in
 * that order, and throws a NullPointerException naming the first one that is absent. getRoot()
 * returns the FrameLayout root that carries all four views.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.card_list_item.
 */
public final class CardListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final View colorBackground;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  private CardListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardContainer, @NonNull View colorBackground, @NonNull ImageView logoImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.colorBackground = colorBackground;
    this.logoImage = logoImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout parameters; the root is added by hand
    // below, and that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so only a full set
    // of four views reaches the constructor.
    missingId: {
      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.color_background;
      View colorBackground = ViewBindings.findChildViewById(rootView, id);
      if (colorBackground == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast unchecked: a root that is not a FrameLayout ends in a ClassCastException
      // here.
      return new CardListItemBinding((FrameLayout) rootView, cardContainer, colorBackground, logoImage, nameText);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

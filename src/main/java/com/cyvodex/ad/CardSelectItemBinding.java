/*
 * Gives typed access to one card select row: a LinearLayout root holding a section header plus the
 * card container, colour background, logo and name. inflate() builds the row and calls bind().
 * bind() looks up the five views by id in a fixed order. The first one missing ends the search and
 * is named in a NullPointerException.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.card_select_item.
 */
public final class CardSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other field: bind() fails for a row whose layout lacks this view.
   */
  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final View colorBackground;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  private CardSelectItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionHeader, @NonNull FrameLayout cardContainer, @NonNull View colorBackground, @NonNull ImageView logoImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.sectionHeader = sectionHeader;
    this.cardContainer = cardContainer;
    this.colorBackground = colorBackground;
    this.logoImage = logoImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout parameters; attaching by hand below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSelectItemBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Break target for every failed lookup. For example, if logo_image is absent, id holds
    // R.id.logo_image when control reaches the throw, and name_text is never looked up.
    missingId: {
      id = R.id.section_header;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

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

      // The root cast is unchecked: a root that is not a LinearLayout throws a ClassCastException
      // here.
      return new CardSelectItemBinding((LinearLayout) rootView, sectionHeader, cardContainer, colorBackground, logoImage, nameText);
    }
    // Turns the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

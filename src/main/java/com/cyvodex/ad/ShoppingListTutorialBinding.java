/*
 * Gives typed access to the twelve required views of a tutorial layout whose root is a
 * ConstraintLayout. inflate builds the layout without attaching it and hands the root to bind.
 * bind looks up each view by id in a fixed order, and the first one not found aborts construction
 * with an exception naming that id.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.tallerio.application.R;

/**
 * getRoot, required by ViewBinding, is narrowed here to return the ConstraintLayout root.
 */
public final class ShoppingListTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabShoppingList;

  @NonNull
  public final TextView headerHand;

  @NonNull
  public final TextView headerList;

  @NonNull
  public final ImageView imageHand;

  @NonNull
  public final ImageView imageList;

  /**
   * Typed as plain View, so any view class may carry this id without a cast failing.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout shoppingListAddContainer;

  @NonNull
  public final RecyclerView shoppingListRecycler;

  @NonNull
  public final TextView textHand;

  @NonNull
  public final TextView tutorialAppbarTitle;

  @NonNull
  public final ScrollView tutorialContent;

  @NonNull
  public final LinearLayout tutorialHeader;

  /**
   * Private, because instances come only from bind, which has already found every argument.
   */
  private ShoppingListTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton fabShoppingList, @NonNull TextView headerHand,
      @NonNull TextView headerList, @NonNull ImageView imageHand, @NonNull ImageView imageList,
      @NonNull View overlay, @NonNull ConstraintLayout shoppingListAddContainer,
      @NonNull RecyclerView shoppingListRecycler, @NonNull TextView textHand,
      @NonNull TextView tutorialAppbarTitle, @NonNull ScrollView tutorialContent,
      @NonNull LinearLayout tutorialHeader) {
    this.rootView = rootView;
    this.fabShoppingList = fabShoppingList;
    this.headerHand = headerHand;
    this.headerList = headerList;
    this.imageHand = imageHand;
    this.imageList = imageList;
    this.overlay = overlay;
    this.shoppingListAddContainer = shoppingListAddContainer;
    this.shoppingListRecycler = shoppingListRecycler;
    this.textHand = textHand;
    this.tutorialAppbarTitle = tutorialAppbarTitle;
    this.tutorialContent = tutorialContent;
    this.tutorialHeader = tutorialHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListTutorialBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it still holds the id of the failed lookup after
    // the break.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are missing only the first is reported,
      // starting with the floating action button.
      id = R.id.j3;
      // The result is cast to the variable's type, so a view with the right id but another class
      // throws ClassCastException instead of being reported as missing.
      ExtendedFloatingActionButton fabShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (fabShoppingList == null) {
        break missingId;
      }

      id = R.id.S3;
      TextView headerHand = ViewBindings.findChildViewById(rootView, id);
      if (headerHand == null) {
        break missingId;
      }

      id = R.id.U3;
      TextView headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.B4;
      ImageView imageHand = ViewBindings.findChildViewById(rootView, id);
      if (imageHand == null) {
        break missingId;
      }

      id = R.id.C4;
      ImageView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.R7;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.Ka;
      ConstraintLayout shoppingListAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListAddContainer == null) {
        break missingId;
      }

      id = R.id.Pa;
      RecyclerView shoppingListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListRecycler == null) {
        break missingId;
      }

      id = R.id.Qb;
      TextView textHand = ViewBindings.findChildViewById(rootView, id);
      if (textHand == null) {
        break missingId;
      }

      id = R.id.mc;
      TextView tutorialAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAppbarTitle == null) {
        break missingId;
      }

      id = R.id.nc;
      ScrollView tutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent == null) {
        break missingId;
      }

      id = R.id.oc;
      LinearLayout tutorialHeader = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHeader == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast requires rootView to be a
      // ConstraintLayout.
      return new ShoppingListTutorialBinding((ConstraintLayout) rootView, fabShoppingList,
          headerHand, headerList, imageHand, imageList, overlay, shoppingListAddContainer,
          shoppingListRecycler, textHand, tutorialAppbarTitle, tutorialContent, tutorialHeader);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShoppingListTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.x0, parent, false);
    // When true, parent must be non-null; the root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

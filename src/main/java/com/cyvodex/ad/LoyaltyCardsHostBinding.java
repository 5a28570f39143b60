/*
 * Binds the loyalty cards host layout, whose root is a FrameLayout and which exposes no child
 * views by id, so bind only wraps the root view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.loyalty_cards_host.
 */
public final class LoyaltyCardsHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoyaltyCardsHostBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyCardsHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyCardsHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params; attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.loyalty_cards_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyCardsHostBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new LoyaltyCardsHostBinding((FrameLayout) rootView);
  }
}

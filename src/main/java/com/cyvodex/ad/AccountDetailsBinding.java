/*
 * Holds typed references to the views of the account details layout. inflate builds the view tree
 * and hands its root to bind, which looks up six required child views by id in a fixed order and
 * throws a NullPointerException naming the first one absent. Only when all six are found does the
 * private constructor store them with the root, which getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.account_details.
 */
public final class AccountDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout, so a layout with another root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView emailTextView;

  /**
   * Declared as TextView although named as a button; the typed lookup in bind casts to that class,
   * so the view under this id must be a TextView or subclass.
   */
  @NonNull
  public final TextView deleteAccountButton;

  @NonNull
  public final FrameLayout progressBarContainer;

  private AccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull Button actionButton, @NonNull TextView nameTextView, @NonNull TextView emailTextView, @NonNull TextView deleteAccountButton, @NonNull FrameLayout progressBarContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.nameTextView = nameTextView;
    this.emailTextView = emailTextView;
    this.deleteAccountButton = deleteAccountButton;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for the root suited to
    // parent without attaching; attaching is done explicitly below so bind always receives the
    // layout root, since with true inflate would return parent.
    View root = inflater.inflate(R.layout.account_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, else this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      return new AccountDetailsBinding((LinearLayout) rootView, toolbar, actionButton, nameTextView, emailTextView, deleteAccountButton, progressBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the header, badge and description texts and the dismiss, cancel and check buttons of an
 * inflated in-app notification, found once so callers use the fields directly. Both inflate
 * overloads route through bind, which checks the six views in a fixed order and returns a binding
 * only when all are present, otherwise it throws naming the first absent one.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.in_app_notification, written by hand in the form of the generated ones.
 */
public final class InAppNotificationBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;
  @NonNull
  public final TextView badgeTextView;
  @NonNull
  public final TextView description;
  @NonNull
  public final Button dismissButton;
  @NonNull
  public final Button cancelButton;
  @NonNull
  public final Button checkButton;

  private InAppNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView, @NonNull TextView badgeTextView, @NonNull TextView description, @NonNull Button dismissButton, @NonNull Button cancelButton, @NonNull Button checkButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.badgeTextView = badgeTextView;
    this.description = description;
    this.dismissButton = dismissButton;
    this.cancelButton = cancelButton;
    this.checkButton = checkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to inflate: the parent only supplies layout params, and
    // attaching happens below, so true requires a non-null parent.
    View root = inflater.inflate(R.layout.in_app_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId is set before every lookup, so breaking out of the block leaves the id of the first
    // missing view; the checks stop at that view and later ones are not searched.
    missingId: {
      viewId = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, viewId);
      if (headerTextView == null) {
        break missingId;
      }
      viewId = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, viewId);
      if (badgeTextView == null) {
        break missingId;
      }
      viewId = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, viewId);
      if (description == null) {
        break missingId;
      }
      viewId = R.id.dismissButton;
      Button dismissButton = ViewBindings.findChildViewById(rootView, viewId);
      if (dismissButton == null) {
        break missingId;
      }
      viewId = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, viewId);
      if (cancelButton == null) {
        break missingId;
      }
      viewId = R.id.checkButton;
      Button checkButton = ViewBindings.findChildViewById(rootView, viewId);
      if (checkButton == null) {
        break missingId;
      }
      return new InAppNotificationBinding((LinearLayout) rootView, headerTextView, badgeTextView, description, dismissButton, cancelButton, checkButton);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

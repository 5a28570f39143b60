/*
 * Holds typed references to the five child views of a calendar dialog item, so callers reach them
 * without searching the tree. A binding comes either from inflate, which inflates the layout and
 * hands its root to bind, or from bind on a root inflated elsewhere. bind checks each view in turn
 * and either returns a complete binding or throws naming the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.dialog_calendar_item.
 */
public final class DialogCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemDescription;

  /**
   * Private, so every instance comes through bind, which has already checked that none of the five
   * views is null.
   */
  private DialogCalendarItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvHeader, @NonNull TextView tvDay, @NonNull TextView tvItemTitle, @NonNull TextView tvItemDescription) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvHeader = tvHeader;
    this.tvDay = tvDay;
    this.tvItemTitle = tvItemTitle;
    this.tvItemDescription = tvItemDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root still gets layout params built from
    // that parent, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_calendar_item, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarItemBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Any lookup that returns null breaks out of this block to the error below; the return inside
    // it runs only when all five views were found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_description;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DialogCalendarItemBinding((LinearLayout) rootView, ivIcon, tvHeader, tvDay, tvItemTitle, tvItemDescription);
    }
    // id still holds the id of the failed lookup, so if tv_day is absent the message ends with its
    // full resource name in the form package:id/tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

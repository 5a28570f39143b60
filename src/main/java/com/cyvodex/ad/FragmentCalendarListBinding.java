/*
 * Maps the calendar-list layout to typed view fields. inflate() builds
 * R.layout.fragment_calendar_list and passes its root to bind(), which finds eight required
 * children in a fixed order and calls the private constructor only once all are found. The first
 * missing child ends the search with a NullPointerException naming its id, and the root must be a
 * FrameLayout because bind() casts it.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_calendar_list.
 */
public final class FragmentCalendarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final TextView headerDateText;

  @NonNull
  public final TextView headerDescriptionText;

  @NonNull
  public final TextView dayLabelText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dayTipText;

  @NonNull
  public final RecyclerView calendarList;

  private FragmentCalendarListBinding(@NonNull FrameLayout rootView, @NonNull MotionLayout motionLayout, @NonNull View headerBackground, @NonNull TextView headerDateText, @NonNull TextView headerDescriptionText, @NonNull TextView dayLabelText, @NonNull TextView descriptionText, @NonNull TextView dayTipText, @NonNull RecyclerView calendarList) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.headerBackground = headerBackground;
    this.headerDateText = headerDateText;
    this.headerDescriptionText = headerDescriptionText;
    this.dayLabelText = dayLabelText;
    this.descriptionText = descriptionText;
    this.dayTipText = dayTipText;
    this.calendarList = calendarList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not resolved against any
    // container and the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate() returns the layout's own root, not parent, which bind()
    // needs; attaching is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarListBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Labelled block: a null lookup breaks straight to the throw after it and skips later lookups;
    // the block itself always ends in return.
    missingId: {
      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_date_text;
      TextView headerDateText = ViewBindings.findChildViewById(rootView, id);
      if (headerDateText == null) {
        break missingId;
      }

      id = R.id.header_description_text;
      TextView headerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptionText == null) {
        break missingId;
      }

      id = R.id.day_label_text;
      TextView dayLabelText = ViewBindings.findChildViewById(rootView, id);
      if (dayLabelText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.day_tip_text;
      TextView dayTipText = ViewBindings.findChildViewById(rootView, id);
      if (dayTipText == null) {
        break missingId;
      }

      id = R.id.calendar_list;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      return new FragmentCalendarListBinding((FrameLayout) rootView, motionLayout, headerBackground, headerDateText, headerDescriptionText, dayLabelText, descriptionText, dayTipText, calendarList);
    }
    // getResourceName turns the numeric id into its package:type/entry name; if day_tip_text were
    // missing, id would still be R.id.day_tip_text and the message would end in id/day_tip_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

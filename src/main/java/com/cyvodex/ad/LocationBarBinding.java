/*
 * Binds the location bar layout: a LinearLayout root that holds a change button and a text view
 * for the localization name. Both inflate methods end in bind, which looks up each child by id and
 * throws with the missing view's resource name rather than return a half-filled binding.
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
 * View binding for layout R.layout.location_bar.
 */
public final class LocationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final TextView localizationName;

  private LocationBarBinding(@NonNull LinearLayout rootView, @NonNull Button changeButton, @NonNull TextView localizationName) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.localizationName = localizationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the parent only lends layout params; attaching is done below,
    // and attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.location_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationBarBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    missingId: {
      // When several views are missing, change_button is checked first, so its id is the one
      // reported.
      id = R.id.change_button;
      Button changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.localization_name;
      TextView localizationName = ViewBindings.findChildViewById(rootView, id);
      if (localizationName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LocationBarBinding((LinearLayout) rootView, changeButton, localizationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

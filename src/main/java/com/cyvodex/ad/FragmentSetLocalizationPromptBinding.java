/*
 * Maps the location-prompt layout to its one required child, open_location_button. inflate()
 * builds R.layout.fragment_set_localization_prompt and bind() looks that button up, building the
 * binding only if it is found and otherwise throwing with its id.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_set_localization_prompt.
 */
public final class FragmentSetLocalizationPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button openLocationButton;

  /**
   * Private; bind() calls it only after the button was found.
   */
  private FragmentSetLocalizationPromptBinding(@NonNull LinearLayout rootView, @NonNull Button openLocationButton) {
    this.rootView = rootView;
    this.openLocationButton = openLocationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetLocalizationPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetLocalizationPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attachToParent true then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_localization_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetLocalizationPromptBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.open_location_button;
      Button openLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (openLocationButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException.
      return new FragmentSetLocalizationPromptBinding((LinearLayout) rootView, openLocationButton);
    }
    // With a single lookup, id here can only be R.id.open_location_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

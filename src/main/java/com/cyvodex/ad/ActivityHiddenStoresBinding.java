/*
 * Wraps the hidden stores layout, exposing only its LinearLayout root through getRoot; the layout
 * has no child views that bind must find, so bind neither searches nor reports missing ids.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_hidden_stores, written by hand in the form of the generated ones.
 */
public final class ActivityHiddenStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


  private ActivityHiddenStoresBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;

  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHiddenStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHiddenStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind always gets the layout root; when attachToParent is true
    // it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_hidden_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHiddenStoresBinding bind(@NonNull View rootView) {

    // Casting fails with ClassCastException if the root is not a LinearLayout.
    return new ActivityHiddenStoresBinding((LinearLayout) rootView);
  }
}

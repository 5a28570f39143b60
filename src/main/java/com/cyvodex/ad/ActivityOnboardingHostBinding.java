/*
 * Wraps the onboarding host layout, which has a FrameLayout root and no required children; both
 * inflate overloads end in bind, which only checks the root and builds the instance.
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
 * View binding for layout R.layout.activity_onboarding_host.
 */
public final class ActivityOnboardingHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityOnboardingHostBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.activity_onboarding_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingHostBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time and casting null succeeds, so without this test
    // bind(null) would return a binding whose getRoot is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityOnboardingHostBinding((FrameLayout) rootView);
  }
}

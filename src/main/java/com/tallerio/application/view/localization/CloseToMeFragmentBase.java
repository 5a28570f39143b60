package com.tallerio.application.view.localization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import com.cyvodex.ad.TallerioCloseToMeFragment_GeneratedInjector;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Keeps its own context and injection flag, separate from those of AllTallerioListFragmentBase.
 */
public abstract class CloseToMeFragmentBase extends AllTallerioListFragmentBase {
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  /**
   * Overrides the parent's inject() without calling it, so only the injection into
   * TallerioCloseToMeFragment runs. The flag keeps this to one run per instance.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TallerioCloseToMeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTallerioCloseToMeFragment(
          (TallerioCloseToMeFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @MainThread
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }


  @Override
  public Context getContext() {
    // Returns null before attach. Once componentContext exists, it is kept after detach only when
    // disableGetContextFix was set.
    if ((super.getContext() == null) && !disableGetContextFix){
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is never reset, so reattaching to a different activity is rejected.
    Preconditions.checkState(componentContext == null ||
            FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}

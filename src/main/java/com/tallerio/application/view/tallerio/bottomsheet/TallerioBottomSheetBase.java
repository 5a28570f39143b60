/*
 * Base class for TallerioBottomSheet that brings Hilt injection to a bottom-sheet dialog fragment.
 * Attaching through either onAttach overload wraps the host context once and then injects the
 * instance through the generated component, which componentManager() creates lazily under
 * double-checked locking. getContext() returns that wrapper, and onGetLayoutInflater() clones the
 * inflater into a new wrapper so the sheet's inflated views reach this fragment's component. View
 * models come from Hilt's default fragment factory. The wrapper and the injected flag stay for the
 * life of the instance, so the sheet is bound to the first activity it attached to.
 */
package com.tallerio.application.view.tallerio.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import com.cyvodex.ad.TallerioBottomSheet_GeneratedInjector;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base for TallerioBottomSheet. inject() casts this instance to TallerioBottomSheet, so only that
 * subclass can attach without a cast failure.
 */
public abstract class TallerioBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /** The component manager instance associated with this {@code TallerioBottomSheet}. */
  private volatile FragmentComponentManager cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Read from Hilt's flag when the wrapper is first built; when true, getContext() still returns
   * the wrapper after the sheet detaches.
   */
  private boolean contextFixFlag;
  /**
   * Set to true before injecting, so a second onAttach on the same instance skips injection, even
   * if the first injection threw.
   */
  private boolean injected = false;
  TallerioBottomSheetBase() {}
  TallerioBottomSheetBase(int contentLayoutId) {
    // Passes the layout id up to the BottomSheetDialogFragment constructor.
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which Hilt keeps as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  private void ensureComponentContext() {
    // Both values come from the host context present on the first call and are then kept
    // unchanged.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns The component managed by this.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          // Runs once per instance, inside the lock; volatile publishes the finished manager so
          // callers after that skip the lock.
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates a new component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both onAttach overloads call this, and onAttach(Context) in the framework can reach
    // onAttach(Activity), so the flag keeps injection to a single run.
    if(!injected) {
      injected = true;
      ((TallerioBottomSheet_GeneratedInjector) this.generatedComponent()).injectTallerioBottomSheet((TallerioBottomSheet) UnsafeCasts.unsafeCast(this));
    }
  }
  /**
   * Clones the inflater into the context provided by the component manager.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState /*fragment's bundle */);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is never rebuilt, so after the first attach this only accepts the same activity;
    // attaching to another throws.
    Preconditions.checkState(componentContext == null ||
            FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
  @Override
  @MainThread
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }
  @Override
  public Context getContext() {
    // Null host context, as before attach or after detach, gives null here unless the fix is
    // disabled.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

/*
 * Base class for LeafletSectionContainerFragment that hooks Hilt injection into the fragment
 * lifecycle. Either onAttach overload wraps the host context once and then injects the instance
 * through the generated component, which componentManager() creates lazily with double-checked
 * locking. The cast in inject() means only LeafletSectionContainerFragment can attach without
 * failing it. getContext() returns the wrapper, and onGetLayoutInflater() gives inflated views a
 * wrapper of their own so they reach this fragment's component. View models are created through
 * Hilt's default fragment factory, and the wrapper is never reset, so a later attach to another
 * activity is refused.
 */
package com.tallerio.application.view.tallerio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.LeafletSectionContainerFragment_GeneratedInjector;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class TallerioFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /** The component manager instance associated with this {@code LeafletSectionContainerFragment}. */
  private volatile FragmentComponentManager cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Captured from Hilt's flag alongside the wrapper; while true, getContext() keeps returning the
   * wrapper after the host context becomes null.
   */
  private boolean contextFixFlag;
  /**
   * Set before the injector runs, so calls from both onAttach overloads inject only once.
   */
  private boolean injected = false;
  TallerioFragmentBase() {}
  TallerioFragmentBase(int contentLayoutId) {
    // Fragment inflates this layout id in its default onCreateView.
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory receives the superclass factory as the delegate it can fall back to.
    return DefaultViewModelFactories.getFragmentFactory(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  private void ensureComponentContext() {
    // The host context is wrapped only on the first call; later calls keep the first wrapper and
    // flag even if the host has changed.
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
          // Creation happens at most once per instance; the volatile field lets later calls skip
          // the lock once the manager exists.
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
    // The framework's onAttach(Context) may call onAttach(Activity), so both overrides can reach
    // this during one attach; the flag makes the second call a no-op.
    if(!injected) {
      injected = true;
      ((LeafletSectionContainerFragment_GeneratedInjector) this.generatedComponent()).injectLeafletSectionContainerFragment((LeafletSectionContainerFragment) UnsafeCasts.unsafeCast(this));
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
    // Passes while componentContext is null; after that, only the activity already wrapped may
    // attach again, otherwise an exception is thrown.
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
    // Without a host context, and with the fix not disabled, this returns null instead of building
    // a wrapper around a null context.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

/*
 * Base class for SetLocationFragment that plugs Hilt injection into the fragment lifecycle.
 * Attachment, through either onAttach overload, wraps the host context once and then injects the
 * fragment through its generated component, which componentManager() creates lazily under
 * double-checked locking. getContext() returns that wrapper, and onGetLayoutInflater() clones the
 * inflater into a new wrapper so inflated views reach the fragment's component. View models are
 * created through Hilt's default fragment factory. The wrapper and the injected flag are never
 * reset, so the instance stays bound to the first activity it attached to.
 */
package com.tallerio.application.view.localization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import com.cyvodex.ad.SetLocationFragment_GeneratedInjector;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class SetLocationFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /** The component manager instance associated with this {@code SetLocationFragment}. */
  private volatile FragmentComponentManager cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Taken from Hilt's flag together with the wrapper; when true, getContext() returns the wrapper
   * even once the host context has become null.
   */
  private boolean contextFixFlag;
  /**
   * Marked true before the injector call so a repeated onAttach does not inject twice.
   */
  private boolean injected = false;
  SetLocationFragmentBase() {}
  SetLocationFragmentBase(int contentLayoutId) {
    // Fragment uses this layout id in its default onCreateView.
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  private void ensureComponentContext() {
    // Both fields are set only on the first call with componentContext null, from the host context
    // at that moment.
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
          // Only the first thread to take the lock creates the manager; the volatile field makes
          // the finished instance visible to later readers without locking.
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
    // Called from both onAttach overloads, which can both run for one attach because
    // onAttach(Context) in the framework may call onAttach(Activity); the flag lets only the first
    // inject.
    if(!injected) {
      injected = true;
      ((SetLocationFragment_GeneratedInjector) this.generatedComponent()).injectSetLocationFragment((SetLocationFragment) UnsafeCasts.unsafeCast(this));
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

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An attach to a second activity fails here because componentContext still wraps the first and
    // is never rebuilt.
    Preconditions.checkState(componentContext == null ||
            FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
  @MainThread
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }
  @Override
  public Context getContext() {
    // Returns null when the fragment has no host context, unless the fix is disabled and the
    // cached wrapper is kept.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

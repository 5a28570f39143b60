/*
 * Base class for LocationBarFragment that ties Hilt dependency injection to the fragment
 * lifecycle. On attach, either onAttach overload builds a component-aware context wrapper once,
 * then injects the instance through the generated component, which componentManager() creates
 * lazily under a lock. getContext() and onGetLayoutInflater() hand that wrapper, instead of the
 * plain host context, to callers and to inflated views. The ViewModel factory is routed through
 * Hilt's default fragment factories. The componentContext, contextFixFlag and injected fields are
 * set once per instance and never reset, so a later attach to a different activity is rejected.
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
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import com.cyvodex.ad.LocationBarFragment_GeneratedInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class LocationBarFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /** The component manager instance associated with this {@code LocationBarFragment}. */
  private volatile FragmentComponentManager cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Copied from the Hilt flag when componentContext is first built; while true, getContext() keeps
   * returning the wrapper even after the fragment detaches.
   */
  private boolean contextFixFlag;
  /**
   * Set before the injector call, so a repeated onAttach does nothing, and so does one that
   * follows a thrown injection.
   */
  private boolean injected = false;
  LocationBarFragmentBase() {}
  LocationBarFragmentBase(int contentLayoutId) {
    // Passes the layout id to Fragment, whose default onCreateView inflates it.
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory keeps the superclass factory as its delegate, so view models are resolved
    // through this fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  private void ensureComponentContext() {
    // Both values are captured together from the host context on first need and are then kept for
    // the life of the instance.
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
    // Both onAttach overloads call this, and the framework's onAttach(Context) can itself reach
    // onAttach(Activity), so the flag keeps injection to a single run.
    if(!injected) {
      injected = true;
      ((LocationBarFragment_GeneratedInjector) this.generatedComponent()).injectLocationBarFragment((LocationBarFragment) UnsafeCasts.unsafeCast(this));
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
    // componentContext is never cleared, so after a first attach it still points at the first
    // activity; attaching to another activity fails this check with an exception.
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
    // Before attach, or after detach while the fix is not disabled, the plain context is null and
    // so is the result.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

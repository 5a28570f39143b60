/*
 * Base class for SetLocalizationPromptFragment that connects Hilt injection to fragment
 * attachment. Attaching through either onAttach overload first builds a wrapper context around the
 * host, once, and then injects the instance through the component, which componentManager()
 * creates on first use with double-checked locking. The same wrapper is returned from
 * getContext(), and onGetLayoutInflater() clones the inflater into a fresh wrapper so inflated
 * views resolve this fragment's component. Default view models come from Hilt's fragment factory.
 * Once set, the injected flag and componentContext stay for the life of the instance, which ties
 * the fragment to the first activity it attached to.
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
import com.cyvodex.ad.SetLocalizationPromptFragment_GeneratedInjector;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class SetLocalizationPromptFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /** The component manager instance associated with this {@code SetLocalizationPromptFragment}. */
  private volatile FragmentComponentManager cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  /**
   * Read from Hilt's flag when the wrapper is built; when true, getContext() keeps returning the
   * wrapper even after the host context is gone.
   */
  private boolean contextFixFlag;
  /**
   * Flipped before injecting, so a second onAttach call on the same instance skips injection.
   */
  private boolean injected = false;
  SetLocalizationPromptFragmentBase() {}
  SetLocalizationPromptFragmentBase(int contentLayoutId) {
    // Forwards the layout id to Fragment, which inflates it in its default onCreateView.
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate, so Hilt's factory can fall back to it.
    return DefaultViewModelFactories.getFragmentFactory(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  private void ensureComponentContext() {
    // Runs only while componentContext is null, so the first host context seen is the one wrapped
    // and later calls are no-ops.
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
          // createComponentManager runs at most once per instance, inside the lock; the volatile
          // field publishes the finished manager to other threads.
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
    // Both onAttach overloads end here, and onAttach(Context) in the framework may also call
    // onAttach(Activity), so the flag keeps injection to one run.
    if(!injected) {
      injected = true;
      ((SetLocalizationPromptFragment_GeneratedInjector) this.generatedComponent()).injectSetLocalizationPromptFragment((SetLocalizationPromptFragment) UnsafeCasts.unsafeCast(this));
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
    // Passes on the first attach, when componentContext is still null; afterwards only an attach
    // to the same activity passes, since the wrapper is never rebuilt.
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
    // With the fix not disabled, a null host context, as before attach or after detach, yields
    // null instead of the wrapper.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

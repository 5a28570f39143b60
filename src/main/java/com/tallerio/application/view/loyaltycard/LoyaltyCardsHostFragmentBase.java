/*
 * Connects the loyalty cards host fragment to Hilt. It builds one FragmentComponentManager when
 * first needed, wraps the host context so lookups from this fragment reach its component, and
 * injects the LoyaltyCardsHostFragment subclass once when attached. Both onAttach overloads set up
 * the context and then inject. getContext, onGetLayoutInflater and the default view model factory
 * each give out objects tied to this fragment. The package-private constructors require the
 * subclass to sit in this package.
 */
package com.tallerio.application.view.loyaltycard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.MainThread;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import com.cyvodex.ad.LoyaltyCardsHostFragmentComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class LoyaltyCardsHostFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Created by the first initContext from the host context; onAttach(Activity) checks a later
   * activity against the one behind it.
   */
  private ContextWrapper contextWrapper;
  private volatile FragmentComponentManager componentManagerCache;
  private final Object componentLock = new Object();
  /**
   * Assigned with contextWrapper and false before that; when true, getContext still returns the
   * wrapper once the host context is null.
   */
  private boolean useHiltContext;
  /**
   * Keeps injection to the first attach; it is set to true before the component call.
   */
  private boolean injected = false;

  LoyaltyCardsHostFragmentBase() {
    super();
  }

  LoyaltyCardsHostFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (this.contextWrapper == null) {
      // Guarded by the null check, so the first wrapper survives later attaches.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.useHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity
    ContextWrapper thisContext = contextWrapper;
    // Passes if no context was stored or if the stored wrapper's activity is this exact object; a
    // different activity throws IllegalStateException.
    Preconditions.checkState(thisContext == null || FragmentComponentManager.findActivity(thisContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper of itself, giving views inflated here a context bound to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Lazily created with double-checked locking
    if (componentManagerCache == null) {
      synchronized(componentLock) {
        if (componentManagerCache == null) {
          // createComponentManager is protected so subclasses may replace it, but it is still
          // called at most once per instance.
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null, so with useHiltContext false this returns
    // null, and with it true it returns the kept wrapper; without a prior initContext the flag is
    // false, so null.
    if (super.getContext() == null && !useHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models built by the default factory go through DefaultViewModelFactories.wrap.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Casts the component and this fragment to their concrete types, so the runtime class must be
   * LoyaltyCardsHostFragment or a subclass, or a ClassCastException is thrown.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LoyaltyCardsHostFragmentComponent) generatedComponent()).injectLoyaltyCardsHostFragment((LoyaltyCardsHostFragment) Preconditions.checkNotNull(this));
    }
  }
}

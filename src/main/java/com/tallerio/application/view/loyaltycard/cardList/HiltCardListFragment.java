/*
 * Gives the card-list fragment dependency injection. On attach it wraps the host context in a
 * component-aware wrapper and then injects the fragment once through the card-list component. The
 * component manager is created lazily and backs generatedComponent, getContext returns the wrapped
 * context, and the layout inflater is cloned onto a wrapper so inflated views reach the same
 * component. The injection cast requires the concrete fragment to be a CardListFragment.
 */
package com.tallerio.application.view.loyaltycard.cardList;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.CardListFragmentComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.MainThread;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltCardListFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Marked volatile so the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Read from the first base context. When true, getContext keeps returning the wrapper even after
   * the base context is gone.
   */
  private boolean needsContextFix;

  private boolean injected = false;

  HiltCardListFragment() {
  }

  HiltCardListFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built only once, and later attaches reuse this first wrapper, which is why
      // onAttach(Activity) checks that it belongs to the same activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so the two onAttach overloads and any later attach inject
      // at most once.
      injected = true;
      // Use a cast to guarantee we only call injectCardListFragment() on a CardListFragment.
      ((CardListFragmentComponent) generatedComponent()).injectCardListFragment((CardListFragment) Preconditions.checkNotNull(this));
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment reattached to another activity would still hold a wrapper around the old one, so
    // the check throws with this message.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment = */ this));
  }

  @Nullable
  @Override
  public Context getContext() {
    // needsContextFix is false until the first attach, so this returns null while the fragment has
    // no base context.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

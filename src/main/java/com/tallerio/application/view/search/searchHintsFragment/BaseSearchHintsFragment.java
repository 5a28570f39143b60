/*
 * Injects a SearchHintsFragment subclass through a lazily created Hilt FragmentComponentManager,
 * and directs the fragment's context, layout inflater and view model factory through that manager.
 * Either onAttach overload builds the context wrapper before calling inject, which casts the
 * component to SearchHintsFragmentInjector and passes this instance as a SearchHintsFragment.
 */
package com.tallerio.application.view.search.searchHintsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.MainThread;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.cyvodex.ad.SearchHintsFragmentInjector;

public abstract class BaseSearchHintsFragment extends Fragment implements GeneratedComponentManagerHolder {
private ContextWrapper contextWrapper;

/**
 * Records the value of FragmentGetContextFix.isFragmentGetContextFixDisabled; when it is false,
 * getContext returns null for as long as the base context is null.
 */
private boolean contextFixEnabled;

/**
 * Volatile so that another thread seeing it non-null also sees the manager that was fully created
 * under the lock in componentManager.
 */
private volatile FragmentComponentManager cachedComponentManager;

private final Object componentLock = new Object();

private boolean injected = false;
/**
 * Creates a new FragmentComponentManager for this fragment.
 */
protected FragmentComponentManager createComponentManager() {
  return new FragmentComponentManager(this);
}

@Override
public final Object generatedComponent() {
  return componentManager().generatedComponent();
}

private void initContext() {
  if (contextWrapper == null) {
    contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
  }
}

@Override
public Context getContext() {
  if (super.getContext() == null && !contextFixEnabled) {
    return null;
  }
  initContext();
  return contextWrapper;
}

@Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
  return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
}

protected void inject() {
  // Setting the flag ahead of the injector call means another onAttach, through either overload,
  // skips injection; the cast to SearchHintsFragment raises ClassCastException unless the subclass
  // really is that type.
  if (!injected) {
    injected = true;
    ((SearchHintsFragmentInjector) generatedComponent()).injectSearchHintsFragment((SearchHintsFragment) UnsafeCasts.unsafeCast(this));
  }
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
  // Every call builds a new wrapper, so views inflated for this fragment receive a context bound
  // to its component manager rather than the host's own context.
  return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
}

/**
 * Returns the component manager of this fragment, creating it once on first use.
 */
@Override
public final FragmentComponentManager componentManager() {
  if (cachedComponentManager == null) {
    // Repeated inside the lock so that two threads which both read null end up with a single
    // manager.
    synchronized (componentLock) {
      if (cachedComponentManager == null) {
        cachedComponentManager = createComponentManager();
      }
    }
  }
  return cachedComponentManager;
}

BaseSearchHintsFragment() {}

BaseSearchHintsFragment(int contentLayoutId) {
  super(contentLayoutId);
}

@Override
@MainThread
@CallSuper
public void onAttach(Activity activity) {
  super.onAttach(activity);
  ContextWrapper wrappedContext = contextWrapper;
  // Throws if a wrapper is already present for a different activity, because it and the injected
  // state were made for the first one. The first attach, with no wrapper yet, always passes.
  Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

  initContext();
  inject();
}
}

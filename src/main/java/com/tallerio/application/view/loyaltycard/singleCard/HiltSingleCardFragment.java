package com.tallerio.application.view.loyaltycard.singleCard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.ComponentOwner;
import com.cyvodex.ad.ActivityAttachTarget;
import com.cyvodex.ad.Preconditions3;
import com.cyvodex.ad.SingleCardFragmentInjector;
import com.cyvodex.ad.SuperCallRequired;
import com.cyvodex.ad.NullChecks;
import com.cyvodex.ad.FragmentComponentManager;
import com.cyvodex.ad.ViewModelFactories;
import com.cyvodex.ad.ContextInspector;

public abstract class HiltSingleCardFragment extends Fragment implements ComponentOwner {
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  private boolean needsContextFix;

  private boolean injected = false;

  HiltSingleCardFragment() {
  }

  HiltSingleCardFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
      needsContextFix = ContextInspector.isUnsafeContext(super.getContext());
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
      injected = true;
      // Use a cast to guarantee we only call injectInto() on a SingleCardFragment.
      ((SingleCardFragmentInjector) generatedComponent()).injectInto((SingleCardFragment) NullChecks.checkNotNull(this));
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  @ActivityAttachTarget
  @SuperCallRequired
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions3.checkState(componentContext == null
        || FragmentComponentManager.unwrapActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  @SuperCallRequired
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createInflaterContext(inflater, /* fragment = */ this));
  }

  @Nullable
  @Override
  public Context getContext() {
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
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }
}

package com.tallerio.application.view.localization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.sE0;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Base for LocationBarFragment. inject() casts this instance to that type, so another subclass
 * fails on attach.
 */
public abstract class LocationBarFragmentBase extends Fragment implements Ae0 {
  /** The component manager instance associated with this {@code LocationBarFragment}. */
  private volatile ub0 cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  private boolean contextFixFlag;
  private boolean injected = false;
  LocationBarFragmentBase() {}
  LocationBarFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return wP.b(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  /**
   * Created once, from the first attached context, and never reset. contextFixFlag is captured
   * from the same context.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = ub0.b(super.getContext(), this);
      contextFixFlag = yb0.a(super.getContext());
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
  public final ub0 componentManager() {
    // The volatile read avoids the lock after the first creation. The re-check under the lock
    // ensures a single manager even with concurrent callers.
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
  protected ub0 createComponentManager() {
    return new ub0(this);
  }

  protected void inject() {
    // super.onAttach(Context) can call onAttach(Activity), and both call inject(). This flag keeps
    // injection to once.
    if(!injected) {
      injected = true;
      ((sE0) this.generatedComponent()).t((LocationBarFragment) q52.a(this));
    }
  }
  /**
   * Clones the inflater into the context provided by the component manager.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState /*fragment's bundle */);
    // Views inflated with this inflater see the component context instead of the host context.
    return result.cloneInContext(ub0.c(result, this));
  }

  @KH0
  @ns
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Because componentContext is never rebuilt, attaching to a different activity than the first
    // is rejected.
    Wc1.d(componentContext == null ||
            ub0.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
  @ns
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }
  @Override
  public Context getContext() {
    // Returns null before the first attach. After detach the cached context is kept only when
    // contextFixFlag was set.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

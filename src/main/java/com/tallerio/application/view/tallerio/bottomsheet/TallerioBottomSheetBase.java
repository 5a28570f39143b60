package com.tallerio.application.view.tallerio.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.gA0;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Base for TallerioBottomSheet. inject() casts this instance to TallerioBottomSheet, so only that
 * subclass can attach without a cast failure.
 */
public abstract class TallerioBottomSheetBase extends BottomSheetDialogFragment implements Ae0 {
  /** The component manager instance associated with this {@code TallerioBottomSheet}. */
  private volatile ub0 cachedComponentManager;
  // cachedComponentManager is accessed from multiple threads; componentManagerLock makes sure
  // that it is only created once.
  private final Object componentManagerLock = new Object();
  private ContextWrapper componentContext;
  private boolean contextFixFlag;
  private boolean injected = false;
  TallerioBottomSheetBase() {}
  TallerioBottomSheetBase(int contentLayoutId) {
    super(contentLayoutId);
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return wP.b(
        /* owner= */ this, /* delegate= */ super.getDefaultViewModelProviderFactory());
  }
  /**
   * Created only once, from the context of the first attach, and kept for the fragment's lifetime.
   * contextFixFlag comes from the same context.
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
    // Double-checked locking on a volatile field. The outer check avoids the lock after creation,
    // and the inner one stops two threads from each creating a manager.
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
    // Both onAttach overloads call this, and super.onAttach(Context) may already have run
    // onAttach(Activity). The flag keeps injection to one run.
    if(!injected) {
      injected = true;
      ((gA0) this.generatedComponent()).u((TallerioBottomSheet) q52.a(this));
    }
  }
  /**
   * Clones the inflater into the context provided by the component manager.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState /*fragment's bundle */);
    // Inflated views get the component context rather than the plain host context.
    return result.cloneInContext(ub0.c(result, this));
  }

  @Override
  @KH0
  @ns
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cached context is never rebuilt, so a later attach to a different activity would leave
    // it stale. This check rejects that case.
    Wc1.d(componentContext == null ||
            ub0.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
  @Override
  @ns
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }
  @Override
  public Context getContext() {
    // Returns null before the first attach. After detach the cached context is still returned if
    // contextFixFlag was set.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

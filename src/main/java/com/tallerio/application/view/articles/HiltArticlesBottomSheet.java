/*
 * Base for the articles bottom sheet dialog that hooks it into Dagger Hilt. Either onAttach builds
 * a context wrapper from the host once, then injects the sheet through
 * ArticlesBottomSheetComponent, which comes from a lazily created FragmentComponentManager.
 * getContext and onGetLayoutInflater return wrapped contexts instead of the host's. The view model
 * factory is wrapped so Hilt view models resolve through the component. The wrapper null check and
 * the injected flag make repeated attaches no-ops.
 */
package com.tallerio.application.view.articles;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.annotation.MainThread;
import com.cyvodex.ad.ArticlesBottomSheetComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltArticlesBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
   /**
    * Once set it is never reset, so a later attach reuses it.
    */
   private ContextWrapper contextWrapper;

   /**
    * True when FragmentGetContextFix reports the fix disabled for the host. In that case
    * getContext keeps returning the wrapper after detach.
    */
   private boolean contextInitialized;

   private volatile FragmentComponentManager componentHolder;

   private final Object componentLock = new Object();

   private boolean injected = false;

   HiltArticlesBottomSheet() {
    super();
  }

   HiltArticlesBottomSheet(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Runs once. The wrapper is built from the host context at the first attach, and the fix flag is
   * read from that same host context.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Created lazily with double-checked locking.
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }

  protected void inject() {
    // The flag is set before the injection call, so a throwing injection is not retried.
    // unsafeCast does an unchecked cast to ArticlesBottomSheet.
    if (!injected) {
      injected = true;
      ((ArticlesBottomSheetComponent) generatedComponent()).injectArticlesBottomSheet((ArticlesBottomSheet) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes when no wrapper exists yet, or when the wrapper's activity is this same activity.
    // Reattaching to a different activity fails the check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both overloads call initContext and inject. The first call does the work; later calls find
    // the wrapper and the flag already set.
    initContext();
    inject();
  }

  // Inflated views get the fragment's wrapped context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a new wrapper around the inflater on each call, separate from the one kept in
    // contextWrapper.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Returns the wrapped context, or null while detached.
  @Override
  public Context getContext() {
    // Before the first attach, super.getContext() is null and contextInitialized is false, so this
    // returns null. After a detach with contextInitialized true, the check passes and the old
    // wrapper is returned.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are built through the component; any other view model falls back to the
    // factory from super.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}

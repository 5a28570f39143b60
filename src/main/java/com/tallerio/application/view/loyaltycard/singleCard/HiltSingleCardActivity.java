/*
 * Adds dependency injection and component-aware view models to the single-card activity. A context
 * listener registered by each constructor injects the activity once, through a component manager
 * that is built on first use and also serves generatedComponent. After super.onCreate, the
 * saved-state holder receives the default creation extras, and onDestroy clears them. The cast in
 * inject means the concrete activity must be a SingleCardActivity.
 */
package com.tallerio.application.view.loyaltycard.singleCard;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.SingleCardComponent;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltSingleCardActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * The volatile write lets componentManager's double-checked lock publish a complete manager to
   * other threads.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Holder for the default view model creation extras.
   */
  private SavedStateHandleHolder creationExtrasHelper;

  HiltSingleCardActivity() {
    registerContextListener();
  }

  HiltSingleCardActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    // This callback runs within super.onCreate, so injection is finished before
    // setupCreationExtras runs and before subclass code after the super call.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupCreationExtras() {
    // When the application is not a component manager, nothing is set up and the holder stays
    // null, which onDestroy guards against.
    if (getApplication() instanceof GeneratedComponentManager) {
      creationExtrasHelper = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder gets new extras, so extras that are already present are left in
      // place.
      if (creationExtrasHelper.isInvalid()) {
        creationExtrasHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first keeps a repeated context callback from injecting again.
      injected = true;
      // Use a cast to guarantee we only call injectSingleCardActivity() on a SingleCardActivity.
      ((SingleCardComponent) generatedComponent()).injectSingleCardActivity((SingleCardActivity) Preconditions.checkNotNull(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupCreationExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (creationExtrasHelper != null) {
      creationExtrasHelper.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Pairs a factory built from this activity with the superclass default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

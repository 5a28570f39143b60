package com.tallerio.application.view.loyaltycard.singleCard;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.SingleCardComponent;
import com.cyvodex.ad.ComponentOwner;
import com.cyvodex.ad.ContextAvailableListener;
import com.cyvodex.ad.ActivityComponentManager;
import com.cyvodex.ad.SuperCallRequired;
import com.cyvodex.ad.NullChecks;
import com.cyvodex.ad.SavedStateHelper;
import com.cyvodex.ad.ViewModelFactories;
import com.cyvodex.ad.ComponentApplication;

public abstract class HiltSingleCardActivity extends AppCompatActivity implements ComponentOwner {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Holder for the default view model creation extras.
   */
  private SavedStateHelper creationExtrasHelper;

  HiltSingleCardActivity() {
    registerContextListener();
  }

  HiltSingleCardActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupCreationExtras() {
    if (getApplication() instanceof ComponentApplication) {
      creationExtrasHelper = componentManager().getSavedStateHelper();
      if (creationExtrasHelper.isRestorable()) {
        creationExtrasHelper.restore(getDefaultViewModelCreationExtras());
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
      injected = true;
      // Use a cast to guarantee we only call injectSingleCardActivity() on a SingleCardActivity.
      ((SingleCardComponent) generatedComponent()).injectSingleCardActivity((SingleCardActivity) NullChecks.checkNotNull(this));
    }
  }

  @SuperCallRequired
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupCreationExtras();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (creationExtrasHelper != null) {
      creationExtrasHelper.release();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }
}

package com.tallerio.application.view.localization;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.MainThread;
import com.cyvodex.ad.LocationActivity_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for LocationActivity. Injection runs from a context-available listener, and the retained
 * handle is set up in onCreate and released in onDestroy.
 */
public abstract class LocationActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {

  /** The component manager instance managed by this activity. */
  private volatile ActivityComponentManager cachedComponentManager;

  // componentManagerLock makes sure that cachedComponentManager is only created once.
  private final Object componentManagerLock = new Object();

  /** Handle obtained from the component manager; cleared when the activity is destroyed. */
  private SavedStateHandleHolder retainedComponentHandle;

  private boolean injected = false;

  LocationActivityBase() {
    // Registered in the constructor so the listener is in place before the context becomes
    // available. Injected fields are therefore set by the time super.onCreate returns.
    registerContextListener();
  }

  LocationActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  /** Fetches the handle from the component manager and hands it the creation extras if needed. */
  private void setupRetainedComponent() {
    // When the application is not GeneratedComponentManager, retainedComponentHandle stays null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager ) {
      retainedComponentHandle = componentManager().getSavedStateHandleHolder();

      // Creation extras are handed over only when c() is true.
      if (retainedComponentHandle.isInvalid()) {
        retainedComponentHandle.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // Only the first call injects, even if the listener fires again.
    if (!injected) {
      injected = true;
      ((LocationActivity_GeneratedInjector) generatedComponent())
          .injectLocationActivity((LocationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
  /**
   * Returns the component managed by this activity.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories
        .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @MainThread
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection has already happened.
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The handle is null when the application is not GeneratedComponentManager.
    if (retainedComponentHandle != null) {
      retainedComponentHandle.clear();
    }
  }
}

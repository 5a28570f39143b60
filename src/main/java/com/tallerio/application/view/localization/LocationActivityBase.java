package com.tallerio.application.view.localization;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.f31;
import com.cyvodex.ad.i3;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.oE0;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.sy1;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.ze0;

/**
 * Base for LocationActivity. Injection runs from a context-available listener, and the retained
 * handle is set up in onCreate and released in onDestroy.
 */
public abstract class LocationActivityBase extends AppCompatActivity implements Ae0 {

  /** The component manager instance managed by this activity. */
  private volatile i3 cachedComponentManager;

  // componentManagerLock makes sure that cachedComponentManager is only created once.
  private final Object componentManagerLock = new Object();

  /** Handle obtained from the component manager; cleared when the activity is destroyed. */
  private sy1 retainedComponentHandle;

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
        new f31() {
          @Override
          public void a(Context context) {
            injectActivity();
          }
        });
  }

  /** Fetches the handle from the component manager and hands it the creation extras if needed. */
  private void setupRetainedComponent() {
    // When the application is not ze0, retainedComponentHandle stays null and onDestroy skips it.
    if (getApplication() instanceof ze0 ) {
      retainedComponentHandle = componentManager().b();

      // Creation extras are handed over only when c() is true.
      if (retainedComponentHandle.c()) {
        retainedComponentHandle.d(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final i3 componentManager() {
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
  protected i3 createComponentManager() {
    return new i3(this);
  }

  protected void injectActivity() {
    // Only the first call injects, even if the listener fires again.
    if (!injected) {
      injected = true;
      ((oE0) generatedComponent())
          .m((LocationActivity) q52.a(this));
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
    return wP
        .a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @ns
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection has already happened.
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The handle is null when the application is not ze0.
    if (retainedComponentHandle != null) {
      retainedComponentHandle.a();
    }
  }
}

/*
 * Injects LocationActivity's members once the activity's context becomes available, using a
 * callback registered by both constructors. generatedComponent obtains the injecting object from
 * componentManager, which calls createComponent once under double-checked locking on a volatile
 * field. The injected flag limits injection to one pass per instance. The default ViewModel
 * factory is the one qo1.a returns for this activity and the superclass's factory.
 */
package com.tallerio.application.view.localization;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.LocationActivityComponent;
import com.cyvodex.ad.c8;
import com.cyvodex.ad.j53;
import com.cyvodex.ad.ke9;
import com.cyvodex.ad.qo1;
import com.cyvodex.ad.sx5;

public abstract class Hilt_LocationActivity extends AppCompatActivity implements j53 {
  private volatile c8 component;
  private final Object componentLock = new Object();
  private boolean injected = false;

  Hilt_LocationActivity() {
    super();
    // Registered in both constructors, so injection happens for any subclass constructor.
    initInjection();
  }

  Hilt_LocationActivity(int contentLayoutId) {
    super(contentLayoutId);
    initInjection();
  }

  private void initInjection() {
    addOnContextAvailableListener(new sx5() {
      @Override
      public void a(Context context) {
        injectMembers();
      }
    });
  }

  /**
   * Returns the component manager of this activity, creating it once under a lock.
   */
  @Override
  public final c8 componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          // The second check under the lock keeps a waiting thread from creating another manager.
          component = createComponent();
        }
      }
    }
    return component;
  }

  /**
   * Creates the component manager for this activity. Subclasses may override it.
   */
  protected c8 createComponent() {
    return new c8(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return qo1.a(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectMembers() {
    // The value from ke9.a(this) must be a LocationActivity, or the cast throws
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((LocationActivityComponent) generatedComponent()).injectLocationActivity((LocationActivity) ke9.a(this));
    }
  }
}

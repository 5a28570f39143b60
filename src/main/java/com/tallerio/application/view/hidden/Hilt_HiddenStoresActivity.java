/*
 * Injects HiddenStoresActivity's members once the activity's context becomes available, via a
 * callback that either constructor registers. componentManager creates the injecting component's
 * holder once through createComponent, with double-checked locking on a volatile field, and
 * generatedComponent reads from it. The injected flag limits injection to one pass per instance.
 * The default ViewModel factory is produced by qo1.a from this activity and the superclass's
 * factory.
 */
package com.tallerio.application.view.hidden;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.HiddenStoresActivityComponent;
import com.cyvodex.ad.c8;
import com.cyvodex.ad.j53;
import com.cyvodex.ad.ke9;
import com.cyvodex.ad.qo1;
import com.cyvodex.ad.sx5;

public abstract class Hilt_HiddenStoresActivity extends AppCompatActivity implements j53 {
  private volatile c8 component;
  private final Object componentLock = new Object();
  private boolean injected = false;

  Hilt_HiddenStoresActivity() {
    super();
    // Both constructors call this, so injection is registered whichever one a subclass uses.
    initInjection();
  }

  Hilt_HiddenStoresActivity(int contentLayoutId) {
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
          // Checked again under the lock, so a thread that waited reuses the manager already
          // built.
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
    // The value from ke9.a(this) must be a HiddenStoresActivity, or the cast throws
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((HiddenStoresActivityComponent) generatedComponent()).injectHiddenStoresActivity((HiddenStoresActivity) ke9.a(this));
    }
  }
}

/*
 * Injects MainActivity's members through Dagger Hilt once the activity's context is available,
 * using a listener registered by either constructor. The injecting component comes from an
 * ActivityComponentManager that componentManager builds on first use, with double-checked locking
 * on a volatile field. The injected flag limits injection to one pass per instance. Hilt's
 * activity factory becomes the default ViewModel factory, with the superclass's factory as its
 * delegate.
 */
package com.tallerio.application;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.MainActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Read without the lock; volatile ensures that a thread seeing it non-null also sees a fully
   * built manager.
   */
  private volatile ActivityComponentManager component;
  private final Object componentLock = new Object();
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    // Both constructors register the listener, so a subclass gets injection whichever one it
    // calls.
    initInjection();
  }

  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    initInjection();
  }

  private void initInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  /**
   * Returns the component manager of this activity, creating it once under a lock.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // Checked again inside the lock, so a thread that waited behind the creator reuses its
        // manager instead of building a second one.
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  /**
   * Creates the component manager for this activity. Subclasses may override it.
   */
  protected ActivityComponentManager createComponent() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectMembers() {
    // The instance must be a MainActivity and the component must implement MainActivityComponent,
    // or a cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((MainActivityComponent) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}

/*
 * Base for the calendar activity that hooks it into Dagger Hilt. Both constructors register a
 * context-available listener that calls inject. inject gets the component from a lazily created
 * ActivityComponentManager and injects the activity through CalendarActivityComponent. onCreate
 * then takes the SavedStateHandleHolder from that same manager and onDestroy clears it. The
 * default view model factory is wrapped so Hilt view models resolve through the component.
 */
package com.tallerio.application.view.calendar;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import com.cyvodex.ad.CalendarActivityComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltCalendarActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Taken from componentManager(), so it belongs to this activity's component manager rather than
    * being built here.
    */
   private SavedStateHandleHolder viewModelHolder;

   private volatile ActivityComponentManager componentHolder;

   private final Object componentLock = new Object();

   private boolean injected = false;

   /**
    * Package-private constructors allow subclasses only in this package. Each registers the
    * injector before any lifecycle callback can run.
    */
   HiltCalendarActivity() {
    super();
    registerInjector();
  }

   HiltCalendarActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjector();
  }

  // Injects as soon as a context is available.
  private void registerInjector() {
    // Fires when the activity gets its context during creation. If the event comes again, the
    // injected flag turns the second call into a no-op.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * This only runs when the application implements GeneratedComponentManager. Otherwise viewModelHolder
   * stays null and onDestroy skips clearing it.
   */
  private void initSavedStateHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid; a valid holder is left
      // unchanged.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Created lazily with double-checked locking.
  @Override
  public final ActivityComponentManager componentManager() {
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
    if (!injected) {
      // Set before the injection call, so a throwing injection is not retried. The cast needs this
      // to be a CalendarActivity.
      injected = true;
      ((CalendarActivityComponent) generatedComponent()).injectCalendarActivity((CalendarActivity) Preconditions.checkNotNull(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are built through the component; any other view model falls back to the
    // factory from super.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, by which point the context listener has already run inject.
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    // The holder is cleared only after super.onDestroy returns, and only if initSavedStateHolder
    // set it.
    super.onDestroy();
    if (viewModelHolder != null) {
      this.viewModelHolder.clear();
    }
  }
}

/*
 * Injects dependencies into a RecipeHostActivity subclass from an activity-scoped Hilt component
 * and sends view-model creation through Hilt's factory. Both constructors add a context-available
 * listener that calls inject(), so injection happens once, when ComponentActivity dispatches that
 * event inside onCreate. componentManager() builds the ActivityComponentManager on first use, and
 * both generatedComponent() and setupRetainedLifecycle obtain it there. onCreate prepares the
 * SavedStateHandleHolder after super.onCreate, and onDestroy clears it for the same instance.
 */
package com.tallerio.application.view.recipe.host;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.Preconditions;
import com.cyvodex.ad.RecipeHostInjector;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RecipeHostActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Assigned once under componentLock; it is volatile so that the unlocked first read in
    * componentManager() sees a complete manager.
    */
   private volatile ActivityComponentManager componentManager;

   /**
    * Private monitor, so locking on the activity elsewhere cannot block manager creation.
    */
   private final Object componentLock = new Object();
   private SavedStateHandleHolder retainedLifecycle;
   /**
    * Guards inject() so that the component injects this activity at most once.
    */
   private boolean injected = false;

   RecipeHostActivityBase() {
      // Added in the constructor so that the listener is registered before onCreate dispatches the
      // context-available event.
      this.registerContextListener();
   }

   RecipeHostActivityBase(int contentLayoutId) {
      super(contentLayoutId);
      this.registerContextListener();
   }

   // Injection runs as soon as a context is available to the activity.
   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            RecipeHostActivityBase.this.inject();
         }
      });
   }

   private void setupRetainedLifecycle() {
      // Only a GeneratedComponentManager gets the helper. Otherwise retainedLifecycle stays null and
      // onDestroy skips clear().
      if (this.getApplication() instanceof GeneratedComponentManager) {
         // Reaching the holder goes through componentManager(), which creates the manager if
         // injection has not already done so.
         this.retainedLifecycle = this.componentManager().getSavedStateHandleHolder();
         // Extras are supplied only while the holder reports invalid; a valid holder is left
         // alone.
         if (this.retainedLifecycle.isInvalid()) {
            this.retainedLifecycle.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   // Lazily creates the component manager with double-checked locking.
   @Override
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               // Runs at most once per instance, even when threads race on the first call.
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Overridable to supply another manager; only componentManager() calls it.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is set before injecting, so a repeated or re-entrant call returns early; the
         // concrete class must be RecipeHostActivity, or the cast below fails.
         this.injected = true;
         ((RecipeHostInjector)this.generatedComponent()).injectRecipeHostActivity((RecipeHostActivity) Preconditions.checkNotNull(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The activity's default factory is the delegate, so the Hilt factory can fall back to it.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   protected void onCreate(Bundle savedInstanceState) {
      // super.onCreate dispatches the context-available event, so inject() has already run when
      // the holder is prepared below.
      super.onCreate(savedInstanceState);
      this.setupRetainedLifecycle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (this.retainedLifecycle != null) {
         this.retainedLifecycle.clear();
      }

   }
}

/*
 * Gives the shopping list activity its dependency injection and view-model wiring through Hilt's
 * component manager classes. A component manager is created lazily and once, and the component it
 * yields injects the activity when its context becomes available. In onCreate, if the application
 * is a GeneratedComponentManager, the saved-state holder is fetched and, when invalid, given the
 * default view-model creation extras. onDestroy clears that holder. View models come from the
 * activity factory wrapped around the default one.
 */
package com.tallerio.application.view.shoppinglist.list;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.Nullable;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import com.cyvodex.ad.ShoppingListActivityInjector;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class ShoppingListActivityBase
extends AppCompatActivity
implements GeneratedComponentManagerHolder {
    /**
     * Lock held only while the component manager is first created.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManagerCache;
    /**
     * Set before injecting, so later context callbacks skip injection.
     */
    private boolean injected = false;
    /**
     * Stays null unless setupViewModelComponent assigns it, so onDestroy must null-check it.
     */
    private SavedStateHandleHolder retainedComponentManager;

    ShoppingListActivityBase() {
        // Each constructor registers the listener, so injection happens however the activity is
        // built.
        this.registerContextListener();
    }

    ShoppingListActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener(){

            @Override
            public void onContextAvailable(Context context) {
                ShoppingListActivityBase.this.injectOnce();
            }
        });
    }

    private void setupViewModelComponent() {
        // The helper is assigned only when the application is a GeneratedComponentManager. Otherwise it
        // stays null and onDestroy skips clearing it. Extras are set only when the helper asks for
        // them.
        if (this.getApplication() instanceof GeneratedComponentManager && (this.retainedComponentManager = this.componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.retainedComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The second check inside the lock stops two racing threads from
        // both creating a manager.
        if (this.componentManagerCache == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = this.createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    /**
     * Protected so a subclass can supply its own manager. It is called at most once, through
     * componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The cast requires the generated component to implement ShoppingListActivityInjector and this
     * object to be a ShoppingListActivity, or it throws ClassCastException.
     */
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((ShoppingListActivityInjector)this.generatedComponent()).injectShoppingListActivity((ShoppingListActivity)Preconditions.checkNotNull(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.setupViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check and clear call.
        SavedStateHandleHolder savedStateHelper = this.retainedComponentManager;
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }

}

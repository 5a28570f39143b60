package com.tallerio.application.view.shoppinglist.list;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.ActivityComponentManager;
import com.cyvodex.ad.ComponentApplication;
import com.cyvodex.ad.ComponentOwner;
import com.cyvodex.ad.ContextAvailableListener;
import com.cyvodex.ad.NullChecks;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.SavedStateHelper;
import com.cyvodex.ad.ShoppingListActivityInjector;
import com.cyvodex.ad.SuperCallRequired;
import com.cyvodex.ad.ViewModelFactories;

/**
 * Base activity that wires member injection and view-model component setup. injectOnce casts this
 * to ShoppingListActivity, so only that class may extend it.
 */
abstract class ShoppingListActivityBase
extends AppCompatActivity
implements ComponentOwner {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManagerCache;
    private boolean injected = false;
    private SavedStateHelper retainedComponentManager;

    ShoppingListActivityBase() {
        // Registered in the constructor so injection runs when the context becomes available,
        // ahead of the onCreate body.
        this.registerContextListener();
    }

    ShoppingListActivityBase(int n) {
        super(n);
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new ContextAvailableListener(){

            @Override
            public void onContextAvailable(Context context) {
                ShoppingListActivityBase.this.injectOnce();
            }
        });
    }

    private void setupViewModelComponent() {
        // The helper is assigned only when the application is a ComponentApplication. Otherwise it
        // stays null and onDestroy skips clearing it. Extras are set only when the helper asks for
        // them.
        if (this.getApplication() instanceof ComponentApplication && (this.retainedComponentManager = this.componentManager().b()).needsExtras()) {
            this.retainedComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field publishes the built manager to other threads,
        // and the second check under the lock ensures only one is created.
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are created through the component.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectOnce() {
        // The flag limits injection to a single pass even if the listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((ShoppingListActivityInjector)this.generatedComponent()).injectShoppingListActivity((ShoppingListActivity)NullChecks.checkNotNull(this));
        }
    }

    @Override
    @SuperCallRequired
    protected void onCreate(@Nullable2 Bundle bundle) {
        super.onCreate(bundle);
        this.setupViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHelper savedStateHelper = this.retainedComponentManager;
        // Null when setupViewModelComponent did not assign the helper.
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }

}

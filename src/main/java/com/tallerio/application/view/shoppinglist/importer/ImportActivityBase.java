/*
 * Injects dependencies into the shopping-list import activity that extends this class. The lazily
 * built ActivityComponentManager is the single source of the component. inject uses it once a
 * context is available, injectIfNeeded uses it in onCreate to get the saved-state holder, and
 * onDestroy clears that holder. The class is package-private, so only classes in the importer
 * package can extend it.
 */
package com.tallerio.application.view.shoppinglist.importer;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.ShoppingListImportActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class ImportActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays null until onCreate finds a component-managing application, which is why onDestroy
     * checks it before clearing.
     */
    private SavedStateHandleHolder viewModelLifecycle;
    /**
     * volatile pairs with the lock in componentManager, so a second thread never sees a half-built
     * manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final java.lang.Object lock = new Object();

    /**
     * Set before the injector call, so any later call to inject returns without injecting again.
     */
    private boolean injected = false;

    ImportActivityBase() {
        registerContextListener();
    }

    /**
     * Called from both constructors, so the subclass's injected fields are set during onCreate
     * whichever constructor is used.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @java.lang.Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void injectIfNeeded() {
        // When the application is not a GeneratedComponentManager, nothing is set up and viewModelLifecycle stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.viewModelLifecycle = componentManager().getSavedStateHandleHolder();
            if (viewModelLifecycle.isInvalid()) {
                // Only an invalid holder receives the activity's default creation extras;
                // otherwise its current extras are kept.
                viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Protected and non-final, so a subclass that overrides inject must call this version or its
     * fields stay unset.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ShoppingListImportActivityInjector) generatedComponent())
                    .injectShoppingListImportActivity((ShoppingListImportActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models be created with injected dependencies, falling back on the plain
        // superclass factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }

    /**
     * Hands the layout id to AppCompatActivity and registers the same injection listener as the
     * other constructor.
     */
    ImportActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

/*
 * Supplies dependency injection for the shopping-list dashboard activity that extends this class.
 * A listener registered in each constructor calls inject once a context exists, and inject fills
 * the subclass's fields through the lazily built activity component. onCreate then takes the
 * saved-state holder from that same component, and onDestroy clears the holder. The component
 * manager is shared by inject, generatedComponent and injectIfNeeded, so whichever of them runs
 * first creates it.
 */
package com.tallerio.application.view.shoppinglist.dashboard;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.ShoppingListDashboardActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DashboardActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Set only in injectIfNeeded, after onCreate has run with a component-managing application.
     */
    private SavedStateHandleHolder viewModelLifecycle;
    /**
     * Declared volatile so the unlocked first read in componentManager sees a fully built
     * instance.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final java.lang.Object lock = new Object();

    /**
     * Keeps a repeated context-available callback from running the injector a second time.
     */
    private boolean injected = false;

    DashboardActivityBase() {
        registerContextListener();
    }

    /**
     * Both constructors call this, so every instance injects as soon as AndroidX reports the
     * context, which happens during onCreate.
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
        // Skipped unless the application is a GeneratedComponentManager. viewModelLifecycle then stays null, which
        // onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.viewModelLifecycle = componentManager().getSavedStateHandleHolder();
            if (viewModelLifecycle.isInvalid()) {
                // Only a holder that reports itself invalid gets the activity's default creation
                // extras; otherwise the extras it already holds stay in place.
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
     * The cast requires the runtime class to be ShoppingListDashboardActivity; any other subclass
     * fails at this cast.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ShoppingListDashboardActivityInjector) generatedComponent())
                    .injectShoppingListDashboardActivity((ShoppingListDashboardActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models can receive injected dependencies, with the
        // plain factory used as the fallback.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point inject has already run through the context listener, so the component
        // exists before the holder is read.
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
     * Same listener registration as the no-argument constructor; the layout id goes to
     * AppCompatActivity, which sets it as the content view.
     */
    DashboardActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

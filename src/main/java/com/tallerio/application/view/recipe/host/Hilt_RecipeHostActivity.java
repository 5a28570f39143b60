/*
 * Base activity that builds a dependency-injection component for itself and injects its own
 * members once its context is available. Both constructors register a context listener. When it
 * fires, injectMembers gets the component from a lazily built ActivityComponentManager, casts it
 * to RecipeHostActivityInjector and passes this activity cast to RecipeHostActivity. The manager
 * is created at most once per instance under componentLock, and the injected flag prevents a
 * second injection. It implements GeneratedComponentManagerHolder and routes the default ViewModel
 * factory through ViewModelFactories.
 */
package com.tallerio.application.view.recipe.host;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.ContextAvailableListener;
import com.cyvodex.ad.RecipeHostActivityInjector;
import dagger.hilt.internal.UnsafeCasts;
import com.cyvodex.ad.ViewModelFactories;

public abstract class Hilt_RecipeHostActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that skips the lock in componentManager sees a fully built manager,
     * not a partly constructed one.
     */
    private volatile ActivityComponentManager component;

    private final Object componentLock = new Object();
    /**
     * Set before injection runs, so any later call returns at once, even if the first attempt
     * threw.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_RecipeHostActivity() {
        registerContextListener();
    }

    /* Instantiates and returns a new component manager. */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager, so the first call here creates the manager.
        return componentManager().generatedComponent();
    }

    // Created lazily once, guarded by double-checked locking.
    @Override
    public final ActivityComponentManager componentManager() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    protected void injectMembers() {
        // The outer cast throws ClassCastException if the component does not implement
        // RecipeHostActivityInjector.
        if (!injected) {
            injected = true;

            ((RecipeHostActivityInjector) generatedComponent()).injectRecipeHostActivity((RecipeHostActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands AppCompatActivity's own default factory to ViewModelFactories.getActivityFactory
        // together with this activity and returns its result.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Passes the layout id to AppCompatActivity as the content layout. Registration is repeated
     * here because this path does not run the no-argument constructor.
     */
    Hilt_RecipeHostActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    // Injects members as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }
}

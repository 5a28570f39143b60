/*
 * Injects an activity with Hilt and manages its saved-state handle holder. Both constructors
 * register a context-available listener that calls injectActivity. injectActivity casts the lazily
 * created component to ReelsComponent and injects once. onCreate then fetches the
 * SavedStateHandleHolder from the component manager, and onDestroy clears it. The constructors are
 * package-private, so the concrete subclass must be declared in this package.
 */
package com.tallerio.application.view.reels;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.Preconditions;
import com.cyvodex.ad.ReelsComponent;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ReelsActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays null unless initSavedState found a Hilt application, and onDestroy relies on that
     * null.
     */
    private SavedStateHandleHolder savedStateHelper;

    /**
     * Constructor with a content layout resource.
     */
    ReelsActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        // Registered in the constructor so injection is queued before any lifecycle callback. The
        // listener fires once the activity's context is available during onCreate.
        registerContextListener();
    }

    /**
     * Default constructor.
     */
    ReelsActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(
                    Context context) {
                // Runs inside super.onCreate, before initSavedState, so injected fields are set
                // before subclass code that follows its super.onCreate call.
                injectActivity();
            }
        });
    }

    private void initSavedState() {
        // Without a GeneratedComponentManager the helper stays null, which onDestroy checks for.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHelper = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given the activity's default
            // ViewModel creation extras. A valid holder keeps what it has.
            if (this.savedStateHelper.isInvalid()) {
                this.savedStateHelper.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    /**
     * Set before the cast and inject call, so a repeated listener call or a failed injection never
     * injects twice.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Creates the component manager returned by componentManager().
     */
    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Unlocked fast path once the manager exists; the locked re-check keeps racing threads
        // from creating two managers.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createActivityComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Injects this activity through the generated component, only once.
     */
    protected void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((ReelsComponent) generatedComponent()).injectReelsActivity(((ReelsActivity) Preconditions.checkNotNull(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the platform default factory, using it as the delegate for ViewModels it does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, so the context listener has already injected the activity
        // by the time the holder is fetched.
        initSavedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the application is not a GeneratedComponentManager, since no holder was
        // ever obtained.
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }
}

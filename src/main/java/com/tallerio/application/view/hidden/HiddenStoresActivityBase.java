/*
 * Hilt base for HiddenStoresActivity. The constructor registers a context-available listener, and
 * that listener injects the subclass when ComponentActivity's onCreate reports that the context is
 * ready. After super.onCreate, the component's SavedStateHandleHolder gets the default view model
 * creation extras, and onDestroy clears the holder. The component manager is created lazily and is
 * reused by generatedComponent, inject and the extras setup.
 */
package com.tallerio.application.view.hidden;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.HiddenStoresActivity_GeneratedInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiddenStoresActivityBase extends AppCompatActivity implements
        GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    /**
     * Makes inject run once even if the context listener fires more than once.
     */
    private boolean injected = false;
    /**
     * Kept so onDestroy clears the same holder that onCreate gave the extras to.
     */
    private SavedStateHandleHolder viewModelLifecycle;

    HiddenStoresActivityBase() {
        // Registered in the constructor so the listener is in place before the first onCreate
        // sends the context-available event.
        registerContextListener();
    }

    HiddenStoresActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    @MainThread
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when the context listener has already injected and the
        // activity can supply its creation extras.
        setupViewModelExtras();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiddenStoresActivityBase.this.inject();
            }
        });
    }

    private void setupViewModelExtras() {
        // Only applications implementing GeneratedComponentManager get a view model lifecycle. Otherwise the field stays
        // null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelLifecycle = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid; a holder that is
            // already valid keeps the extras it has.
            if (viewModelLifecycle.isInvalid()) {
                viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a GeneratedComponentManager or setupViewModelExtras never ran.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }

    protected ActivityComponentManager createComponentManager() {
        // Protected so a subclass can supply its own manager; componentManager calls this at most
        // once.
        return new ActivityComponentManager(this);
    }

    // Generated component getters that use the componentManager by default.

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked creation on a volatile field: after the manager exists the unlocked read
        // returns it, and the locked re-check stops two threads from creating two managers.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so an injection that throws is not retried
            // by a later callback.
            injected = true;
            ((HiddenStoresActivity_GeneratedInjector) generatedComponent()).injectHiddenStoresActivity(((HiddenStoresActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models for this activity are built by Hilt's activity factory, which is given the
        // framework default as its fallback base.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

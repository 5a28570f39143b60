/*
 * Base activity for Dagger Hilt injection. A lazily built ActivityComponentManager supplies the
 * generated component, and the activity is injected once when its context becomes available,
 * through a listener registered in each constructor. onCreate fetches the component's
 * SavedStateHandleHolder and gives it the view model creation extras when it is invalid, and
 * onDestroy clears it. The default view model factory is wrapped by DefaultViewModelFactories so
 * injected view models can be created.
 */
package com.tallerio.application.view.categories;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.CategoriesActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class CategoriesActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile, so a thread that reads a non-null value also sees a fully built manager in the
     * double-checked lock below.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentManagerLock;

    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    CategoriesActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered during construction, so injection runs once the context is attached, ahead of
        // any code a subclass places after super.onCreate.
        this.registerContextListener();
    }

    CategoriesActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                CategoriesActivityBase.this.injectActivity();
            }
        });
    }

    private void injectComponent() {
        // When the application is not a GeneratedComponentManager, savedStateHandleHolder stays null; onDestroy checks
        // for that.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock, so two threads racing here build only one manager.
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = this.createComponentManager();
                }
            }
        }

        return this.activityComponentManager;
    }

    /**
     * Subclasses may override this to supply another manager; with the lock above, it runs at most
     * once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            // The flag is set before injecting, so repeat calls return early, and an injection
            // that throws is not tried again.
            this.injected = true;
            ((CategoriesActivityInjector)this.generatedComponent()).injectCategoriesActivity((CategoriesActivity)UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @MainThread
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context listener has already injected the
        // activity.
        this.injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }
}

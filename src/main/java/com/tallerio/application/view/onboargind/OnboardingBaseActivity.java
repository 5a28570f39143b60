/*
 * Base activity that injects OnboardingHostActivity through Hilt once a context becomes available.
 * The constructor registers a context-available listener that calls inject. inject, the view-model
 * factory and the saved-state holder all go through one lazily built ActivityComponentManager.
 * onCreate fetches a SavedStateHandleHolder when the application is a GeneratedComponentManager,
 * and gives it creation extras if it reports invalid. onDestroy clears the holder.
 */
package com.tallerio.application.view.onboargind;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import com.cyvodex.ad.OnboardingHostActivityInjector;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class OnboardingBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Null until initComponentHolder finds a GeneratedComponentManager application; onDestroy
     * relies on that null check.
     */
    private SavedStateHandleHolder componentHolder;
    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps inject to a single run, however many times the listener or a subclass calls it.
     */
    private boolean injected = false;

    OnboardingBaseActivity() {
        registerContextListener();
    }

    OnboardingBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    /**
     * Called from both constructors, so injection is wired whichever constructor a subclass uses.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // com.cyvodex.ad.ContextAvailableListener
            public void onContextAvailable(Context context) {
                OnboardingBaseActivity.this.inject();
            }
        });
    }

    @Override // com.cyvodex.ad.ComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // com.cyvodex.ad.ComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: one manager per activity, and no lock is taken after the first
        // build.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injection, so a throwing injector is not run again.
        if (!this.injected) {
            this.injected = true;
            ((OnboardingHostActivityInjector) generatedComponent()).injectOnboardingHostActivity((OnboardingHostActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels for this activity go through Hilt's activity factory, with the default
        // factory passed in as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    @CallSuper
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponentHolder();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // componentHolder stays null when the application is not a GeneratedComponentManager, so this
        // check is needed.
        SavedStateHandleHolder savedStateHelper = this.componentHolder;
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }

    private void initComponentHolder() {
        // Without a GeneratedComponentManager no helper is fetched and componentHolder stays null.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        // Reaching the holder through componentManager also builds the manager if it does not
        // exist yet.
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.componentHolder = holder;
        // Only an invalid holder receives this activity's default view-model creation extras; a
        // valid one is left unchanged.
        if (holder.isInvalid()) {
            this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}

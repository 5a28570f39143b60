/*
 * Base activity that prepares TallerioFromCategoryActivity for Dagger Hilt. It builds an
 * ActivityComponentManager lazily under a lock and injects the activity once, from a
 * context-available listener added in each constructor. After super.onCreate it takes the
 * SavedStateHandleHolder from the manager and fills in the creation extras if it is invalid, and
 * onDestroy clears the holder. View model creation goes through a factory wrapped by
 * DefaultViewModelFactories.
 */
package com.tallerio.application.view.categories;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.TallerioFromCategoryActivityInjector;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TallerioFromCategoryActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Written once under componentManagerLock; volatile lets the unlocked first check read it
     * across threads.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    TallerioFromCategoryActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Listeners added here fire when ComponentActivity's onCreate reports the context, so
        // injection happens before a subclass's own onCreate body runs.
        this.registerContextListener();
    }

    TallerioFromCategoryActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                TallerioFromCategoryActivityBase.this.injectActivity();
            }
        });
    }

    private void injectComponent() {
        // When the application is not a GeneratedComponentManager, the holder is never fetched and
        // stays null, which onDestroy relies on.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            // An invalid holder gets the current view model creation extras before any view model
            // needs them.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.activityComponentManager == null) {
                    // Rechecked under the lock, so racing threads end up sharing one manager.
                    this.activityComponentManager = this.createComponentManager();
                }
            }
        }

        return this.activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            // Marked before the call, so later calls skip injection even if this one throws.
            this.injected = true;
            ((TallerioFromCategoryActivityInjector)this.generatedComponent()).injectTallerioFromCategoryActivity((TallerioFromCategoryActivity)UnsafeCasts.unsafeCast(this));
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
        // Injection has already run by now through the context listener; this step only sets up
        // the saved-state holder.
        this.injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate never fetched a holder.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }
}

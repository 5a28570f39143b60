package com.tallerio.application.view.reels;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.ActivityComponentManager;
import com.cyvodex.ad.ComponentApplication;
import com.cyvodex.ad.ComponentOwner;
import com.cyvodex.ad.ContextAvailableListener;
import com.cyvodex.ad.NullChecks;
import com.cyvodex.ad.ReelsComponent;
import com.cyvodex.ad.SavedStateHelper;
import com.cyvodex.ad.SuperCallRequired;
import com.cyvodex.ad.ViewModelFactories;

/**
 * Activity base that builds its component lazily, injects itself once and owns the saved-state
 * helper.
 */
public abstract class ReelsActivityBase extends AppCompatActivity implements ComponentOwner {
    private SavedStateHelper savedStateHelper;

    /**
     * Constructor with a content layout resource.
     */
    ReelsActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        // Registered in the constructor so injection runs when the context becomes available
        // during super.onCreate, before initSavedState uses the component.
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
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(
                    Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedState() {
        // Without a ComponentApplication the helper stays null, which onDestroy checks for.
        if (this.getApplication() instanceof ComponentApplication) {
            this.savedStateHelper = componentManager().getSavedStateHelper();
            if (this.savedStateHelper.needsExtras()) {
                this.savedStateHelper.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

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
        // Double-checked locking: the volatile field makes the built manager visible to other
        // threads, and it is created at most once.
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
            // Set before injecting, so a repeat callback skips it and a failed injection is never
            // retried.
            this.injected = true;
            ((ReelsComponent) generatedComponent()).injectReelsActivity(((ReelsActivity) NullChecks.checkNotNull(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @SuperCallRequired
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }
}

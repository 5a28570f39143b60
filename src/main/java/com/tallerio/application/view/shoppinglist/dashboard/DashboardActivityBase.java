package com.tallerio.application.view.shoppinglist.dashboard;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.ShoppingListDashboardActivityInjector;
import com.cyvodex.ad.f31;
import com.cyvodex.ad.i3;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.sy1;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.ze0;

/**
 * Injection base for ShoppingListDashboardActivity. Both constructors register the injection
 * listener, so a subclass gets injection through either one.
 */
public abstract class DashboardActivityBase extends AppCompatActivity implements Ae0 {
    private sy1 viewModelLifecycle;
    private volatile i3 componentManagerInstance;
    private final java.lang.Object lock = new Object();

    private boolean injected = false;

    DashboardActivityBase() {
        // Injection runs when the context becomes available inside super.onCreate(), so fields are
        // set before any subclass code that follows super.onCreate().
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new f31() {
                    @java.lang.Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    private void injectIfNeeded() {
        // Skipped unless the application is a ze0. viewModelLifecycle then stays null, which
        // onDestroy checks for.
        if (getApplication() instanceof ze0) {
            this.viewModelLifecycle = componentManager().b();
            if (viewModelLifecycle.c()) {
                viewModelLifecycle.d(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final i3 componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected i3 createComponentManager() {
        return new i3(this);
    }

    protected void inject() {
        // The flag keeps injection to a single run even if the listener fires again.
        if (!injected) {
            injected = true;
            ((ShoppingListDashboardActivityInjector) generatedComponent())
                    .injectShoppingListDashboardActivity((ShoppingListDashboardActivity) q52.a(this));
        }
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return wP.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @ns
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when injectIfNeeded skipped the setup, so the guard is required.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }

    DashboardActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

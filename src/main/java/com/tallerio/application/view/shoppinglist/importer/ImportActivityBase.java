package com.tallerio.application.view.shoppinglist.importer;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.ShoppingListImportActivityInjector;
import com.cyvodex.ad.f31;
import com.cyvodex.ad.i3;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.sy1;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.ze0;

/**
 * Injection base for ShoppingListImportActivity. It mirrors the dashboard base; only the injector
 * and target type differ.
 */
abstract class ImportActivityBase extends AppCompatActivity implements Ae0 {
    private sy1 viewModelLifecycle;
    /**
     * volatile lets the unsynchronized first read in componentManager() see a fully constructed
     * instance.
     */
    private volatile i3 componentManagerInstance;
    private final java.lang.Object lock = new Object();

    private boolean injected = false;

    ImportActivityBase() {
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
        // When the application is not a ze0, nothing is set up and viewModelLifecycle stays null.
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
        // Guards against a second injection if the context listener fires again.
        if (!injected) {
            injected = true;
            ((ShoppingListImportActivityInjector) generatedComponent())
                    .injectShoppingListImportActivity((ShoppingListImportActivity) q52.a(this));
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
        // Null when injectIfNeeded did not run its setup.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }

    ImportActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

package com.tallerio.application.view.hidden;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.Fj0;
import com.cyvodex.ad.f31;
import com.cyvodex.ad.i3;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.sy1;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.ze0;

/**
 * Base for HiddenStoresActivity. It injects the activity when its context becomes available and
 * ties view model extras to its lifetime.
 */
public abstract class HiddenStoresActivityBase extends AppCompatActivity implements
        Ae0 {

    private volatile i3 componentManagerInstance;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;
    private sy1 viewModelLifecycle;

    HiddenStoresActivityBase() {
        // Registered in the constructor because context-available listeners are dispatched inside
        // the activity's onCreate. This way fields are injected before subclass code that runs
        // after super.onCreate.
        registerContextListener();
    }

    HiddenStoresActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    @ns
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewModelExtras();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f31() {
            @Override
            public void a(Context context) {
                HiddenStoresActivityBase.this.inject();
            }
        });
    }

    private void setupViewModelExtras() {
        // Only applications implementing ze0 get a view model lifecycle. Otherwise the field stays
        // null and onDestroy skips it.
        if (getApplication() instanceof ze0) {
            viewModelLifecycle = componentManager().b();
            if (viewModelLifecycle.c()) {
                viewModelLifecycle.d(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a ze0 or setupViewModelExtras never ran.
        if (viewModelLifecycle != null) {
            viewModelLifecycle.a();
        }
    }

    protected i3 createComponentManager() {
        return new i3(this);
    }

    // Generated component getters that use the componentManager by default.

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final i3 componentManager() {
        // Double-checked lock: the volatile read skips locking once the manager exists, and the
        // inner check stops two threads from each creating one.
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
        // The flag keeps injection to one run per instance.
        if (!injected) {
            injected = true;
            ((Fj0) generatedComponent()).u(((HiddenStoresActivity) q52.a(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return wP.a(this, super.getDefaultViewModelProviderFactory());
    }
}

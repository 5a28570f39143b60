package com.tallerio.application.view.categories;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.CategoriesActivityInjector;
import com.cyvodex.ad.f31;
import com.cyvodex.ad.i3;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.sy1;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.ze0;

/**
 * Base activity that injects dependencies once, when its context first becomes available.
 */
public abstract class CategoriesActivityBase extends AppCompatActivity implements Ae0 {

    private volatile i3 activityComponentManager;
    private final Object componentManagerLock;

    private boolean injected;
    private sy1 savedStateHandleHolder;

    CategoriesActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // ComponentActivity dispatches context-available listeners during its onCreate. Fields are
        // therefore injected before a subclass continues past super.onCreate.
        this.registerContextListener();
    }

    CategoriesActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new f31() {
            @Override
            public void a(Context context) {
                CategoriesActivityBase.this.injectActivity();
            }
        });
    }

    private void injectComponent() {
        // When the application is not a ze0, savedStateHandleHolder stays null; onDestroy checks
        // for that.
        if (this.getApplication() instanceof ze0) {
            this.savedStateHandleHolder = this.componentManager().b();
            if (this.savedStateHandleHolder.c()) {
                this.savedStateHandleHolder.d(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    @Override
    public final i3 componentManager() {
        // Double-checked locking with the volatile field: the manager is created at most once, and
        // the unlocked read sees a fully built instance.
        if (this.activityComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = this.createComponentManager();
                }
            }
        }

        return this.activityComponentManager;
    }

    protected i3 createComponentManager() {
        return new i3(this);
    }

    protected void injectActivity() {
        // The flag is set before injecting, so a repeated dispatch or a failed injection never
        // runs it a second time.
        if (!this.injected) {
            this.injected = true;
            ((CategoriesActivityInjector)this.generatedComponent()).injectCategoriesActivity((CategoriesActivity)q52.a(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return wP.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @ns
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when injectComponent skipped setup.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a();
        }

    }
}

package com.tallerio.application.view.shoppinglist.importer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.ShoppingListImportFragmentInjector;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Injection base for ShoppingListImportFragment. The component context wrapper must exist before
 * inject() runs.
 */
abstract class ImportFragmentBase extends Fragment implements Ae0 {
    /**
     * volatile makes the unsynchronized first read in componentManager() safe against a partly
     * constructed instance.
     */
    private volatile ub0 componentManagerInstance;

    private final java.lang.Object lock = new Object();
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean contextIsHilt;

    ImportFragmentBase() {}

    private void ensureComponentContext() {
        // Built once and cached. The wrapper is tied to the context seen on the first call and is
        // not rebuilt on later attaches.
        if (componentContext == null) {
            componentContext = ub0.b(super.getContext(), this);
            contextIsHilt = yb0.a(super.getContext());
        }
    }

    protected ub0 createComponentManager() {
        return new ub0(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached this returns null unless contextIsHilt was already set. Otherwise the
        // cached wrapper is returned, even after detach.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return wP.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ShoppingListImportFragmentInjector) generatedComponent())
                    .injectShoppingListImportFragment((ShoppingListImportFragment) q52.a(this));
        }
    }

    @Override
    @ns
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper has to exist before inject(), because injection goes through
        // generatedComponent().
        ensureComponentContext();
        inject();
    }

    @Override
    @KH0
    @ns
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Any earlier wrapper must have been built for this same activity. A fragment reattached
        // to a different activity fails the check with the given message.
        Wc1.d(
                componentContext == null
                        || ub0.d(componentContext) == activity,"onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get their context from ub0.c rather than from the host's
        // inflater.
        return inflater.cloneInContext(ub0.c(inflater, this));
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final ub0 componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    ImportFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }
}

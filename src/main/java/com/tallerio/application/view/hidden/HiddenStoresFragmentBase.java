package com.tallerio.application.view.hidden;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Nj0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Base for HiddenStoresFragment. It wraps the fragment's context and performs member injection
 * when it first attaches.
 */
public abstract class HiddenStoresFragmentBase extends Fragment implements
        Ae0 {
    private ContextWrapper contextWrapper;
    private boolean contextFallbackEnabled;

    /**
     * Volatile so that the double-checked lock in componentManager never exposes a half-built
     * manager to another thread.
     */
    private volatile ub0 componentManagerInstance;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiddenStoresFragmentBase() {
    }

    HiddenStoresFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @ns
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();

        inject();
    }

    @ns
    @Override
    @KH0
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes only when there is no wrapper yet or ub0.d maps the existing wrapper to this
        // activity. Reattaching a retained fragment to a different activity fails here.
        Wc1.d(
                contextWrapper == null || ub0.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        // Created once. Every later attach keeps the first wrapper, and the check in
        // onAttach(Activity) relies on that.
        if (contextWrapper == null) {
            contextWrapper = ub0.b(super.getContext(), this);
            contextFallbackEnabled = yb0.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach. After detaching it returns null too, unless the
        // fallback flag captured at the first attach is set.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone makes views inflated by this fragment use the context from ub0.c rather than
        // the inflater's original one.
        return inflater.cloneInContext(ub0.c(inflater, this));
    }

    protected ub0 createComponentManager() {
        return new ub0(this);
    }

    // Generated component getters that use the componentManager by default.

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ub0 componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return wP.b(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads call inject, so the flag keeps it to a single run.
        if (!injected) {
            injected = true;
            ((Nj0) generatedComponent()).m(((HiddenStoresFragment) q52.a(this)));
        }
    }
}

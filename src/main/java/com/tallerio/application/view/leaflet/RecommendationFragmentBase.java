package com.tallerio.application.view.leaflet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.Yn1;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Base for RecommendationFragment. It wraps the fragment's context and runs member injection when
 * it first attaches.
 */
public abstract class RecommendationFragmentBase extends Fragment implements
        Ae0 {
    private ContextWrapper contextWrapper;
    private boolean contextFallbackEnabled;

    /**
     * Volatile so that the double-checked lock in componentManager never shows another thread a
     * half-built manager.
     */
    private volatile ub0 componentManagerInstance;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    RecommendationFragmentBase() {
    }

    RecommendationFragmentBase(int contentLayoutId) {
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
        // Passes only when no wrapper exists yet or ub0.d maps the existing wrapper to this same
        // activity. A retained fragment attached to a new activity fails here.
        Wc1.d(
                contextWrapper == null || ub0.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        // Made once. Later attaches reuse the first wrapper, and onAttach(Activity) checks against
        // exactly that one.
        if (contextWrapper == null) {
            contextWrapper = ub0.b(super.getContext(), this);
            contextFallbackEnabled = yb0.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Gives null before the first attach. Once detached it also gives null, unless the
        // fallback flag read at the first attach is set.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment receive the context from ub0.c instead of the inflater's
        // original context.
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
        // Both onAttach overloads reach this, and the flag keeps injection to one run.
        if (!injected) {
            injected = true;
            ((Yn1) generatedComponent()).c(((RecommendationFragment) q52.a(this)));
        }
    }
}

package com.tallerio.application.view.favourites;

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
import com.cyvodex.ad.l20;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Base for FavouriteLeafletListFragment. It wraps the fragment's context and runs member injection
 * on the first attach.
 */
public abstract class HiltFavouriteLeafletListFragment extends Fragment implements
        Ae0 {
    private ContextWrapper contextWrapper;
    private boolean contextFallbackEnabled;

    /**
     * Volatile so that the double-checked lock in componentManager never gives another thread a
     * half-built manager.
     */
    private volatile ub0 componentManagerInstance;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiltFavouriteLeafletListFragment() {
    }

    HiltFavouriteLeafletListFragment(int contentLayoutId) {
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
        // A second attach passes only when no wrapper exists yet or ub0.d maps the existing
        // wrapper to this same activity. A retained fragment moved to a new activity fails here.
        Wc1.d(
                contextWrapper == null || ub0.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        // Built only once. Later attaches keep the first wrapper, which is why onAttach(Activity)
        // compares against it.
        if (contextWrapper == null) {
            contextWrapper = ub0.b(super.getContext(), this);
            contextFallbackEnabled = yb0.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null. After that, it returns null once detached
        // unless the fallback flag was set, in which case the stored wrapper is returned.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the context ub0.c returns instead of the inflater's
        // own context.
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
        // Both onAttach overloads call this, and the flag keeps injection to one run per instance.
        if (!injected) {
            injected = true;
            ((l20) generatedComponent()).R(((FavouriteLeafletListFragment) q52.a(this)));
        }
    }
}

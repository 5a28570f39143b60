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
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.wz0;
import com.cyvodex.ad.yb0;

/**
 * Base for LeafletPageFragment. It wraps the fragment's context and runs member injection on the
 * first attach.
 */
public abstract class LeafletPageFragmentBase extends Fragment implements Ae0 {
    private ContextWrapper contextWrapper;
    private boolean contextFallbackEnabled;

    /**
     * Volatile so the double-checked lock in componentManager cannot hand another thread a partly
     * constructed manager.
     */
    private volatile ub0 componentManagerInstance;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    LeafletPageFragmentBase() {}

    LeafletPageFragmentBase(int contentLayoutId) {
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
        // Reattaching succeeds only when no wrapper exists or ub0.d maps the existing one to the
        // same activity. A retained fragment moved across activities fails here.
        Wc1.d(
                contextWrapper == null || ub0.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        // Only the first attach builds the wrapper. Later ones keep it, which is what the
        // onAttach(Activity) check compares against.
        if (contextWrapper == null) {
            contextWrapper = ub0.b(super.getContext(), this);
            contextFallbackEnabled = yb0.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null before the first attach. After detach it is also null unless the fallback flag,
        // read once at the first attach, is set.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a clone bound to the context from ub0.c, not the inflater's own
        // context.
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
        // Called from both onAttach overloads. The flag limits injection to one run per instance.
        if (!injected) {
            injected = true;
            ((wz0) generatedComponent()).o(((LeafletPageFragment) q52.a(this)));
        }
    }
}

/*
 * Hilt base for HiddenStoresFragment. When the fragment attaches, it injects the subclass and
 * hands out a Hilt-wrapped context. Both onAttach overloads build the context wrapper if it is
 * missing and then call inject, and the injected flag limits injection to one run. The Activity
 * overload also rejects a second attach to a different activity. getContext returns the wrapper,
 * onGetLayoutInflater returns a clone bound to a new one, and the lazily created component manager
 * serves both generatedComponent and inject.
 */
package com.tallerio.application.view.hidden;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.CallSuper;
import com.cyvodex.ad.HiddenStoresFragment_GeneratedInjector;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiddenStoresFragmentBase extends Fragment implements
        GeneratedComponentManagerHolder {
    /**
     * Stays null until the first attach and is never replaced afterwards, which lets
     * onAttach(Activity) compare it with the activity passed in.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read only by getContext: when true, the wrapper is still returned after the host context has
     * become null.
     */
    private boolean contextFallbackEnabled;

    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector runs, so the second onAttach overload or a repeat attach skips
     * injection.
     */
    private boolean injected = false;

    HiddenStoresFragmentBase() {
    }

    HiddenStoresFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();

        // Injection follows wrapper setup. On a second call both steps do nothing.
        inject();
    }

    @MainThread
    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes only when there is no wrapper yet or FragmentComponentManager.findActivity maps the existing wrapper to this
        // activity. Reattaching a retained fragment to a different activity fails here.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext() because the overridden getContext would call back into this
            // method before the wrapper is set, and the calls would never stop.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Gives null only when the host has no context and the fallback flag is off; in every
        // other case it gives the cached wrapper.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone makes views inflated by this fragment use the context from FragmentComponentManager.createContextWrapper rather than
        // the inflater's original one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        // Protected so a subclass can supply a different manager; the double check in
        // componentManager means this runs at most once.
        return new FragmentComponentManager(this);
    }

    // Generated component getters that use the componentManager by default.

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field: the unlocked read avoids the lock once the
        // manager exists, and the locked re-check keeps a race from creating two managers.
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
        // View models for this fragment are created through Hilt's fragment factory, with the
        // framework default underneath it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so injection is not retried even if that
            // call throws.
            injected = true;
            ((HiddenStoresFragment_GeneratedInjector) generatedComponent()).injectHiddenStoresFragment(((HiddenStoresFragment) UnsafeCasts.unsafeCast(this)));
        }
    }
}

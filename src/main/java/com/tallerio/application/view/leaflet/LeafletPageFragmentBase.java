/*
 * Hilt base for LeafletPageFragment. On attach it wraps the host context in a Hilt context and
 * injects the subclass through the fragment's component, at most once. getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater onto a new one, so code and views in the
 * subclass see the Hilt context. The Activity overload of onAttach rejects reattachment to a
 * different activity. The component manager is created on first use and is shared by
 * generatedComponent and inject.
 */
package com.tallerio.application.view.leaflet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.cyvodex.ad.LeafletPageFragment_GeneratedInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class LeafletPageFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and kept for the fragment's lifetime; the reattach check in
     * onAttach(Activity) depends on it staying the same.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read only in getContext: when true, the wrapper is still returned after the host context has
     * gone.
     */
    private boolean contextFallbackEnabled;

    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Needed because both onAttach overloads call inject; the flag keeps the subclass from being
     * injected twice.
     */
    private boolean injected = false;

    LeafletPageFragmentBase() {}

    LeafletPageFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();

        // The wrapper comes first and injection after it. On a repeat attach both calls find their
        // work already done and return.
        inject();
    }

    @MainThread
    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching succeeds only when no wrapper exists or FragmentComponentManager.d maps the existing one to the
        // same activity. A retained fragment moved across activities fails here.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext() because the overridden getContext would call back into this
            // method before the wrapper exists, and the calls would loop forever.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Matches Fragment's null result only when there is no host context and the fallback is
        // off; otherwise it returns the wrapper built on first attach.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a clone bound to the context from FragmentComponentManager.c, not the inflater's own
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        // Protected so a subclass can supply a different manager; componentManager calls this at
        // most once.
        return new FragmentComponentManager(this);
    }

    // Generated component getters that use the componentManager by default.

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: once the volatile field is set the lock is skipped, and the
        // re-check inside the lock stops two threads from each creating a manager.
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
        // This fragment's view models are created through Hilt's fragment factory, which is given
        // the framework default to build on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a failed injection is not retried on a
            // later attach.
            injected = true;
            ((LeafletPageFragment_GeneratedInjector) generatedComponent()).injectLeafletPageFragment(((LeafletPageFragment) UnsafeCasts.unsafeCast(this)));
        }
    }
}

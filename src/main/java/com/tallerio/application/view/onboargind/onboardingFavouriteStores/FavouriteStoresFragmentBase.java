/*
 * Base fragment that gives OnboardingFavouriteStoresFragment a Hilt component and injects it
 * during attach. Each attach first makes sure a context wrapper exists, then calls inject. inject
 * asks the component from the lazily created FragmentComponentManager to inject the fragment.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a fresh one,
 * so lookups through the fragment's context or inflater reach this component. All fields start at
 * null or false in both constructors. The wrapper and the injected flag are never reset, so a
 * later attach reuses them.
 */
package com.tallerio.application.view.onboargind.onboardingFavouriteStores;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.annotation.MainThread;
import com.cyvodex.ad.OnboardingFavouriteStoresFragmentInjector;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FavouriteStoresFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built on first need and kept for the fragment's life; both getContext and the attach methods
     * return or check this same object.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManagerInstance;
    /**
     * Final and created in each constructor, so componentManager always has a lock to synchronize
     * on.
     */
    private final Object componentManagerLock;
    private boolean injected;
    /**
     * Stores whether FragmentGetContextFix is disabled for the base context, not whether the
     * context comes from Hilt; getContext reads it when the base context is missing.
     */
    private boolean isHiltContext;

    FavouriteStoresFragmentBase() {
        this.componentManagerInstance = null;
        this.componentManagerLock = new Object();
        this.isHiltContext = false;
        this.componentContext = null;
        this.injected = false;
    }

    FavouriteStoresFragmentBase(int layoutId) {
        super(layoutId);
        this.componentManagerInstance = null;
        this.componentManagerLock = new Object();
        this.isHiltContext = false;
        this.componentContext = null;
        this.injected = false;
    }

    /**
     * Runs its body once: after the first wrapper exists, a new base context changes neither the
     * wrapper nor the flag.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // com.cyvodex.ad.ComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // com.cyvodex.ad.ComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // First check avoids locking on every call; the second, under the lock, keeps two threads
        // from creating two managers.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    @Override // androidx.fragment.app.Fragment
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes when no wrapper exists yet or the wrapper's activity is the one now attaching;
        // anything else is rejected with the shown message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater anew, so views inflated for this fragment resolve against a
        // context bound to it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context and the flag false this returns null. Otherwise it returns the
        // wrapper, building it first if needed.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // Marked before injecting, so two onAttach calls in one attach, or a failed injection,
        // never inject twice.
        this.injected = true;
        ((OnboardingFavouriteStoresFragmentInjector) generatedComponent()).injectOnboardingFavouriteStoresFragment((OnboardingFavouriteStoresFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes ViewModel creation through Hilt's fragment factory and keeps the default factory
        // as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Hooks a fragment into Hilt injection. On attach, it builds one context wrapper and injects the
 * fragment once through SearchComponent. A lazily built component manager, guarded by a lock,
 * serves generatedComponent and inject. getContext and the layout inflater are replaced with Hilt
 * wrappers around the host context. The package-private constructors require the concrete subclass
 * to be in this package.
 */
package com.tallerio.application.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.MainThread;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import com.cyvodex.ad.SearchComponent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SearchFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Hilt wrapper for the host context, built once and kept across detach and reattach.
     */
    private ContextWrapper componentContext;

    /**
     * Reflects the Hilt flag read when the wrapper is built. When true, getContext keeps returning
     * the wrapper without a host context.
     */
    private boolean contextAvailable;

    /**
     * Volatile so the unlocked read in componentManager sees a fully initialized manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    /**
     * Set before injection is called, so injection runs at most once even if it throws.
     */
    private boolean injected = false;

    /**
     * Constructor with a content layout resource.
     */
    SearchFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Default constructor.
     */
    SearchFragmentBase() {
        super();
    }

    private void initContext() {
        // Later calls leave the first wrapper in place regardless of the current host context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates the component manager returned by componentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach, both conditions hold, so callers get null instead of a wrapper
        // around null.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }

        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform default factory is handed to Hilt as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects this fragment through the generated component, only once.
     */
    protected void inject() {
        // The cast to SearchFragment throws ClassCastException if this instance is not a
        // SearchFragment. The flag makes the second onAttach call a no-op.
        if (!this.injected) {
            this.injected = true;
            ((SearchComponent) generatedComponent()).injectSearchFragment(((SearchFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection so getContext already returns it to injected code.
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the superclass inflater again; nothing is cached.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                superInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Checked once without the lock for speed and again inside it so only one manager is ever
        // assigned.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }

        return this.componentManagerInstance;
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // Throws IllegalStateException when an earlier attach wrapped another activity than the
        // one passed in now.
        Preconditions.checkState((wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}

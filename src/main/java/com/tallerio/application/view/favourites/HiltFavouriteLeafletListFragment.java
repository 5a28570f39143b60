/*
 * Hilt base for FavouriteLeafletListFragment. When the fragment attaches, it wraps the host
 * context and then injects the subclass once through the fragment's component. getContext and the
 * layout inflater hand out that wrapper, so subclass code sees the Hilt context and not the raw
 * host. The component manager is created lazily and is shared by generatedComponent and inject.
 * The injected flag stops the two onAttach overloads from injecting twice.
 */
package com.tallerio.application.view.favourites;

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
import com.cyvodex.ad.FavouriteLeafletListFragment_GeneratedInjector;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltFavouriteLeafletListFragment extends Fragment implements
        GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and never replaced; onAttach(Activity) compares it with the new
     * activity to catch a move to a different one.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper. When true, getContext still returns the wrapper after the
     * host context has become null.
     */
    private boolean contextFallbackEnabled;

    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Needed because both onAttach overloads call inject; it keeps the subclass fields from being
     * set a second time.
     */
    private boolean injected = false;

    HiltFavouriteLeafletListFragment() {
    }

    HiltFavouriteLeafletListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();

        // The wrapper is built first and injection runs after it. On a repeat attach both calls
        // return without doing anything, because one checks for null and the other checks the
        // flag.
        inject();
    }

    @MainThread
    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach passes only when no wrapper exists yet or FragmentComponentManager.findActivity maps the existing
        // wrapper to this same activity. A retained fragment moved to a new activity fails here.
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
            // method while the wrapper is still null, and the calls would never end.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when the host context is gone and the fallback is off; in every other
        // case it returns the wrapper cached on first attach.
        if (super.getContext() == null && !contextFallbackEnabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the context FragmentComponentManager.createContextWrapper returns instead of the inflater's
        // own context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        // Protected so a subclass can supply its own manager; componentManager calls this at most
        // once.
        return new FragmentComponentManager(this);
    }

    // Generated component getters that use the componentManager by default.

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: after the manager exists, the volatile read skips the lock, and
        // the second check inside the lock keeps two threads from each building a manager.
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
        // View models requested by this fragment go through Hilt's fragment factory, which is
        // given the framework default to build on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so if injection throws, a later attach
            // does not try again.
            injected = true;
            ((FavouriteLeafletListFragment_GeneratedInjector) generatedComponent()).injectFavouriteLeafletListFragment(((FavouriteLeafletListFragment) UnsafeCasts.unsafeCast(this)));
        }
    }
}

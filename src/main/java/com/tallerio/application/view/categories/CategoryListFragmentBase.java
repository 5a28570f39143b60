/*
 * Base fragment for Dagger Hilt injection. A lazily built FragmentComponentManager supplies the
 * generated component, and the fragment is injected once on attach. getContext hands out a
 * ContextWrapper built from the host context, and onGetLayoutInflater clones the inflater into a
 * wrapper tied to this fragment, so lookups through either one reach this fragment's component.
 * onAttach(Activity) also refuses an attach to a different activity once a wrapper exists.
 */
package com.tallerio.application.view.categories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.CategoryListFragmentInjector;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class CategoryListFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * volatile for the double-checked lock in componentManager, so a non-null read always sees a
     * fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private ContextWrapper componentContext;
    /**
     * Read once when the wrapper is built; when true, getContext keeps returning the wrapper even
     * after super.getContext() becomes null.
     */
    private boolean disableGetContextFix;

    CategoryListFragmentBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    CategoryListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            // Built only once; later calls reuse it even if the host context has changed, which
            // onAttach(Activity) checks for.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While the fragment is detached, super.getContext() is null, and by default null is
        // returned instead of the wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The guard matters because androidx's onAttach(Context) also calls onAttach(Activity)
        // when the host is an activity, so both overrides below reach inject.
        if (!this.injected) {
            this.injected = true;
            ((CategoryListFragmentInjector) this.generatedComponent()).injectCategoryListFragment((CategoryListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A fragment attached again to another activity would still hold the old wrapper, so
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    @MainThread
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context tied to this fragment rather than
        // only to the activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock, so only one manager is ever stored even when threads
                // race here.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}

/*
 * Adds Hilt injection on top of AllTallerioListFragmentBase. It overrides getContext, both
 * onAttach methods, inject and onGetLayoutInflater, so this class builds its own context wrapper
 * on attach and is injected as CategoryTallerioFragment through CategoryTallerioFragmentInjector.
 */
package com.tallerio.application.view.categories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.CategoryTallerioFragmentInjector;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.MainThread;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Keeps its own context wrapper and injected flag, separate from the ones in
 * AllTallerioListFragmentBase.
 */
public abstract class CategoryTallerioFragmentBase extends AllTallerioListFragmentBase {
    /**
     * This flag is independent of any flag in the parent, so this override injects once per
     * instance whatever the parent's state.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    private void initializeContext() {
        if (this.componentContext == null) {
            // super.getContext() resolves to AllTallerioListFragmentBase's getContext, so this
            // wraps whatever that returns.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless disableGetContextFix was set when the wrapper was
        // built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.initializeContext();
            return this.componentContext;
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The component is reached by casting this to GeneratedComponentManagerHolder, and
            // that cast fails at run time unless the class implements that interface.
            this.injected = true;
            ((CategoryTallerioFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCategoryTallerioFragment((CategoryTallerioFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // Throws IllegalStateException if this class's wrapper was built for another activity, as
        // when the fragment is attached again somewhere else.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContext();
        // Both onAttach overloads can run for one attach, since androidx's onAttach(Context) calls
        // onAttach(Activity) when an activity hosts it; the injected flag makes the second inject
        // do nothing.
        this.inject();
    }

    @Override
    @MainThread
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater returned by the parent's onGetLayoutInflater once more, this time
        // tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

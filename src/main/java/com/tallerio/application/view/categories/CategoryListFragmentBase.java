package com.tallerio.application.view.categories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.CategoryListFragmentInjector;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.wP;
import com.cyvodex.ad.yb0;

/**
 * Base fragment that injects on attach and hands out a wrapped context from getContext.
 */
public abstract class CategoryListFragmentBase extends Fragment implements Ae0 {

    private volatile ub0 componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private ContextWrapper componentContext;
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
            // The wrapper is built once; later calls return the first one even if the host context
            // changes.
            this.componentContext = ub0.b(super.getContext(), this);
            this.disableGetContextFix = yb0.a(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach, this returns null unless disableGetContextFix was set
        // when the wrapper was built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return wP.b(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads call inject, and Fragment.onAttach(Context) also calls
        // onAttach(Activity). This flag makes injection run once per instance.
        if (!this.injected) {
            this.injected = true;
            ((CategoryListFragmentInjector) this.generatedComponent()).injectCategoryListFragment((CategoryListFragment) q52.a(this));
        }
    }

    @Override
    @KH0
    @ns
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A second attach must unwrap to the same activity as the stored wrapper; otherwise this
        // fails with the message below.
        Wc1.d(wrappedContext == null || ub0.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    @ns
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment use a cloned inflater instead of the host's.
        return inflater.cloneInContext(ub0.c(inflater, this));
    }

    @Override
    public final ub0 componentManager() {
        // Double-checked locking on the volatile field, so the manager is created at most once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ub0 createComponentManager() {
        return new ub0(this);
    }
}

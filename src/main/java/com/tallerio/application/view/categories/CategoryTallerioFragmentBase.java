package com.tallerio.application.view.categories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;
import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.CategoryTallerioFragmentInjector;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.yb0;

/**
 * Keeps its own context wrapper and injected flag, separate from the ones in
 * AllTallerioListFragmentBase.
 */
public abstract class CategoryTallerioFragmentBase extends AllTallerioListFragmentBase {
    private boolean injected = false;
    private ContextWrapper componentContext2;
    private boolean disableGetContextFix2;

    private void initializeContext() {
        if (this.componentContext2 == null) {
            // super.getContext() resolves to AllTallerioListFragmentBase's getContext, so this
            // wraps whatever that returns.
            this.componentContext2 = ub0.b(super.getContext(), this);
            this.disableGetContextFix2 = yb0.a(super.getContext());
        }

    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless disableGetContextFix2 was set when the wrapper was
        // built.
        if (super.getContext() == null && !this.disableGetContextFix2) {
            return null;
        } else {
            this.initializeContext();
            return this.componentContext2;
        }
    }

    @Override
    protected void inject() {
        // inject() is overridden, so a call from the superclass also lands here. This flag keeps
        // injection to a single run.
        if (!this.injected) {
            this.injected = true;
            ((CategoryTallerioFragmentInjector) ((Ae0) q52.a(this)).generatedComponent()).injectCategoryTallerioFragment((CategoryTallerioFragment) q52.a(this));
        }

    }

    @Override
    @KH0
    @ns
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext2;
        // Re-attaching must unwrap to the same activity as the stored wrapper.
        Wc1.d(wrappedContext == null || ub0.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContext();
        this.inject();
    }

    @Override
    @ns
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(ub0.c(inflater, this));
    }
}

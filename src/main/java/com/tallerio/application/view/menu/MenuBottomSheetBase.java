/*
 * Base bottom sheet that gives MenuBottomSheet a Hilt fragment component and injects it when the
 * sheet attaches. On attach it builds a wrapper around the host context once, then inject has the
 * lazily built component inject the sheet. componentManager builds a single
 * FragmentComponentManager under a lock. generatedComponent, inject and the view-model factory all
 * read through that manager. getContext and onGetLayoutInflater hand out wrapped contexts, so code
 * that uses the sheet's context or inflater sees this fragment's component.
 */
package com.tallerio.application.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import com.cyvodex.ad.MenuBottomSheetInjector;
import androidx.annotation.MainThread;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class MenuBottomSheetBase extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Set before the injector runs, so a repeat attach, or both onAttach overloads firing in one
     * attach, injects only once.
     */
    private boolean injected;
    /**
     * Volatile so the unlocked read in componentManager sees a manager fully built on another
     * thread.
     */
    private volatile FragmentComponentManager componentManagerInstance = null;
    private final Object componentManagerLock = new Object();
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context; getContext
     * uses it to decide whether a missing base context still yields the wrapper.
     */
    private boolean isHiltContext = false;
    private ContextWrapper componentContext = null;

    MenuBottomSheetBase() {
        this.injected = false;
    }

    MenuBottomSheetBase(int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
    }

    /**
     * Builds once: later calls keep the first wrapper and the first flag value even if the base
     * context has changed.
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
        // Double-checked locking: the outer read skips the lock once the manager exists, the inner
        // read stops two threads from both calling createComponentManager.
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
        // A reattach is accepted only when the existing wrapper resolves to this same activity;
        // any other activity fails the state check.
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
        // Clones the inflater into a wrapper built over it, so views inflated for the sheet get a
        // context bound to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null only when there is no base context and the flag is false; in every other case the
        // cached or newly built wrapper is returned.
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
        // The flag is set before the call, so an injection that throws is not retried on a later
        // attach.
        this.injected = true;
        ((MenuBottomSheetInjector) generatedComponent()).injectMenuBottomSheet((MenuBottomSheet) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested from this sheet go through Hilt's fragment factory, with the
        // default factory handed in as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

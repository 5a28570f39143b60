/*
 * Gives a fragment dependency injection through a Hilt-generated component: on attach it wraps the
 * host context, builds one component manager on demand and injects the fragment once. getContext
 * and the layout inflater hand out the wrapped context instead of the raw one, and the default
 * view model factory is routed through Hilt. The manager is created under a lock and shared by
 * generatedComponent and inject, so either onAttach overload ends up using the same instance.
 */
package com.tallerio.application.view.tallerio;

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
import com.cyvodex.ad.TallerioFragmentComponent;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableTallerioFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, built on the first attach and reused afterwards; null
     * before any attach.
     */
    private ContextWrapper componentContext;

    /**
     * Set together with componentContext; when true, getContext returns the cached wrapper even
     * after the raw context has become null.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so the unlocked null check in componentManager sees a fully built instance
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    private boolean injected = false;
    /**
     * Package-private constructors mean only subclasses in this package can extend the class.
     */
    InjectableTallerioFragment() {
        super();
    }

    InjectableTallerioFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeContext() {
        if (componentContext == null) {
            // Both fields are set only on the first call, so later calls keep the wrapper built
            // from the first host context.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A repeated attach must come from the same activity the existing wrapper belongs to;
        // otherwise checkState throws with the message below.
        ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeContext();

        inject();
    }

    /** Returns the {@link FragmentComponentManager} to get the generated component. */
    protected FragmentComponentManager createComponentManager() {
        // Overridable hook; componentManager calls it at most once per fragment instance.
        return new FragmentComponentManager(this);
    }

    /** Returns the generated component. */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached the raw context is null, so null is returned unless the fix is disabled,
        // in which case the cached wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's default factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clone the inflater with the component context
        return baseInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    /**
     * Returns a {@link FragmentComponentManager}, creating one if necessary.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Only lock if the componentManagerInstance is null.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from
                // building two managers.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected void inject() {
        // Both onAttach overloads can call this during one attach, and the flag limits injection
        // to a single run. The cast requires this fragment to be an AllTallerioListFragmentBase.
        if (!injected) {
            injected = true;
            ((TallerioFragmentComponent) this.generatedComponent()).injectAllTallerioListFragmentBase((AllTallerioListFragmentBase) Preconditions.checkNotNull(this));
        }
    }
}

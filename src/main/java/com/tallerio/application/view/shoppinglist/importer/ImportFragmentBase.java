/*
 * Gives the import fragment its dependency-injection context. On attach, ensureComponentContext
 * wraps the host context with FragmentComponentManager, and inject then fills the fragment's
 * fields through the lazily created fragment component. getContext and the layout inflater both
 * hand out that wrapper instead of the plain host context. The onAttach(Activity) overload also
 * checks that the fragment is not reattached to a different activity.
 */
package com.tallerio.application.view.shoppinglist.importer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.annotation.MainThread;
import com.cyvodex.ad.ShoppingListImportFragmentInjector;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class ImportFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    private volatile FragmentComponentManager componentManagerInstance;

    private final java.lang.Object lock = new Object();
    private boolean injected = false;
    /**
     * Built the first time it is needed and then kept; this class never sets it back to null.
     */
    private ContextWrapper componentContext;
    /**
     * Set alongside the wrapper; getContext reads it to decide what to return when the fragment
     * has no context.
     */
    private boolean contextIsHilt;

    ImportFragmentBase() {}

    /**
     * Both values come from super.getContext, so this must run while the fragment is attached;
     * super.getContext is null before attach.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, this returns null unless contextIsHilt is set; in that case it returns
        // the wrapper built earlier.
        if (super.getContext() == null && !contextIsHilt) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ShoppingListImportFragmentInjector) generatedComponent())
                    .injectShoppingListImportFragment((ShoppingListImportFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // When an activity hosts the fragment, the AndroidX onAttach(Context) calls
        // onAttach(Activity), so the two calls below may already have run; both are guarded and do
        // nothing the second time.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Passes on the first attach, when there is no wrapper yet, or when the existing wrapper
        // resolves to this same activity; reattaching a kept instance to another activity fails
        // with the message below.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,"onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get their context from FragmentComponentManager.createContextWrapper rather than from the host's
        // inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Passes the layout id to Fragment, which inflates it in the default onCreateView.
     */
    ImportFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }
}

/*
 * Injects dependencies into a CookRecipesFragment subclass from a fragment-scoped Hilt component,
 * and gives the fragment a context and layout inflater that wrap that component. Injection happens
 * in onAttach: each onAttach override builds the ContextWrapper once through ensureContext and
 * then calls inject(), whose flag turns later calls into no-ops. getContext() returns that wrapper
 * instead of the raw host context. onGetLayoutInflater clones the inflater onto a wrapper so that
 * views it inflates can reach the same component. componentManager() creates the
 * FragmentComponentManager lazily, and generatedComponent() reaches the component through it.
 */
package com.tallerio.application.view.recipe.cookrecipes;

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
import com.cyvodex.ad.CookRecipesInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CookRecipesFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
   /**
    * Volatile so that the unlocked first read in componentManager() sees a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Built at the first attach and never reset, so a later attach is checked against it.
    */
   private ContextWrapper componentContext;
   /**
    * Holds the FragmentGetContextFix result read at the first attach; getContext() uses it when
    * there is no host context.
    */
   private boolean isHiltContext;
   private boolean injected = false;

   CookRecipesFragmentBase() {
   }

   CookRecipesFragmentBase(int contentLayoutId) {
      super(contentLayoutId);
   }

   private void ensureContext() {
      if (this.componentContext == null) {
         // Wraps whatever host context exists at that moment; the wrapper and the flag stay fixed
         // from then on.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   // Returns the wrapped context, or null while the fragment is not attached.
   @Override
   public Context getContext() {
      // Example: when detached with the flag false, null is returned; when detached with the flag
      // true, the wrapper from the earlier attach comes back, because the flag is only set
      // together with componentContext.
      if (super.getContext() == null && !this.isHiltContext) {
         return null;
      } else {
         this.ensureContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      if (!this.injected) {
         // Set before injecting, so a second attach callback or a re-entrant call does nothing;
         // the concrete class must be CookRecipesFragment, or the cast below fails.
         this.injected = true;
         ((CookRecipesInjector)this.generatedComponent()).injectCookRecipesFragment((CookRecipesFragment) Preconditions.checkNotNull(this));
      }
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      // The wrapper is built before injection; if both attach callbacks run, the second
      // ensureContext and inject calls change nothing.
      this.ensureContext();
      this.inject();
   }

   @Override
   @MainThread
   @CallSuper
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // On a repeated attach, the wrapper kept from the first attach must lead back to this same
      // activity, or checkState throws.
      Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through the returned clone see a context tied to this fragment; the
      // inflater from super is left unchanged.
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   // Lazily creates the component manager with double-checked locking.
   @Override
   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               // createComponentManager() runs at most once per instance, so an override is called
               // only once.
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }
}

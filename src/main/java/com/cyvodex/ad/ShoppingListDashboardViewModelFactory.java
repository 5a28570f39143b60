/*
 * Dagger factory for ShoppingListDashboardViewModel. It holds one provider per constructor
 * dependency; get pulls a value from each provider and hands them to newInstance, which calls the
 * view model constructor directly. create and the public constructor are equivalent ways to build
 * the factory, and newInstance can be used on its own when the dependencies are already at hand.
 */
package com.cyvodex.ad;

import android.content.Context;

import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.UserAccountRepository;
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class ShoppingListDashboardViewModelFactory implements Factory<ShoppingListDashboardViewModel> {
   private final Provider<DispatchersProvider> dispatchersProvider;
   private final Provider<UserAccountRepository> userAccountRepositoryProvider;
   private final Provider<Context> contextProvider;
   private final Provider<UserSessionManager> userSessionManagerProvider;
   private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;
   private final Provider<androidx.lifecycle.SavedStateHandle> savedStateHandleProvider;


   /**
    * Parameter order differs from field declaration order; create, get and newInstance all follow
    * this constructor order, so a new dependency must be added in the same position in all four.
    */
   public ShoppingListDashboardViewModelFactory(Provider<androidx.lifecycle.SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider, Provider<DispatchersProvider> dispatchersProvider, Provider<UserSessionManager> userSessionManagerProvider, Provider<UserAccountRepository> userAccountRepositoryProvider, Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
      this.savedStateHandleProvider = savedStateHandleProvider;
      this.contextProvider = contextProvider;
      this.dispatchersProvider = dispatchersProvider;
      this.userSessionManagerProvider = userSessionManagerProvider;
      this.userAccountRepositoryProvider = userAccountRepositoryProvider;
      this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
   }

   @Override
   public ShoppingListDashboardViewModel get() {
      // Providers are read in constructor order on each call, so each call builds a new view model
      // and, unless a provider caches, new dependencies too.
      return newInstance(this.savedStateHandleProvider.get(), this.contextProvider.get(), this.dispatchersProvider.get(), this.userSessionManagerProvider.get(), this.userAccountRepositoryProvider.get(), this.shoppingListRepositoryProvider.get());
   }

   public static ShoppingListDashboardViewModelFactory create(Provider<androidx.lifecycle.SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider, Provider<DispatchersProvider> dispatchersProvider, Provider<UserSessionManager> userSessionManagerProvider, Provider<UserAccountRepository> userAccountRepositoryProvider, Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
      return new ShoppingListDashboardViewModelFactory(savedStateHandleProvider, contextProvider, dispatchersProvider, userSessionManagerProvider, userAccountRepositoryProvider, shoppingListRepositoryProvider);
   }

   public static ShoppingListDashboardViewModel newInstance(androidx.lifecycle.SavedStateHandle savedStateHandle, Context context, DispatchersProvider dispatchersProvider, UserSessionManager userSessionManager, UserAccountRepository userAccountRepository, ShoppingListRepository shoppingListRepository) {
      // Arguments go straight to the view model constructor in the same order: saved state,
      // context, dispatchers, session manager, account repository, shopping list repository.
      return new ShoppingListDashboardViewModel(savedStateHandle, context, dispatchersProvider, userSessionManager, userAccountRepository, shoppingListRepository);
   }
}

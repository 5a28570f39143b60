/*
 * Builds SyncShoppingListWithUserAccountInteractor objects from three providers held since
 * construction: get() resolves a DispatchersProvider, a UserSessionManager and a
 * UserAccountRepository and passes them to newInstance, which calls the constructor. create is a
 * static alias for the constructor.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.UserAccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class SessionAccountFactory implements Factory<SyncShoppingListWithUserAccountInteractor> {
  private final Provider<DispatchersProvider> dispatchersProvider;

  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<UserAccountRepository> userAccountRepositoryProvider;

  public SessionAccountFactory(Provider<DispatchersProvider> dispatchersProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  @Override
  public SyncShoppingListWithUserAccountInteractor get() {
    // All three providers are queried on every call, so each get() returns a new interactor built
    // from whatever they supply at that moment.
    return newInstance(dispatchersProvider.get(), userSessionManagerProvider.get(), userAccountRepositoryProvider.get());
  }

  public static SessionAccountFactory create(Provider<DispatchersProvider> dispatchersProvider,
      Provider<UserSessionManager> userSessionManagerProvider,
      Provider<UserAccountRepository> userAccountRepositoryProvider) {
    return new SessionAccountFactory(dispatchersProvider, userSessionManagerProvider, userAccountRepositoryProvider);
  }

  public static SyncShoppingListWithUserAccountInteractor newInstance(DispatchersProvider dispatchersProvider,
      UserSessionManager userSessionManager, UserAccountRepository userAccountRepository) {
    // The arguments go to the interactor in the order they arrive, so callers that bypass get()
    // must supply them as dispatchers, session manager, then repository.
    return new SyncShoppingListWithUserAccountInteractor(dispatchersProvider, userSessionManager, userAccountRepository);
  }
}

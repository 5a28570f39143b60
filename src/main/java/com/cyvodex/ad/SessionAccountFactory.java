package com.cyvodex.ad;

import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.UserAccountRepository;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class SessionAccountFactory implements DaggerFactory<UpdateUserNameInteractor> {
  private final DaggerProvider<DispatchersProvider> dispatchersProvider;

  private final DaggerProvider<UserSessionManager> userSessionManagerProvider;

  private final DaggerProvider<UserAccountRepository> userAccountRepositoryProvider;

  public SessionAccountFactory(DaggerProvider<DispatchersProvider> dispatchersProvider,
      DaggerProvider<UserSessionManager> userSessionManagerProvider,
      DaggerProvider<UserAccountRepository> userAccountRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
  }

  @Override
  public UpdateUserNameInteractor get() {
    // All three providers are queried on every call, in constructor-argument order: dispatchers,
    // session manager, account repository.
    return newInstance(dispatchersProvider.get(), userSessionManagerProvider.get(), userAccountRepositoryProvider.get());
  }

  public static SessionAccountFactory create(DaggerProvider<DispatchersProvider> dispatchersProvider,
      DaggerProvider<UserSessionManager> userSessionManagerProvider,
      DaggerProvider<UserAccountRepository> userAccountRepositoryProvider) {
    return new SessionAccountFactory(dispatchersProvider, userSessionManagerProvider, userAccountRepositoryProvider);
  }

  /**
   * Builds the interactor directly from the three dependencies, with no providers involved.
   */
  public static UpdateUserNameInteractor newInstance(DispatchersProvider dispatchersProvider,
      UserSessionManager userSessionManager, UserAccountRepository userAccountRepository) {
    return new UpdateUserNameInteractor(dispatchersProvider, userSessionManager, userAccountRepository);
  }
}

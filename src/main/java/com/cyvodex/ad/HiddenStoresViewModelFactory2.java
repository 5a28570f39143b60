/*
 * Dagger factory that builds a HiddenStoresRepository from three providers. get pulls a fresh
 * value from each provider on every call and hands them to newInstance, so this class holds no
 * repository. create is a static wrapper around the constructor, and newInstance lets callers
 * build the repository from ready values. The argument order in get must match the repository
 * constructor.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.UserAccountRepository;

@DaggerGenerated
@ComponentMeta
@DaggerGenerated2
public final class HiddenStoresViewModelFactory2 implements DaggerFactory<HiddenStoresRepository> {
  /**
   * Providers are queried lazily, only inside get.
   */
  private final DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider;

  private final DaggerProvider<UserAccountRepository> userAccountRepositoryProvider;

  private final DaggerProvider<UserSessionManager> userSessionManagerProvider;

  public HiddenStoresViewModelFactory2(DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider,
      DaggerProvider<UserAccountRepository> userAccountRepositoryProvider,
      DaggerProvider<UserSessionManager> userSessionManagerProvider) {
    this.hiddenStoresModuleProvider = hiddenStoresModuleProvider;
    this.userAccountRepositoryProvider = userAccountRepositoryProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  @Override
  public HiddenStoresRepository get() {
    return newInstance(hiddenStoresModuleProvider.get(), userAccountRepositoryProvider.get(), userSessionManagerProvider.get());
  }

  /**
   * Same as the constructor, exposed as a static method for generated code.
   */
  public static HiddenStoresViewModelFactory2 create(
      DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider,
      DaggerProvider<UserAccountRepository> userAccountRepositoryProvider,
      DaggerProvider<UserSessionManager> userSessionManagerProvider) {
    return new HiddenStoresViewModelFactory2(hiddenStoresModuleProvider, userAccountRepositoryProvider, userSessionManagerProvider);
  }

  /**
   * Skips the providers; all three dependencies must already exist.
   */
  public static HiddenStoresRepository newInstance(HiddenStoresModule hiddenStoresModule,
      UserAccountRepository userAccountRepository, UserSessionManager userSessionManager) {
    return new HiddenStoresRepository(hiddenStoresModule, userAccountRepository, userSessionManager);
  }
}

/*
 * Factory that builds CalendarApi through RetrofitModule, resolving the application and the Gson
 * instance from their providers on each get() call.
 */
package com.cyvodex.ad;

import com.google.gson.Gson;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ServiceProviderFactory implements Factory<CalendarApi> {
  private final RetrofitModule module;

  private final Provider<LeafletApplication> appProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The module instance is stored as given, while the application and Gson stay behind providers
   * until they are needed.
   */
  public ServiceProviderFactory(RetrofitModule module, Provider<LeafletApplication> appProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CalendarApi get() {
    return provideService(module, appProvider.get(), gsonProvider.get());
  }

  public static ServiceProviderFactory create(RetrofitModule module,
      Provider<LeafletApplication> appProvider, Provider<Gson> gsonProvider) {
    return new ServiceProviderFactory(module, appProvider, gsonProvider);
  }

  /**
   * get() also uses this static entry, so a direct call goes through the same check on the
   * module's result.
   */
  public static CalendarApi provideService(RetrofitModule module, LeafletApplication app,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideService(app, gson));
  }
}

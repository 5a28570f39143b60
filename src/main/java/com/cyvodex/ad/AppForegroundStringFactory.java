/*
 * Supplies the connectable stream of String events built by AppForegroundModule: get() takes the
 * Application from its provider and hands it with the module to provide, which calls
 * provideAppForegroundEvents and passes the result through
 * ProvidesPreconditions.checkNotNullFromProvides before returning it.
 */
package com.cyvodex.ad;

import android.app.Application;

@ScopeInfo("javax.inject.Singleton")
@QualifierInfo("com.google.firebase.inappmessaging.internal.injection.qualifiers.AppForeground")
@GeneratedMarker
public final class AppForegroundStringFactory implements ProviderFactory<ConnectableEvents<String>> {
  private final AppForegroundModule module;
  private final DaggerProvider<Application> applicationProvider;

  public AppForegroundStringFactory(AppForegroundModule module,
      DaggerProvider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectableEvents<String> get() {
    // Each get() makes a new call into the module, because nothing is cached in this class.
    return provide(module, applicationProvider.get());
  }

  public static AppForegroundStringFactory create(AppForegroundModule module,
      DaggerProvider<Application> applicationProvider) {
    return new AppForegroundStringFactory(module, applicationProvider);
  }

  public static ConnectableEvents<String> provide(AppForegroundModule instance, Application application) {
    return ProvidesPreconditions.checkNotNullFromProvides(instance.provideAppForegroundEvents(application));
  }
}

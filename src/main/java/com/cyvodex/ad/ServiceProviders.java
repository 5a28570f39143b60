/*
 * Module exposing two services: the source is wrapped once in SourcedPrimaryService at
 * construction, the second service is stored as given, and each method returns the same instance
 * on every call.
 */
package com.cyvodex.ad;

@ModuleMarker
public class ServiceProviders {
  private final PrimaryService firstProvider;

  private final SecondaryService secondProvider;

  public ServiceProviders(ServiceSource<PrimaryService> firstProviderSource, SecondaryService secondProvider) {
    this.firstProvider = new SourcedPrimaryService(firstProviderSource);
    this.secondProvider = secondProvider;
  }

  @ProvidesMarker
  @SingletonMarker
  PrimaryService firstProvider() {
    return firstProvider;
  }

  @ProvidesMarker
  @SingletonMarker
  SecondaryService secondProvider() {
    return secondProvider;
  }
}

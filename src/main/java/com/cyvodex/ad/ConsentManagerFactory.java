/*
 * Builds ConsentManager instances for dependency injection from a SharedPreferences provider, with
 * create as a static equivalent of the constructor.
 */
package com.cyvodex.ad;

import android.content.SharedPreferences;

import com.tallerio.application.view.gdpr.ConsentManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ConsentManagerFactory implements Factory<ConsentManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConsentManagerFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ConsentManager get() {
    // The provider is read on every call and a new ConsentManager is constructed each time;
    // newInstance does the same for callers that already hold a SharedPreferences.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ConsentManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConsentManagerFactory(sharedPreferencesProvider);
  }

  public static ConsentManager newInstance(SharedPreferences sharedPreferences) {
    return new ConsentManager(sharedPreferences);
  }
}

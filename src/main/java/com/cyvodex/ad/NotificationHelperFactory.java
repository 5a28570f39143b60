/*
 * Builds NotificationHelper objects for Dagger from four providers. get() pulls a value from each
 * provider on every call and passes them to newInstance, which calls the NotificationHelper
 * constructor. Each get() therefore returns a new helper, and the class itself keeps no instance.
 */
package com.cyvodex.ad;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.tallerio.application.data.repositories.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Metadata only: records the Singleton scope and the ApplicationContext qualifier for Dagger's
 * processing. Neither annotation makes this class cache anything.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class NotificationHelperFactory implements Factory<NotificationHelper> {
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationHelperFactory(
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<Resources> resourcesProvider, Provider<Context> applicationContextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationHelper get() {
    // Arguments go in the constructor's parameter order: repository, resources, application
    // context, notification manager.
    return newInstance(notificationsRepositoryProvider.get(), resourcesProvider.get(), applicationContextProvider.get(), notificationManagerProvider.get());
  }

  /**
   * Wraps the four providers in a new factory without calling any of them.
   */
  public static NotificationHelperFactory create(
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<Resources> resourcesProvider, Provider<Context> applicationContextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationHelperFactory(notificationsRepositoryProvider, resourcesProvider, applicationContextProvider, notificationManagerProvider);
  }

  /**
   * Builds a helper directly from ready values, bypassing the providers.
   */
  public static NotificationHelper newInstance(NotificationsRepository notificationsRepository,
      Resources resources, Context applicationContext,
      NotificationManager notificationManager) {
    return new NotificationHelper(notificationsRepository, resources, applicationContext, notificationManager);
  }
}

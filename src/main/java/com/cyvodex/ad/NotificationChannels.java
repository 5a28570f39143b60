package com.cyvodex.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Utility methods for creating {@link NotificationChannel NotificationChannels}. */
@SuppressLintCheck("InlinedApi")
public final class NotificationChannels {

  /**
   * Importance levels for notification channels.
   */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  public @interface LintSuppression {}

  /** Value for the importance of a notification channel that has not been set. */
  public static final int IMPORTANCE_UNKNOWN = -1000;
  /** @see NotificationManager#IMPORTANCE_NONE */
  public static final int IMPORTANCE_NONE = 0;
  /** @see NotificationManager#IMPORTANCE_MIN */
  public static final int IMPORTANCE_MIN = 1;
  /** @see NotificationManager#IMPORTANCE_LOW */
  public static final int IMPORTANCE_LOW = 2;
  /** @see NotificationManager#IMPORTANCE_DEFAULT */
  public static final int IMPORTANCE_DEFAULT = 3;
  /** @see NotificationManager#IMPORTANCE_HIGH */
  public static final int IMPORTANCE_HIGH = 4;

  /**
   * Ensures the given notification channel is registered with the system.
   *
   * <p>A no-op for SDK levels before 26.
   *
   * @param context A context.
   * @param id The id of the channel. Must be unique per package.
   * @param nameResourceId The string resource containing the name of the channel. This value will
   *     be displayed to the user.
   * @param descriptionResourceId The string resource containing the description of the channel.
   *     This value will be displayed to the user.
   * @param importance Importance of the target {@link NotificationChannel}.
   */
  public static void createChannel(
      Context context,
      String id,
      @StringResId int nameResourceId,
      @StringResId int descriptionResourceId,
      @LintSuppression int importance) {
    // Notification channels exist only from API 26 on. Below that, the method returns without
    // looking up any system service.
    if (PlatformUtil.SDK_INT >= 26) {
      NotificationManager notificationManager =
          Assertions.checkNotNull(
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
      ChannelApiHelper.prepare();
      NotificationChannel channel =
          ChannelFactory.create(id, context.getString(nameResourceId), importance);
      // A resource id of 0 is never valid, so 0 here means no description, and the channel is left
      // without one.
      if (descriptionResourceId != 0) {
          channel.setDescription(context.getString(descriptionResourceId));
      }
      // Every call with the same id refers to the same channel, so a repeat call does not add a
      // second channel.
      notificationManager.createNotificationChannel(channel);
    }
  }

  /** Calls through to {@link NotificationManager#notify(int, Notification)}, or cancels when no notification is given. */
  public static void notifyOrCancel(
      Context context, int notificationId, @Nullable2 Notification notification) {
    NotificationManager notificationManager =
        Assertions.checkNotNull(
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    // A null notification cancels whatever is shown under this id instead of posting anything.
    if (notification != null) {
      notificationManager.notify(notificationId, notification);
    } else {
      // Cancelling an id with nothing currently shown has no visible effect.
      notificationManager.cancel(notificationId);
    }
  }

  /**
   * Static utility class that is never instantiated.
   */
  private NotificationChannels() {}
}

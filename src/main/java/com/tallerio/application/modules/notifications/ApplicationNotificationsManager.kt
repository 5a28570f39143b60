/*
 * Builds, posts and tracks the app's Android notifications, and schedules reminder work for users
 * who stop opening the app. A show call creates the channel and a builder, then either posts long
 * text content at once or waits for Glide to load the big picture, and every successful post goes
 * through postNotification, which sends the show analytics event and tracking request. The content
 * object and channel name travel inside the tap intent, so onNotificationClicked can rebuild them
 * and report the open. Inactivity reminders are WorkManager jobs keyed by tag, so scheduling again
 * replaces earlier jobs with the same tag.
 */
package com.tallerio.application.modules.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.tallerio.application.R
import com.tallerio.application.api.ApiService
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.managers.Manager
import com.tallerio.application.data.workers.ShowUserNotActiveNotificationWorker
import com.tallerio.application.modules.SettingsModule
import com.bumptech.glide.request.transition.Transition
import androidx.annotation.StringRes
import com.bumptech.glide.request.target.CustomTarget
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.GetThreeMostUsedStoresVisibleNamesUseCase
import androidx.core.content.ContextCompat
import com.cyvodex.ad.TrackingUrls
import androidx.core.app.TaskStackBuilder
import com.bumptech.glide.Glide
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import androidx.core.app.NotificationCompat
import timber.log.Timber
import androidx.core.app.NotificationManagerCompat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Coroutines started with launch run in the scope supplied by Manager, built from the injected
 * dispatchers provider.
 */
class ApplicationNotificationsManager @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    @ApplicationContext private val applicationContext: Context,
    private val api: ApiService,
    private val settingsModule: SettingsModule,
    private val notificationManager: NotificationManager,
    private val workManager: WorkManager,
    private val getThreeMostUsedStoresVisibleNamesUseCase: GetThreeMostUsedStoresVisibleNamesUseCase
) : Manager(dispatchersProvider) {

    /**
     * Runs before every show, not only at startup. Creating a channel whose id already exists does
     * not add a second channel; the platform only refreshes its name and description, so repeated
     * calls are harmless. Below API 26 channels do not exist and nothing happens.
     */
    private fun createNotificationChannel(channel: NotificationChannels) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channel.channelId,
                applicationContext.resources.getString(channel.title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = applicationContext.resources.getString(channel.description)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * The notifications flag from settings chooses which defaults mask is passed to setDefaults;
     * despite the local name, the value never reaches setPriority. Auto cancel removes the
     * notification when it is tapped.
     */
    private fun createNotificationBuilder(
        content: NotificationContent,
        channelId: String
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(applicationContext, channelId)
        val priority = if (settingsModule.isNotificationsFlagSet()) {
            3
        } else {
            32
        }
        builder.setDefaults(priority)
            .setSmallIcon(R.drawable.h2)
            .setContentTitle(content.notificationTitle)
            .setColor(ContextCompat.getColor(applicationContext, R.color.z0))
            .setAutoCancel(true)
        return builder
    }

    /**
     * The content and the channel's enum name go into the intent as extras, and
     * onNotificationClicked reads them back under the same keys.
     */
    private fun createContentPendingIntent(
        content: NotificationContent,
        channel: NotificationChannels
    ): PendingIntent {
        val notifyIntent = Intent(applicationContext, com.tallerio.application.MainActivity::class.java)
        notifyIntent.putExtra(INTENT_KEY_NOTIFICATION_CONTENT, content)
        notifyIntent.putExtra(INTENT_KEY_NOTIFICATION_CHANNEL, channel.name)

        // Add deep link intent if available
        try {
            if (content.notificationTarget is NotificationTarget.DeepLink) {
                val deepLink = content.notificationTarget.deepLink
                val uri = Uri.parse(deepLink)
                notifyIntent.data = uri
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // addNextIntentWithParentStack gives the tapped activity a back stack built from its
        // declared parents. The request code comes from a fresh notificationId() call. For the
        // fixed-id channels, FLAG_UPDATE_CURRENT makes each new post overwrite the extras of the
        // earlier pending intent.
        val pendingIntent = TaskStackBuilder.create(applicationContext)
            .addNextIntentWithParentStack(notifyIntent)
            .getPendingIntent(
                channel.notificationId(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        return pendingIntent
            ?: throw Exception("Failed to create notification PendingIntent")
    }

    /**
     * Runs only after a notification is actually posted. The NEW_OFFERS channel reports the offers
     * event. The other four channels report the custom event, with the picture URL only for big
     * image content and the deep link only for a DeepLink target.
     */
    private fun trackNotificationShown(content: NotificationContent, notificationChannel: NotificationChannels) {
        when(notificationChannel) {
            NotificationChannels.NEW_OFFERS_NOTIFICATION -> {
                AppAnalytics.trackNotificationOffersShown(
                    content.notificationAnalyticId,
                    notificationChannel.name,
                    content.displayText,
                    content.storesFromMessageCommon
                )
            }

            NotificationChannels.NEW_OFFERS_NOTIFICATION_EXTENDED,
            NotificationChannels.NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT,
            NotificationChannels.PROMOTIONAL_NOTIFICATION_EXTENDED,
            NotificationChannels.USER_INACTIVITY -> {
                AppAnalytics.trackCustomNotificationShown(
                    notificationChannel.name,
                    content.notificationAnalyticId,
                    content.notificationTitle,
                    content.displayText,
                    content.notificationBigIconSource,
                    (content as? NotificationContent.BigImageNotificationContent)?.bigPictureSource,
                    (content.notificationTarget as? NotificationTarget.DeepLink)?.deepLink,
                    content.notificationLinks.webpageLink,
                    content.storesFromMessageCommon
                )
            }
        }

        // The show tracking URL is requested in the background. If TrackingUrls.prepare returns
        // null, the !! throws, and that throw is caught and logged along with any network error.
        launch {
            content.notificationLinks.showTrackingLink?.let { url ->
                try {
                    api.fetchUrl(TrackingUrls.prepare(url)!!)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Cancelling by tag first means that calling this again for the same tag leaves exactly one
     * pending job, timed from now. The delay counts days from the current moment, then moves the
     * hour into the 10 to 19 range. Example: at 22:30 with 10 days, the target hour 22 is at least
     * END_HOUR, so it becomes 19:30 ten days later. At 07:15 it becomes 10:15.
     */
    private suspend fun scheduleUserNotActiveNotification(delayDays: Int, notificationTag: String) {
        workManager.cancelAllWorkByTag(notificationTag)
        // Keep the scheduled time within daytime hours
        val delay = Calendar.getInstance()
            .apply {
                add(Calendar.DAY_OF_MONTH, delayDays)
                when {
                    get(Calendar.HOUR_OF_DAY) < START_HOUR -> set(Calendar.HOUR_OF_DAY, START_HOUR)
                    get(Calendar.HOUR_OF_DAY) >= END_HOUR -> set(Calendar.HOUR_OF_DAY, END_HOUR - 1)
                }
            }.timeInMillis - Calendar.getInstance().timeInMillis
        // The message is built now and passed to the worker as input data, so it names the stores
        // that were most used at scheduling time, not at delivery time. An empty list selects the
        // generic string.
        val userStores = getThreeMostUsedStoresVisibleNamesUseCase.invoke()
        val message = if (userStores.isEmpty()) {
            applicationContext.getString(R.string.ad)
        } else {
            applicationContext.getString(R.string.bd, userStores.joinToString())
        }
        val work = OneTimeWorkRequest.Builder(ShowUserNotActiveNotificationWorker::class.java)
            .addTag(notificationTag)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    "DELAY_TIME_DAYS" to delayDays,
                    "MESSAGE_TEXT" to message
                )
            )
            .build()
        workManager.enqueue(work)
    }

    /**
     * Collapsed text falls back to longText when shortText is null, and the expanded BigTextStyle
     * always shows longText.
     */
    private fun buildLongTextNotification(
        builder: NotificationCompat.Builder,
        content: NotificationContent.LongTextNotificationContent,
        channel: NotificationChannels
    ) {
        val notification = builder
            .setContentText(content.shortText ?: content.longText)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(content.longText)
            )
            .build()
        postNotification(channel, notification, content)
    }

    /**
     * Nothing is posted here. Glide delivers the bitmap to NotificationBitmapTarget, and only its
     * success callback posts the notification.
     */
    private fun loadBigImageNotification(
        builder: NotificationCompat.Builder,
        content: NotificationContent.BigImageNotificationContent,
        channel: NotificationChannels
    ) {
        Glide
            .with(applicationContext)
            .asBitmap()
            .load(content.bigPictureSource)
            .into(NotificationBitmapTarget(builder, content, channel))
    }

    /**
     * If POST_NOTIFICATIONS is not granted, the method returns silently, before both notify and
     * tracking, so a suppressed notification is never reported as shown.
     */
    private fun postNotification(
        channel: NotificationChannels,
        notification: Notification,
        content: NotificationContent
    ) {
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        // Fixed-id channels replace their previous notification; channels with time-based ids add
        // a new one.
        notificationManagerCompat.notify(channel.notificationId(), notification)
        trackNotificationShown(content, channel)
    }

    /**
     * Declared inner so it can call the outer postNotification. It holds the builder that
     * showNotification has already prepared with title, icon and content intent.
     */
    private inner class NotificationBitmapTarget(
        private val notificationBuilder: NotificationCompat.Builder,
        private val content: NotificationContent.BigImageNotificationContent,
        private val channels: NotificationChannels
    ) : CustomTarget<Bitmap>() {

        /**
         * The loaded bitmap is used as both the large icon and the expanded picture, replacing any
         * large icon set earlier from notificationBigIconSource.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val notification = notificationBuilder
                .setContentText(content.imageDescription)
                .setLargeIcon(resource)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(resource)
                )
                .build()
            postNotification(channels, notification, content)
        }

        /**
         * Left empty because the bitmap is only handed to the built notification and no view has
         * to drop it.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    fun showPromotionalNotification(notificationContent: NotificationContent) {
        showNotification(NotificationChannels.PROMOTIONAL_NOTIFICATION_EXTENDED, notificationContent)
    }

    /**
     * Called with the day count and message stored in the worker's input data. The analytic id
     * embeds the day count, so the two reminder levels are reported separately. The empty
     * NotificationLinks means no tracking URLs are requested.
     */
    fun showUserInactivityNotification(delayDays: Int, messageText: String) {
        showNotification(
            NotificationChannels.USER_INACTIVITY,
            NotificationContent.LongTextNotificationContent(
                title = applicationContext.getString(R.string.cd, delayDays),
                analyticId = "user_inactive_${delayDays}_days",
                longText = messageText,
                links = NotificationLinks(),
            )
        )
    }

    /**
     * notificationId is a function, not a value, so the time-based channels produce a new id on
     * each call. Those ids come from currentTimeMillis truncated to Int.
     */
    enum class NotificationChannels(
        val channelId: String,
        val notificationId: () -> Int,
        @StringRes val title: Int,
        @StringRes val description: Int
    ) {
        /**
         * The fixed id 0 means each new offers notification replaces the previous one.
         */
        NEW_OFFERS_NOTIFICATION(
            channelId = "new-tallerio-notif-channel",
            notificationId = { 0 },
            title = R.string.x6,
            description = R.string.w6
        ),
        NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT(
            channelId = "new-tallerio-custom-text-channel",
            notificationId = { System.currentTimeMillis().toInt() },
            title = R.string.v6,
            description = R.string.u6
        ),
        NEW_OFFERS_NOTIFICATION_EXTENDED(
            channelId = "new-tallerio-additional-info-channel",
            notificationId = { System.currentTimeMillis().toInt() },
            title = R.string.t6,
            description = R.string.s6
        ),
        PROMOTIONAL_NOTIFICATION_EXTENDED(
            channelId = "other-offers-channel",
            notificationId = { System.currentTimeMillis().toInt() },
            title = R.string.z6,
            description = R.string.y6
        ),
        /**
         * The fixed id 1 keeps at most one inactivity notification visible.
         */
        USER_INACTIVITY(
            channelId = "user_inactivity_channel",
            notificationId = { 1 },
            title = R.string.B6,
            description = R.string.A6
        ),

        ;
    }

    /**
     * Parcelable so the whole content object can ride in the tap intent and be rebuilt in
     * onNotificationClicked. Subclasses forward their own fields to these common properties, which
     * shared code reads without knowing the subtype.
     */
    @Parcelize
    sealed class NotificationContent(
        val notificationTitle: String,
        val notificationAnalyticId: String,
        val notificationBigIconSource: String? = null,
        val notificationTarget: NotificationTarget = NotificationTarget.MainActivity,
        val notificationLinks: NotificationLinks,
        val storesFromMessageCommon: String?
    ) : Parcelable {

        /**
         * The text sent to analytics, never null. An empty string stands in when no text is set.
         */
        abstract val displayText: String

        /**
         * displayText prefers longText over shortText, the opposite order from the collapsed text
         * chosen in buildLongTextNotification.
         */
        data class LongTextNotificationContent(
            val title: String,
            val analyticId: String,
            val largeIconSource: String? = null,
            val shortText: String? = null,
            val longText: String? = null,
            val target: NotificationTarget = NotificationTarget.MainActivity,
            val links: NotificationLinks,
            val storesFromMessage: String? = null
        ) : NotificationContent(title, analyticId, largeIconSource, target, links, storesFromMessage) {
            override val displayText: String
                get() = longText ?: shortText ?: ""
        }

        /**
         * bigPictureSource is the URL Glide loads before posting. imageDescription is the body
         * text and the analytics text.
         */
        data class BigImageNotificationContent(
            val title: String,
            val analyticId: String,
            val imageDescription: String? = null,
            val largeIconSource: String? = null,
            val bigPictureSource: String? = null,
            val target: NotificationTarget = NotificationTarget.MainActivity,
            val links: NotificationLinks,
            val storesFromMessage: String?
        ) : NotificationContent(title, analyticId, largeIconSource, target, links, storesFromMessage) {
            override val displayText: String
                get() = imageDescription ?: ""
        }
    }

    @Parcelize
    data class NotificationLinks(
        val showTrackingLink: String? = null,
        val openTrackingLink: String? = null,
        val webpageLink: String? = null
    ) : Parcelable

    /**
     * name holds one of the companion KEY_TARGET constants identifying the subtype. A DeepLink
     * target sets the tap intent's data URI, while MainActivity leaves the intent without one.
     */
    @Parcelize
    sealed class NotificationTarget(val name: String) : Parcelable {

        object MainActivity : NotificationTarget(KEY_TARGET_MAIN_ACTIVITY)

        data class DeepLink(val deepLink: String) : NotificationTarget(KEY_TARGET_DEEP_LINK)
    }

    fun createAllNotificationChannels() {
        NotificationChannels.values().forEach(::createNotificationChannel)
    }

    /**
     * Intents without the content extra, such as ordinary launches, return immediately. The open
     * tracking request is sent before the channel extra is checked, so it still fires if that
     * extra is missing.
     */
    fun onNotificationClicked(intent: Intent) {
        val notificationContent =
            intent.getParcelableExtra<NotificationContent>(INTENT_KEY_NOTIFICATION_CONTENT)
                ?: return
        notificationContent.notificationLinks.openTrackingLink?.let { url ->
            launch {
                try {
                    api.fetchUrl(TrackingUrls.prepare(url)!!)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
        val notificationChannelName = intent.getStringExtra(INTENT_KEY_NOTIFICATION_CHANNEL) ?: return
        // Only three offer channels and NEW_OFFERS report opens. USER_INACTIVITY has no branch, so
        // opening an inactivity reminder produces no analytics event here.
        when(notificationChannelName) {
            NotificationChannels.NEW_OFFERS_NOTIFICATION.name -> {
                AppAnalytics.trackNotificationOffersOpened(
                    notificationContent.notificationAnalyticId,
                    notificationChannelName,
                    notificationContent.displayText,
                    notificationContent.storesFromMessageCommon
                )
            }

            NotificationChannels.NEW_OFFERS_NOTIFICATION_EXTENDED.name,
            NotificationChannels.NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT.name,
            NotificationChannels.PROMOTIONAL_NOTIFICATION_EXTENDED.name -> {
                AppAnalytics.trackCustomNotificationOpened(
                    notificationChannelName,
                    notificationContent.notificationAnalyticId,
                    notificationContent.notificationTitle,
                    notificationContent.displayText,
                    notificationContent.notificationBigIconSource,
                    (notificationContent as? NotificationContent.BigImageNotificationContent)?.bigPictureSource,
                    (notificationContent.notificationTarget as? NotificationTarget.DeepLink)?.deepLink,
                    notificationContent.notificationLinks.webpageLink,
                    notificationContent.storesFromMessageCommon
                )
            }
        }
    }

    /**
     * Schedules two independent jobs, at 10 and 28 days. Each tag cancels only its own earlier
     * job.
     */
    suspend fun scheduleUserInactivityNotifications() {
        scheduleUserNotActiveNotification(
            delayDays = USER_NOT_ACTIVE_LEVEL_1_DELAY_DAYS,
            notificationTag = USER_NOT_ACTIVE_LEVEL_1_NOTIFICATION_TAG
        )
        scheduleUserNotActiveNotification(
            delayDays = USER_NOT_ACTIVE_LEVEL_2_DELAY_DAYS,
            notificationTag = USER_NOT_ACTIVE_LEVEL_2_NOTIFICATION_TAG
        )
    }

    fun showNewOffersExtendedNotification(notificationContent: NotificationContent) {
        showNotification(NotificationChannels.NEW_OFFERS_NOTIFICATION_EXTENDED, notificationContent)
    }

    fun showNewOffersCustomTextNotification(notificationContent: NotificationContent) {
        showNotification(NotificationChannels.NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT, notificationContent)
    }

    fun showNewOffersNotification(notificationContent: NotificationContent) {
        showNotification(NotificationChannels.NEW_OFFERS_NOTIFICATION, notificationContent)
    }

    fun showNotification(
        channel: NotificationChannels,
        notificationContent: NotificationContent
    ) {
        launch {
            createNotificationChannel(channel)
            val builder = createNotificationBuilder(
                notificationContent,
                channel.channelId
            )
            // submit().get() waits for the bitmap inside the coroutine. On any failure the error
            // is logged and the notification goes out without a large icon.
            notificationContent.notificationBigIconSource?.let { source ->
                try {
                    val bitmap: Bitmap = Glide
                        .with(applicationContext)
                        .asBitmap()
                        .load(source)
                        .submit()
                        .get()
                    builder.setLargeIcon(bitmap)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to load notification big icon")
                }
            }
            // The content intent must be set before the branches below, because both of them build
            // from this builder.
            builder.setContentIntent(
                createContentPendingIntent(
                    notificationContent,
                    channel
                )
            )
            // Long text content is posted right away. Big image content is posted only from
            // NotificationBitmapTarget.onResourceReady once the bitmap arrives, so if the image never loads,
            // nothing is shown or tracked.
            when (notificationContent) {
                is NotificationContent.LongTextNotificationContent -> buildLongTextNotification(builder, notificationContent, channel)
                is NotificationContent.BigImageNotificationContent -> loadBigImageNotification(builder, notificationContent, channel)
            }

        }
    }

    companion object {
        const val INTENT_KEY_NOTIFICATION_CONTENT = "INTENT_KEY_NOTIFICATION_CONTENT"
        const val INTENT_KEY_NOTIFICATION_CHANNEL = "INTENT_KEY_NOTIFICATION_CHANNEL"
        const val KEY_TARGET_MAIN_ACTIVITY = "KEY_TARGET_MAIN_ACTIVITY"
        const val KEY_TARGET_DEEP_LINK = "KEY_TARGET_DEEP_LINK"

        /**
         * The allowed delivery window runs from START_HOUR up to but not including END_HOUR, so
         * adjusted times land at hours 10 through 19.
         */
        private const val START_HOUR = 10
        private const val END_HOUR = 20
        private const val USER_NOT_ACTIVE_LEVEL_1_DELAY_DAYS = 10
        /**
         * Public, so other code can refer to the same WorkManager tag used for cancelling and
         * replacing this job.
         */
        const val USER_NOT_ACTIVE_LEVEL_1_NOTIFICATION_TAG = "USER_NOT_ACTIVE_LEVEL_1_NOTIFICATION_TAG"
        private const val USER_NOT_ACTIVE_LEVEL_2_DELAY_DAYS = 28
        const val USER_NOT_ACTIVE_LEVEL_2_NOTIFICATION_TAG = "USER_NOT_ACTIVE_LEVEL_2_NOTIFICATION_TAG"
    }
}

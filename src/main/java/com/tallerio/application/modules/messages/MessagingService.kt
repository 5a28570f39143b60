/*
 * Receives Firebase Cloud Messaging data messages, checks them, and turns them into local
 * notifications. onMessageReceived requires a channel (or legacy title) and an ownId, maps the
 * channel to a NotificationType, and hands the data map to handleMessage. handleMessage works on a
 * fresh background coroutine. It picks the title and text, resolves store names through the
 * notifications repository, and applies the random-bucket and geolocation filters. It then builds
 * either long-text or big-image content for the notifications manager method chosen by type.
 * Rejected messages are reported to analytics with a reason, and onNewToken resyncs the messaging
 * token for a cached session user.
 */
package com.tallerio.application.modules.messages

import android.location.Location
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.managers.SyncManager
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.repositories.NotificationsRepository
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.LocalizationFlowInteractor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Each lateinit field below is filled by Hilt injection; reading one before that throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class MessagingService : HiltMessagingService() {
    @Inject
    lateinit var dispatchersProvider: DispatchersProvider

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var getLocalizationFlowInteractor: LocalizationFlowInteractor

    @Inject
    lateinit var notificationsRepository: NotificationsRepository

    @Inject
    lateinit var settingsModule: SettingsModule

    @Inject
    lateinit var syncManager: SyncManager

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var applicationNotificationsManager: ApplicationNotificationsManager

    /**
     * Constant names must match the channel (or legacy title) string exactly, because
     * onMessageReceived resolves it with valueOf; any other string throws
     * IllegalArgumentException, which is recorded to Crashlytics and the message is dropped.
     */
    enum class NotificationType {
        NEW_OFFERS_NOTIFICATION,
        NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT,
        NEW_OFFERS_NOTIFICATION_EXTENDED,
        PROMOTIONAL_NOTIFICATION_EXTENDED
    }

    /**
     * Each of the three link keys is optional; an absent key passes null into the links object.
     */
    private fun createNotificationLinks(remoteMessage: Map<String, String>): ApplicationNotificationsManager.NotificationLinks {
        return ApplicationNotificationsManager.NotificationLinks(remoteMessage[KEY_SHOW_TRACKING_LINK], remoteMessage[KEY_OPEN_TRACKING_LINK], remoteMessage[KEY_WEBPAGE_LINK])
    }

    /**
     * A missing, empty or whitespace-only deepLink falls back to MainActivity; the non-null
     * assertion relies on the isNotBlank check on the same key just before it.
     */
    private fun createTarget(remoteMessage: Map<String, String>): ApplicationNotificationsManager.NotificationTarget {
        return if (remoteMessage[KEY_DEEP_LINK]?.isNotBlank() == true) ApplicationNotificationsManager.NotificationTarget.DeepLink(remoteMessage[KEY_DEEP_LINK]!!) else ApplicationNotificationsManager.NotificationTarget.MainActivity
    }

    /**
     * Location.distanceTo returns meters as a Float and toInt truncates, so 150.9 m becomes 150
     * and still passes a rad of 150; the provider strings are only labels.
     */
    private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Int {
        val locationA: Location = Location("point A").apply {
            latitude = lat1
            longitude = lon1
        }
        val locationB: Location = Location("point B").apply {
            latitude = lat2
            longitude = lon2
        }
        return locationA.distanceTo(locationB).toInt()
    }

    /**
     * The TypeToken keeps the element type, so Gson builds NotificationGeoLocalization objects
     * from text shaped like [{"lat":..,"lng":..,"rad":..}]; malformed text throws, and the caller
     * catches that.
     */
    private fun getGeoLocations(geoLocalizationText: String): List<NotificationGeoLocalization> {
        val listType: Type = object : TypeToken<List<NotificationGeoLocalization>>() {
        }.type
        return gson.fromJson(geoLocalizationText, listType)
    }

    // Turns a JSON-like list such as ["a", "b"] into its trimmed items
    private fun parseJsonList(jsonList: String?): List<String> {
        if (jsonList == null) {
            return emptyList()
        }
        // Every bracket and quote is removed wherever it appears before splitting on commas, so
        // '["12", "7"]' gives "12" and " 7", trimmed to "12" and "7"; "[]" yields one empty
        // string, not an empty list, which is why callers drop blanks or non-integers.
        val jsonListStrings: List<String> = jsonList.replace("[", "").replace("]", "").replace("\"", "").split(",")
        return jsonListStrings.map { jsonString -> jsonString.trim() }
    }

    /**
     * The channel falls back to the legacy title and then to an empty string, and the stores value
     * falls back to newOffers, mirroring how the message is read elsewhere.
     */
    private fun logSkipped(remoteMessage: Map<String, String>, reason: String) {
        AppAnalytics.trackMalformedNotificationNotShown(
            remoteMessage[KEY_CHANNEL] ?: remoteMessage[KEY_TITLE] ?: "",
            remoteMessage[KEY_OWN_ID],
            readCustomTitle(remoteMessage),
            readCustomText(remoteMessage),
            remoteMessage[KEY_BIG_ICON],
            remoteMessage[KEY_BIG_PICTURE],
            remoteMessage[KEY_DEEP_LINK],
            remoteMessage[KEY_WEBPAGE_LINK],
            remoteMessage[KEY_STORES] ?: remoteMessage[KEY_NEW_OFFERS],
            reason
        )
    }

    // A message may be limited to users whose random bucket (1..20) is listed
    private fun matchesRandomBucket(remoteMessage: Map<String, String>): Boolean {
        val value = remoteMessage[KEY_RANDOM_1_TO_20]
        // No bucket key means the message is not restricted.
        if (value == null) {
            return true
        }

        val allowed = parseJsonList(value)
            .mapNotNull { item -> item.toIntOrNull() }

        // For "[3, 7, x]" the allowed list is [3, 7], so a user whose stored bucket is 7 passes
        // and one with 5 does not; a list with no parsable integers, such as "[]", counts as
        // unrestricted.
        return allowed.isEmpty() || settingsModule.getRandom1To20() in allowed
    }

    private suspend fun shouldShowNotificationForLocalization(geoLocalizationText: String): Boolean {
        // A blank geoLocations value means no geographic restriction.
        if (geoLocalizationText.isBlank()) {
            return true
        }
        try {
            val geoLocations: List<NotificationGeoLocalization> = getGeoLocations(geoLocalizationText)
            // Only the first value emitted by the localization flow is used; a null location hides
            // the notification.
            val localizationResult: LocalizationRepository.Localization? = getLocalizationFlowInteractor.invoke(Unit).first()
            if (localizationResult == null) {
                return false
            }
            // The user passes if they fall within rad meters of any listed point; an empty list
            // fails.
            for (geoLoc: NotificationGeoLocalization in geoLocations) {
                if (distanceMeters(localizationResult.latitude, localizationResult.longitude, geoLoc.lat, geoLoc.lng) <= geoLoc.rad) {
                    return true
                }
            }
            return false
        } catch (ex: Exception) {
            // Malformed JSON or a failing localization flow hides the notification instead of
            // crashing.
            return false
        }
    }

    private fun createScope(): CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling others in the scope; the scope is
        // not stored, so nothing here cancels the launched work.
        return CoroutineScope(SupervisorJob() + dispatchersProvider.backgroundDispatcher())
    }

    private suspend fun fetchStoresText(storesList: List<String>, notificationType: NotificationType): String {
        val join: String
        // An empty list skips the repository and yields "", which handleMessage reads as "no
        // stores requested".
        if (!storesList.isNotEmpty()) {
            return ""
        }
        // Only NEW_OFFERS_NOTIFICATION passes true to parseNewOffers; all other types pass false.
        if (notificationType == NotificationType.NEW_OFFERS_NOTIFICATION) {
            join = notificationsRepository.parseNewOffers(storesList, true)
        } else {
            join = notificationsRepository.parseNewOffers(storesList, false)
        }
        return join
    }

    private fun pickNotificationTitle(type: NotificationType, message: Map<String, String>): String {
        // An explicit notificationTitle key wins for every type, even when its value is blank.
        if (message.containsKey(KEY_NOTIFICATION_TITLE)) {
            return message[KEY_NOTIFICATION_TITLE]!!
        }
        if (type == NotificationType.NEW_OFFERS_NOTIFICATION) {
            return getString(R.string.C6)
        }
        // The two extended types get "" here, so without a notificationTitle key they are later
        // skipped as "Missing title text".
        return if (type == NotificationType.NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT) readCustomTitle(message) ?: "" else ""
    }

    private fun pickNotificationText(type: NotificationType, message: Map<String, String>, storesToShow: String): String {
        // As with the title, an explicit notificationText key overrides everything; otherwise
        // NEW_OFFERS_NOTIFICATION shows the resolved store text.
        if (message.containsKey(KEY_NOTIFICATION_TEXT)) {
            return message[KEY_NOTIFICATION_TEXT]!!
        }
        if (type == NotificationType.NEW_OFFERS_NOTIFICATION) {
            return storesToShow
        }
        return if (type == NotificationType.NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT) readCustomText(message) ?: "" else ""
    }

    private fun readCustomText(message: Map<String, String>): String? {
        var nullToEmptyCustom: String?
        try {
            // If customTexts is absent, Gson returns null for the null input and the property
            // access throws, so the catch falls back to the flat notificationText key; if the JSON
            // parses but lacks the field, the result is "".
            nullToEmptyCustom = gson.fromJson(message[KEY_CUSTOM_TEXTS], CustomTexts::class.java).notificationText ?: ""
        } catch (ex: Exception) {
            nullToEmptyCustom = message[KEY_NOTIFICATION_TEXT]
        }
        return nullToEmptyCustom
    }

    private fun readCustomTitle(message: Map<String, String>): String? {
        var nullToEmptyCustom: String?
        try {
            // Same fallback as readCustomText, but for the title: an absent or unparsable
            // customTexts value falls back to the flat notificationTitle key.
            nullToEmptyCustom = gson.fromJson(message[KEY_CUSTOM_TEXTS], CustomTexts::class.java).notificationTitle ?: ""
        } catch (ex: Exception) {
            nullToEmptyCustom = message[KEY_NOTIFICATION_TITLE]
        }
        return nullToEmptyCustom
    }

    private fun handleMessage(type: NotificationType, analyticId: String, remoteMessage: Map<String, String>) {
        createScope().launch {
            val title: String = pickNotificationTitle(type, remoteMessage)
            val storesList = parseJsonList(remoteMessage[KEY_STORES] ?: remoteMessage[KEY_NEW_OFFERS])
                .filter { it.isNotBlank() }
            val stores: String = fetchStoresText(storesList, type)
            val text = pickNotificationText(type, remoteMessage, stores)

            // The bucket filter runs after title, stores and text are resolved, and it drops the
            // message without any analytics call, unlike the skips below.
            if (!matchesRandomBucket(remoteMessage)) {
                return@launch
            }

            if (title.isBlank()) {
                logSkipped(remoteMessage, "Missing title text")
            } else if (storesList.isEmpty() && type == NotificationType.NEW_OFFERS_NOTIFICATION) {
                logSkipped(remoteMessage, "Empty list of stores/$KEY_NEW_OFFERS for NEW_OFFERS_NOTIFICATION type")
            } else if (shouldShowNotificationForLocalization(remoteMessage[KEY_GEO_LOCATIONS] ?: "") && (storesList.isEmpty() || stores.isNotBlank())) {
                val bigPicture = remoteMessage[KEY_BIG_PICTURE]
                // A non-blank bigPicture selects the big-image layout; otherwise the same text
                // fills both the short and long fields.
                val content = if (bigPicture.isNullOrBlank()) {
                    ApplicationNotificationsManager.NotificationContent.LongTextNotificationContent(
                        title = title,
                        analyticId = analyticId,
                        largeIconSource = remoteMessage[KEY_BIG_ICON],
                        shortText = text,
                        longText = text,
                        target = createTarget(remoteMessage),
                        links = createNotificationLinks(remoteMessage),
                        storesFromMessage = storesList.joinToString()
                    )
                } else {
                    ApplicationNotificationsManager.NotificationContent.BigImageNotificationContent(
                        title = title,
                        analyticId = analyticId,
                        imageDescription = text,
                        largeIconSource = remoteMessage[KEY_BIG_ICON],
                        bigPictureSource = bigPicture,
                        target = createTarget(remoteMessage),
                        links = createNotificationLinks(remoteMessage),
                        storesFromMessage = storesList.joinToString()
                    )
                }

                // Both content variants carry the same fields, so only the manager method differs
                // by type.
                when (type) {
                    NotificationType.NEW_OFFERS_NOTIFICATION -> applicationNotificationsManager.showNewOffersNotification(content)
                    NotificationType.NEW_OFFERS_NOTIFICATION_WITH_CUSTOM_TEXT -> applicationNotificationsManager.showNewOffersCustomTextNotification(content)
                    NotificationType.NEW_OFFERS_NOTIFICATION_EXTENDED -> applicationNotificationsManager.showNewOffersExtendedNotification(content)
                    NotificationType.PROMOTIONAL_NOTIFICATION_EXTENDED -> applicationNotificationsManager.showPromotionalNotification(content)
                }
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val dataMap: Map<String, String> = remoteMessage.getData()
        if (dataMap.isNotEmpty()) {
            // Either the channel or the legacy title key must be non-blank to name the
            // notification type.
            if (dataMap[KEY_CHANNEL].isNullOrBlank() && dataMap[KEY_TITLE].isNullOrBlank()) {
                AppAnalytics.trackInvalidFcmMessage(dataMap[KEY_OWN_ID] ?: "noId")
                logSkipped(dataMap, "Missing channel name (channel/title)")
                return
            }
            if (dataMap[KEY_OWN_ID].isNullOrBlank()) {
                AppAnalytics.trackInvalidFcmMessage("noId")
                logSkipped(dataMap, "Missing own ID")
                return
            }
            // The channel is preferred unless it is blank, in which case the legacy title is used;
            // the same rule picks the enum below.
            AppAnalytics.trackFcmMessageReceived(dataMap[KEY_CHANNEL]?.takeIf { it.isNotBlank() } ?: dataMap[KEY_TITLE], dataMap[KEY_OWN_ID], this)
            try {
                val typeEnum: NotificationType = NotificationType.valueOf(dataMap[KEY_CHANNEL]?.takeIf { it.isNotBlank() } ?: dataMap[KEY_TITLE] ?: throw Exception("Missing message type"))
                handleMessage(typeEnum, dataMap[KEY_OWN_ID] ?: throw Exception("Missing message ID"), dataMap)
            } catch (it: Exception) {
                // Any exception from type lookup or from launching handleMessage is recorded and
                // the message is dropped.
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            return
        }
        // Only messages with an empty data map reach this line.
        AppAnalytics.trackEmptyFcmMessage(remoteMessage.getMessageId())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Reading replayCache does not wait for a session, so when no user value is cached the new
        // token is not synced here.
        userSessionManager.sessionFlow.replayCache.firstOrNull()?.let { user ->
            syncManager.syncFirebaseMessagingToken(user)
        }
    }

    /**
     * lat and lng are compared against the device location; rad is in meters, matching
     * distanceMeters.
     */
    private data class NotificationGeoLocalization(
        val lat: Double,
        val lng: Double,
        val rad: Int
    )

    /**
     * Gson fills these fields through reflection using the same key names as the flat message
     * keys; the private setters keep other code from changing them.
     */
    inner class CustomTexts {

        @SerializedName(KEY_NOTIFICATION_TITLE)
        var notificationTitle: String? = null
            private set

        @SerializedName(KEY_NOTIFICATION_TEXT)
        var notificationText: String? = null
            private set
    }

    /**
     * Keys of the FCM data payload; the deprecated ones are still read as fallbacks: title for
     * channel, newOffers for stores, and customTexts for the title and text.
     */
    companion object {
        const val KEY_CHANNEL = "channel"
        const val KEY_BIG_ICON = "bigIcon"
        const val KEY_BIG_PICTURE = "bigPicture"

        @Deprecated(message = "Only for backward compatibility. Use [KEY_NOTIFICATION_TITLE] and [KEY_NOTIFICATION_TEXT] directly, without wrapping it into anything")
        const val KEY_CUSTOM_TEXTS = "customTexts"
        const val KEY_DEEP_LINK = "deepLink"
        const val KEY_GEO_LOCATIONS = "geoLocations"

        @Deprecated(message = "Only for backward compatibility. Use [KEY_STORES]")
        const val KEY_NEW_OFFERS = "newOffers"
        const val KEY_NOTIFICATION_TEXT = "notificationText"
        const val KEY_NOTIFICATION_TITLE = "notificationTitle"
        const val KEY_OPEN_TRACKING_LINK = "openTrackingLink"
        const val KEY_OWN_ID = "ownId"
        const val KEY_RANDOM_1_TO_20 = "random_1_to_20"
        const val KEY_SHOW_TRACKING_LINK = "showTrackingLink"
        const val KEY_STORES = "stores"

        @Deprecated(message = "Only for backward compatibility. Use [channel]")
        const val KEY_TITLE = "title"
        const val KEY_WEBPAGE_LINK = "webpageLink"
    }
}

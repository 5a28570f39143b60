/*
 * Drives the app's push and local notifications end to end under Robolectric. Pushes go straight
 * into MessagingService.onMessageReceived, and posted notifications are read back from the shadow
 * NotificationManager. Taps are replayed by launching MainActivity with each notification's saved
 * content intent and draining the activities it starts. The inactivity reminder is scheduled
 * through ApplicationNotificationsManager, and its worker is then run by hand with the scheduled
 * work's input data.
 */
package com.tallerio.application.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import com.cyvodex.ad.FavouritesModule
import com.google.firebase.messaging.RemoteMessage
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.MyApp
import com.tallerio.application.R
import com.tallerio.application.data.workers.ShowUserNotActiveNotificationWorker
import com.tallerio.application.modules.messages.MessagingService
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import com.tallerio.application.view.recipe.host.RecipeHostActivity
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Push messages, and local notifications and their taps, on the started app. */
@RunWith(AndroidJUnit4::class)
class NotificationsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    private val app = ApplicationProvider.getApplicationContext<MyApp>()

    /**
     * Waits 2000 ms for posting work to finish, then returns every notification the shadow
     * NotificationManager holds, not only the newest.
     */
    private fun posted(): List<Notification> {
        AppHarness.settle(2000)
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    @Test
    fun newOffersPushPostsNotificationOfItsStoresThatOpensTheDeepLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart") // new offers are told of favourite stores only
        val service = Robolectric.setupService(MessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("channel", "NEW_OFFERS_NOTIFICATION")
            putString("ownId", "push-1")
            putString("stores", "[\"freshmart\"]")
            putString("deepLink", "https://tallerio.example/calendar")
        }))
        // single() fails the test unless the push posted exactly one notification.
        val notification = posted().single()
        println("PUSH " + notification.extras)
        assertEquals(app.getString(R.string.C6), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("freshmart", ignoreCase = true))
        // The shadow exposes the intent the PendingIntent wraps, so its target and data can be
        // checked without firing it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("https://tallerio.example/calendar", tap.dataString)
    }

    /**
     * Builds a RemoteMessage whose data holds each pair as a string extra and hands it to a
     * freshly set-up MessagingService, as a delivered push would arrive.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(MessagingService::class.java)
        .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))

    /** The activities MainActivity starts when the tap of [notification] opens it. */
    private fun tap(notification: Notification): List<Intent> {
        val started = mutableListOf<Intent>()
        AppHarness.launch<MainActivity>(shadowOf(notification.contentIntent).savedIntent).use { scenario ->
            AppHarness.settle(1500) // a deep link target's web page opens 1000 ms after the tap
            // nextStartedActivity returns null once the queue is empty, which ends the sequence;
            // each intent is consumed as it is read.
            scenario.onActivity { main -> started += generateSequence { shadowOf(main).nextStartedActivity }.toList() }
        }
        return started
    }

    /**
     * A promo, the 10-day inactivity reminder (run by WorkManager's worker factory) and a recipe link, posted one after
     * another: each opens its own target, and the recipe link opens one recipe screen.
     */
    @Test
    fun notificationsPostedInTurnEachOpenTheirOwnTarget() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart") // no onboarding gate
        push("channel" to "PROMOTIONAL_NOTIFICATION_EXTENDED", "ownId" to "promo-1", "notificationTitle" to "Garden fair",
            "notificationText" to "Roses", "webpageLink" to "https://example.org/roses")
        // Scheduling goes through a started MainActivity's applicationNotificationsManager;
        // runBlocking waits for the suspend call to finish inside onActivity.
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { runBlocking { it.applicationNotificationsManager.scheduleUserInactivityNotifications() } }
        }
        val startup = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        assertFalse(startup.metaData.containsKey("androidx.work.WorkManagerInitializer")) // WorkManager starts from MyApp's configuration
        // The cast exposes the work database, needed below to read the scheduled work's input.
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        val work = workManager.getWorkInfosByTag(ApplicationNotificationsManager.USER_NOT_ACTIVE_LEVEL_1_NOTIFICATION_TAG).get().single()
        // The delay in days must be within half a day of 10: 864,000,000 ms divided by 86,400,000
        // ms per day gives 10.0.
        assertEquals(10.0, work.initialDelayMillis / TimeUnit.DAYS.toMillis(1).toDouble(), 0.5)
        var input = androidx.work.Data.EMPTY
        // The DAO query runs on a separate thread and join() waits for it, so input is set before
        // the worker is built.
        thread { input = workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input }.join()
        // The worker gets the same input and worker factory the scheduled work would have, so
        // doWork runs as WorkManager would run it.
        val worker = TestListenableWorkerBuilder.from(app, ShowUserNotActiveNotificationWorker::class.java)
            .setInputData(input).setWorkerFactory(workManager.configuration.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        // The returned list is not needed here; the call only waits, so the reminder is posted
        // before the next push.
        posted()
        push("channel" to "PROMOTIONAL_NOTIFICATION_EXTENDED", "ownId" to "promo-2", "notificationTitle" to "Recipe of the week",
            "notificationText" to "Oats", "deepLink" to "https://tallerio.example/recipes/r1")
        // Keys by title, so a later notification with the same title would replace an earlier one
        // in the map.
        val byTitle = posted().associateBy { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

        val garden = tap(byTitle.getValue("Garden fair"))
        assertTrue(garden.toString(), garden.any { it.action == Intent.ACTION_VIEW && it.dataString!!.startsWith("https://example.org/roses") })
        // The reminder's title is the string resource cd formatted with 10, the same count as the
        // scheduled delay in days.
        val reminder = tap(byTitle.getValue(app.getString(R.string.cd, 10)))
        assertTrue(reminder.toString(), reminder.none { it.action == Intent.ACTION_VIEW })
        val recipe = tap(byTitle.getValue("Recipe of the week"))
        // Exactly one intent targets RecipeHostActivity, so the recipe link does not open the
        // recipe screen twice.
        assertEquals(recipe.toString(), 1, recipe.count { it.component?.className == RecipeHostActivity::class.java.name })
    }
}

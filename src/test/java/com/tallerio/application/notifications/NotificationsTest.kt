package com.tallerio.application.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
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
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J26 (push messages) and J27 (local notifications and their taps), on the started app. */
@RunWith(AndroidJUnit4::class)
class NotificationsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    private val app = ApplicationProvider.getApplicationContext<MyApp>()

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
        val notification = posted().single()
        println("PUSH " + notification.extras)
        assertEquals(app.getString(R.string.C6), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("freshmart", ignoreCase = true))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("https://tallerio.example/calendar", tap.dataString)
    }

    @Test
    fun inactivityReminderIsScheduledTenDaysAheadAndItsTapIsHandledByMainActivity() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart") // no onboarding gate
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { runBlocking { it.applicationNotificationsManager.scheduleUserInactivityNotifications() } }
        }
        val work = WorkManager.getInstance(app)
            .getWorkInfosByTag(ApplicationNotificationsManager.USER_NOT_ACTIVE_LEVEL_1_NOTIFICATION_TAG).get().single()
        assertEquals(10.0, work.initialDelayMillis / TimeUnit.DAYS.toMillis(1).toDouble(), 0.5)
        var input = androidx.work.Data.EMPTY
        thread { input = (WorkManager.getInstance(app) as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input }.join()
        val worker = TestListenableWorkerBuilder.from(app, ShowUserNotActiveNotificationWorker::class.java)
            .setInputData(input).setWorkerFactory(app.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        val notification = posted().single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == app.getString(R.string.cd, 10) }
        val tap = shadowOf(notification.contentIntent).savedIntent
        AppHarness.launch<MainActivity>(tap).use { scenario ->
            scenario.onActivity { assertNull(it.intent.extras?.get(ApplicationNotificationsManager.INTENT_KEY_NOTIFICATION_CONTENT)) }
        }
    }
}

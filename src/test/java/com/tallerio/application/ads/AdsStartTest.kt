package com.tallerio.application.ads

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.logging.AdLoggerService
import com.tallerio.application.AppHarness
import com.tallerio.application.ImagesActivity
import com.tallerio.application.MyApp
import com.tallerio.application.R
import com.tallerio.application.view.menu.MenuBottomSheet
import com.tallerio.application.viewer.launchPastOnboarding
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** With an ad feature switched on in Remote Config (the app's defaults, res/xml/g.xml), MyApp's start starts the ad companion. */
@RunWith(AndroidJUnit4::class)
class AdsStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The viewer's banner reads activity.display, which Robolectric gives only to activity contexts.
            System.setProperty("robolectric.createActivityContexts", "true")
            AppHarness.startServer()
        }

        @AfterClass @JvmStatic
        fun plainContexts() { System.clearProperty("robolectric.createActivityContexts") }
    }

    @Test
    fun adFeatureInRemoteConfigStartsTheAdCompanion() {
        ApplicationProvider.getApplicationContext<MyApp>()
        AppHarness.settle()
        assertTrue(AdCompanion.isConfigurationSet())
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The ad log is switched on with 7 taps on the about dialog's title; the viewer's pager then asks each provider of
     * its zone's stack (leaflet_pager: AppLovin, Smart, AdMob), none has an advert, so the pager keeps only the
     * leaflet's pages; the log's upload reaches the stub server with the failures of Smart and AdMob in that zone
     * (asked in turn after AppLovin ended without an advert).
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun viewerPagerWalksItsZoneStackAndTheAdLogReachesTheServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val uploads = File("stubs/data/debug/uploads.log").apply { delete() }
        var viewer: Intent? = null
        launchPastOnboarding("https://tallerio.example/gazetka/L100").use { main ->
            main.onActivity { activity ->
                viewer = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.component?.className == ImagesActivity::class.java.name }
                activity.findViewById<View>(R.id.F6).performClick()
                AppHarness.settle(1000)
                val sheet = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MenuBottomSheet>().single()
                var about: View = find(sheet.requireView(), activity.getString(R.string.t5))!!
                while (!about.isClickable) about = about.parent as View
                about.performClick()
                AppHarness.settle(1000)
                val title = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.M4)
                repeat(7) { title.performClick() }
            }
            assertTrue(AdCompanion.getLoggingEnabled())
            AppHarness.launch<ImagesActivity>(viewer!!).use { scenario ->
                var pages = 0
                scenario.onActivity { activity ->
                    val pager = activity.findViewById<ViewPager2>(R.id.images_pager)
                    pages = pager.adapter!!.itemCount
                    for (page in 1 until pages) {
                        pager.currentItem = page
                        AppHarness.settle(500)
                    }
                }
                // Each provider answers or times out (10 s) on the main looper's clock; the log is flushed every 10 s.
                repeat(40) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                    Thread.sleep(100)
                }
                scenario.onActivity { activity ->
                    assertEquals(pages, activity.findViewById<ViewPager2>(R.id.images_pager).adapter!!.itemCount)
                }
            }
        }
        // Android runs the service the flush started; its upload goes to the stub server.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AdLoggerService::class.java.name }
        Robolectric.buildService(AdLoggerService::class.java, started).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        val wanted = listOf("smart", "admob")
        fun failed(provider: String) = uploads.takeIf { it.exists() }?.readLines().orEmpty()
            .any { it.contains("\"Provider\":\"$provider\"") && it.contains("\"Placement\":\"leaflet_pager\"") && it.contains("\"Success\":0") }
        while (!wanted.all(::failed) && System.currentTimeMillis() < deadline) Thread.sleep(200)
        assertTrue(uploads.takeIf { it.exists() }?.readText().orEmpty(), wanted.all(::failed))
        // The screens closed: some seconds later the app counts as in the background, which stops the log (no crash).
        var uncaught: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught = e }
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(null, uncaught)
        assertFalse(AdCompanion.getLoggingEnabled())
    }
}

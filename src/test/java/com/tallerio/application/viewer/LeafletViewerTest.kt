package com.tallerio.application.viewer

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.tallerio.application.AppHarness
import com.tallerio.application.ImagesActivity
import com.tallerio.application.R
import com.tallerio.application.view.onboargind.OnboardingHostActivity
import com.tallerio.application.view.tallerio.share.LeafletNotFoundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Launches MainActivity with [link], finishing the first run's onboarding as the user does (RESULT_OK). */
internal fun launchPastOnboarding(link: String?): androidx.test.core.app.ActivityScenario<Activity> =
    AppHarness.launch<Activity>(AppHarness.mainIntent(link)).also { s ->
        s.onActivity { main ->
            val onboarding = shadowOf(main).nextStartedActivity!!
            assertEquals(OnboardingHostActivity::class.java.name, onboarding.component!!.className)
            shadowOf(main).receiveResult(onboarding, Activity.RESULT_OK, null)
        }
        AppHarness.settle()
    }

/** J9 the leaflet viewer opened from a leaflet link, J24 a link to a leaflet that does not exist. */
@RunWith(AndroidJUnit4::class)
class LeafletViewerTest {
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
    fun leafletLinkOpensViewerWithPagesAndArticles() {
        var viewer: Intent? = null
        launchPastOnboarding("https://tallerio.example/gazetka/L100").use { s ->
            s.onActivity { main ->
                viewer = generateSequence { shadowOf(main).nextStartedActivity }.single { it.component?.className == ImagesActivity::class.java.name }
            }
        }
        AppHarness.launch<ImagesActivity>(viewer!!).use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(activity.findViewById<ViewPager2>(R.id.images_pager).adapter!!.itemCount >= 4)
                activity.findViewById<android.view.View>(R.id.images_articles_button).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentByTag("articles_bottom_sheet") as DialogFragment
                val texts = AppHarness.texts(sheet.dialog!!.window!!.decorView)
                assertTrue(texts.toString(), texts.any { it.startsWith("Mleko 2% 1 l") })
                sheet.dismiss()
                activity.findViewById<android.view.View>(R.id.images_page_title).performClick()
                activity.findViewById<android.view.View>(R.id.images_nearby_stores_button).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                assertTrue(activity.supportFragmentManager.findFragmentByTag("PAGE_SELECTOR_BOTTOM_SHEET_TAG") is DialogFragment)
                assertTrue(activity.findViewById<android.view.View>(R.id.images_nearby_stores_container).isShown)
            }
        }
    }

    /** The link's leaflet is not in the catalog: no viewer opens (MainViewModel emits no ShowLeafletNotFound). */
    @Test
    fun unknownLeafletLinkOpensNoViewer() {
        var notFound: Intent? = null
        launchPastOnboarding("https://tallerio.example/gazetka/L999").use { s ->
            s.onActivity { main ->
                val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
                assertTrue(started.none { it.component?.className == ImagesActivity::class.java.name })
                LeafletNotFoundActivity.start(main)
                notFound = shadowOf(main).nextStartedActivity
            }
        }
        AppHarness.launch<LeafletNotFoundActivity>(notFound!!).use { s ->
            s.onActivity { activity ->
                activity.findViewById<android.view.View>(R.id.button_continue).performClick()
                assertTrue(activity.isFinishing)
            }
        }
    }
}

package com.tallerio.application.reels

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.reels.ReelsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The reel bubbles: the bubbles over the home tabs name the stores of the reels setting (fm, bb) with newly
 * started leaflets in the stub catalogue; a tap on one opens the reels at that store's leaflet.
 */
@RunWith(AndroidJUnit4::class)
class ReelsJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun reelBubbleOpensTheStoresReel() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            var reels: Intent? = null
            scenario.onActivity { activity ->
                val bubbles = activity.findViewById<RecyclerView>(R.id.reelBubblesRecyclerView)
                assertEquals(listOf("freshmart", "budgetbox"), AppHarness.texts(bubbles).map { it.lowercase() })
                bubbles.getChildAt(1).performClick()
            }
            AppHarness.settle(500)
            scenario.onActivity { reels = shadowOf(it).nextStartedActivity }
            assertEquals(ReelsActivity::class.java.name, reels!!.component?.className)
            ActivityScenario.launch<Activity>(reels).use { reel ->
                // The main looper runs without moving the clock on, so a shown reel's progress does not end and
                // advance to the next store's reel before the screen is read.
                var texts = emptyList<String>()
                val end = System.currentTimeMillis() + 10_000
                while (texts.none { "Mleko i owoce" in it } && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(50)
                    reel.onActivity { texts = AppHarness.texts(it.window.decorView) }
                }
                assertTrue(texts.toString(), texts.any { "Mleko i owoce" in it })
            }
        }
    }
}

package com.tallerio.application.start

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start as Android does it (MyApp from the manifest, then the launcher activity), against the stub back end.
 * Also the README's run command: -Dapp.link=<uri> opens a deep link instead; the screen's texts are printed and a
 * screenshot is saved to target/screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun launcherShowsLeafletsHome() {
        var next: android.content.Intent? = null
        AppHarness.launch<Activity>(AppHarness.mainIntent(System.getProperty("app.link"))).use { scenario ->
            scenario.onActivity { activity ->
                val texts = show(activity, "target/screen.png")
                if (System.getProperty("app.link") == null) assertTrue(texts.toString(), "greencorner" in texts)
                next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            }
        }
        // The screen MainActivity opened on top (onboarding on a first start, a deep link's activity), as Android shows it.
        next?.let { intent -> AppHarness.launch<Activity>(intent).use { it.onActivity { a -> show(a, "target/screen-2.png") } } }
    }

    private fun show(activity: Activity, screenshot: String): List<String> {
        val texts = AppHarness.texts(activity.window.decorView)
        println("SCREEN " + activity.javaClass.simpleName + ":\n" + texts.joinToString("\n"))
        AppHarness.screenshot(activity, File(screenshot))
        return texts
    }
}

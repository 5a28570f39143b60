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
 * J1: the start as Android does it (MyApp from the manifest, then the launcher activity), against the stub back end.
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
        AppHarness.launch<Activity>(AppHarness.mainIntent(System.getProperty("app.link"))).use { scenario ->
            scenario.onActivity { activity ->
                val texts = AppHarness.texts(activity.window.decorView)
                println("SCREEN " + activity.javaClass.simpleName + ":\n" + texts.joinToString("\n"))
                AppHarness.screenshot(activity, File("target/screen.png"))
                if (System.getProperty("app.link") == null) assertTrue(texts.toString(), "greencorner" in texts)
            }
        }
    }
}

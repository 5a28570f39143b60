package com.tallerio.application.reels

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.shoppinglist.ShoppingListJobsTest.Companion.started
import com.tallerio.application.view.reels.ReelsActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** J16: the reels of the stores Remote Config names (fm, bb) with newly started leaflets in the stub catalogue. */
@RunWith(AndroidJUnit4::class)
class ReelsJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun reelsShowTheStoresLeaflets() {
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use {
            // The reels come from the leaflets the main screen loads.
            AppHarness.launch<Activity>(started { it.startActivity(ReelsActivity.createIntent(it, "fm")) }).use { scenario ->
                scenario.onActivity {
                    val texts = AppHarness.texts(it.window.decorView)
                    assertTrue(texts.toString(), texts.any { t -> "Nabiał i pieczywo" in t })
                }
            }
        }
    }
}

package com.tallerio.application.tallerio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.reels.ReelsActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J3: the reel bubbles over the tabs name the stores of the reels setting (fm, bb) with new leaflets; a tap opens the reels. */
@RunWith(AndroidJUnit4::class)
class LeafletsHomeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun reelBubblesOpenReels() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { activity ->
                val bubbles = activity.findViewById<RecyclerView>(R.id.reelBubblesRecyclerView)
                assertEquals(listOf("freshmart", "budgetbox"), AppHarness.texts(bubbles).map { it.lowercase() })
                (bubbles.getChildAt(1) as TextView).performClick()
            }
            AppHarness.settle(500)
            scenario.onActivity { activity ->
                assertEquals(ReelsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }
}

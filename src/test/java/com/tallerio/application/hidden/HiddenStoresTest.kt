package com.tallerio.application.hidden

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.hidden.HiddenStoresActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J13: the hidden stores screen lists the stub stores; hiding one is shown checked and reported back as RESULT_OK. */
@RunWith(AndroidJUnit4::class)
class HiddenStoresTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    private fun checkbox(activity: Activity, row: Int) =
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(row).findViewById<CheckBox>(R.id.hiddenCheckbox)

    @Test
    fun hidingAStoreIsShownAndReported() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { main ->
            lateinit var next: Intent
            main.onActivity { HiddenStoresActivity.start(it); next = shadowOf(it).nextStartedActivity }
            ActivityScenario.launchActivityForResult<Activity>(next).use { hidden ->
                AppHarness.settle()
                hidden.onActivity { activity ->
                    val texts = AppHarness.texts(activity.window.decorView)
                    assertTrue(texts.toString(), texts.any { it.equals("freshmart", true) } && texts.any { it.equals("budgetbox", true) })
                    checkbox(activity, 0).performClick()
                }
                AppHarness.settle()
                hidden.onActivity { activity ->
                    assertTrue(checkbox(activity, 0).isChecked && !checkbox(activity, 1).isChecked)
                    activity.finish()
                }
                assertEquals(Activity.RESULT_OK, hidden.result.resultCode)
            }
        }
    }
}

/*
 * Drives the app under Robolectric from MainActivity to the categories screen, taps the row
 * showing Warzywniaki, and opens the screen that tap starts. Robolectric does not start
 * activities, so each intent is caught with shadowOf(...).nextStartedActivity and launched by
 * hand; the last screen must show greencorner and must not show freshmart.
 */
package com.tallerio.application.categories

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.categories.CategoriesActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The categories of the stub leaflets; a category opens only its leaflets. */
@RunWith(AndroidJUnit4::class)
class CategoriesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun categoryOpensItsLeaflets() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { main ->
            lateinit var next: Intent
            // The intent is read right after start() inside onActivity, because the shadow hands
            // out each started intent only once.
            main.onActivity { CategoriesActivity.start(it); next = shadowOf(it).nextStartedActivity }
            AppHarness.launch<Activity>(next).use { categories ->
                categories.onActivity { activity ->
                    val recycler = activity.findViewById<RecyclerView>(R.id.categoryList)
                    (0 until recycler.childCount).map { recycler.getChildAt(it) }
                        .first { row -> AppHarness.texts(row).any { it.equals("Warzywniaki", true) } }.performClick()
                    next = shadowOf(activity).nextStartedActivity
                }
            }
            AppHarness.launch<Activity>(next).use { category ->
                category.onActivity { activity ->
                    val texts = AppHarness.texts(activity.window.decorView)
                    // The message lists every text found, so a failure shows what the screen held.
                    assertTrue(texts.toString(), texts.any { it.equals("greencorner", true) })
                    assertTrue(texts.toString(), texts.none { it.equals("freshmart", true) })
                }
            }
        }
    }
}

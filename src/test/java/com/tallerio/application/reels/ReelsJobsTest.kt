package com.tallerio.application.reels

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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

    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun reelsShowTheStoresLeaflets() {
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use {
            // The reels come from the leaflets the main screen loads.
            AppHarness.launch<Activity>(started { it.startActivity(ReelsActivity.createIntent(it, "fm")) }).use { scenario ->
                scenario.onActivity {
                    // Once a reel's page image loads its progress runs (on the settled clock) and the pager moves on to the
                    // next store, so the texts are read from every reel page the pager holds.
                    val pages = (it as FragmentActivity).supportFragmentManager.fragments.mapNotNull { f -> f.view }
                    val texts = pages.flatMap { v -> allTexts(v) }
                    assertTrue(texts.toString(), texts.any { t -> "Nabiał i pieczywo" in t })
                }
            }
        }
    }
}

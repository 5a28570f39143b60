package com.tallerio.application.tallerio

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment
import com.tallerio.application.view.reels.ReelsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * J3 (the all-leaflets tab is StartTest's): the reel bubbles over the tabs name the stores of the reels setting (fm, bb)
 * with new leaflets, a tap opens the reels; a store ticked in the stores list shows on the favourites tab.
 */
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

    @Test
    fun storeTickedInStoresListShowsOnFavouritesTab() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { it.findViewById<View>(R.id.stores_fragment).performClick() }
            AppHarness.settle()
            lateinit var store: String
            scenario.onActivity { activity ->
                val row = activity.findViewById<RecyclerView>(R.id.storesRecyclerView).getChildAt(0)
                store = AppHarness.texts(row).first()
                row.findViewById<CheckBox>(R.id.favouriteCheckbox).performClick()
                activity.findViewById<View>(R.id.leaflets_fragment).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { it.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select() }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val favourites = fragments(activity.supportFragmentManager).filterIsInstance<FavouriteLeafletListFragment>().single()
                val texts = AppHarness.texts(favourites.requireView())
                assertTrue(texts.toString(), store in texts)
            }
        }
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}

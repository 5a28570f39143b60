/*
 * Ticks the favourite box of the first store in the stores tab, then switches to the leaflets tab
 * and its second tab, and expects that store's name among the favourites fragment's texts. The
 * name is captured from the row before the tick, so the check does not depend on which store comes
 * first.
 */
package com.tallerio.application.tallerio

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.tabs.TabLayout
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The leaflets home (the all-leaflets tab is StartTest's, the reel bubbles ReelsJobsTest's): a store ticked in the stores list shows on the favourites tab.
 */
@RunWith(AndroidJUnit4::class)
class LeafletsHomeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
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
            // Tab index 1 is taken as the favourites tab, whose fragment is checked below.
            scenario.onActivity { it.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select() }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val favourites = fragments(activity.supportFragmentManager).filterIsInstance<FavouriteLeafletListFragment>().single()
                val texts = AppHarness.texts(favourites.requireView())
                assertTrue(texts.toString(), store in texts)
            }
        }
    }

    /**
     * Walks the fragments depth-first through each child manager, so the favourites fragment is
     * found even when nested.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}

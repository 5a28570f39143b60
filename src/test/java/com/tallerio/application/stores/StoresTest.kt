package com.tallerio.application.stores

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The stores tab lists the stub stores; the last store opens its leaflets, whose first button adds it to favourites. */
@RunWith(AndroidJUnit4::class)
class StoresTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on a device
    fun storeOpensItsLeafletsAndIsAddedToFavourites() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { it.findViewById<View>(R.id.stores_fragment).performClick() }
            AppHarness.settle()
            scenario.onActivity { activity ->
                // The four stores in rows of their own height, all on the screen, each name with a width.
                val list = activity.findViewById<RecyclerView>(R.id.storesRecyclerView)
                val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView }
                assertTrue(rows.all { it != null && it.bottom <= list.height && it.findViewById<View>(R.id.storeName).width > 0 })
            }
            lateinit var store: String
            scenario.onActivity { activity ->
                // The list's last store: every row is laid out at its own height, not the first one alone.
                val list = activity.findViewById<RecyclerView>(R.id.storesRecyclerView)
                val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
                store = AppHarness.texts(row).first()
                assertTrue(store, store.lowercase() in listOf("freshmart", "budgetbox", "greencorner", "cornerbakery"))
                row.performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val nav = (activity.supportFragmentManager.findFragmentById(R.id.V6) as NavHostFragment).navController
                assertEquals(R.id.store_fragment, nav.currentDestination?.id)
                val texts = AppHarness.texts(activity.window.decorView)
                assertTrue(texts.toString(), store in texts && "Add to favourites" in texts)
                activity.findViewById<View>(R.id.firstButton).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val texts = AppHarness.texts(activity.window.decorView)
                assertTrue(texts.toString(), "Remove from favourites" in texts)
            }
            // Back to the list, freshmart's page (a store with locations) shows its three header buttons with whole
            // words on each line (320 dp wide).
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val list = activity.findViewById<RecyclerView>(R.id.storesRecyclerView)
                (0 until list.childCount).map(list::getChildAt).first { AppHarness.texts(it).first() == "freshmart" }.performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val buttons = listOf(R.id.firstButton, R.id.secondButton, R.id.thirdButton).map { activity.findViewById<android.widget.TextView>(it) }
                assertTrue(buttons.all { it.isShown })
                for (button in buttons) {
                    assertTrue(button.text.toString(), (0 until button.lineCount - 1).all { button.text[button.layout.getLineEnd(it) - 1] == ' ' })
                }
            }
        }
    }
}

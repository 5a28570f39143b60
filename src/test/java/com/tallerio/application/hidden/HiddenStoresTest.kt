/*
 * Drives MainActivity under Robolectric on a 400dp by 1600dp screen. The test opens the Stores
 * tab, then opens the hidden stores screen from the menu, taps store checkboxes there, presses
 * back and hands the screen's result to MainActivity by hand. shown() then reads the store names
 * on the All leaflets tab and the whole list behind the Stores tab. hiddenNow tracks which stores
 * the taps should have hidden, so each checkbox is checked right after its tap.
 */
package com.tallerio.application.hidden

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.hidden.HiddenStoresFragment
import com.tallerio.application.view.menu.MenuBottomSheet
import com.tallerio.application.view.stores.StoresListAdapter
import com.tallerio.application.view.tallerio.TallerioListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Stores ticked in the hidden stores screen (opened from the menu, the Stores list opened before) leave All
 * leaflets and the Stores list once MainActivity has its result; unticked, they come back.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1600dp")
class HiddenStoresTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    /** The stores the test has ticked as hidden. */
    private val hiddenNow = mutableSetOf<String>()

    /**
     * Returns only the rows the RecyclerView has laid out as child views, not every adapter item.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.childCount).map { recycler.getChildAt(it) }

    /**
     * Walks depth first, putting each fragment before the fragments of its child manager, so
     * fragments nested in hosts are found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The store names the All leaflets tab and the Stores tab show. */
    private fun shown(scenario: ActivityScenario<MainActivity>): Pair<List<String>, List<String>> {
        lateinit var all: List<String>
        lateinit var stores: List<String>
        scenario.onActivity { activity ->
            activity.findViewById<View>(R.id.leaflets_fragment).performClick()
        }
        // Each tab switch settles outside onActivity, so the new fragment's view and list are
        // built before they are read.
        AppHarness.settle()
        scenario.onActivity { activity ->
            val list = fragments(activity.supportFragmentManager).first { it.javaClass == TallerioListFragment::class.java }
            // Names are lowercased so the assertions can compare them with the lowercase store
            // keys.
            all = AppHarness.texts(list.requireView().findViewById(R.id.tallerioListRecycler)).map { it.lowercase() }
            activity.findViewById<View>(R.id.stores_fragment).performClick()
        }
        AppHarness.settle()
        scenario.onActivity { activity ->
            // The list's rows (not only those laid out on the screen).
            val list = activity.findViewById<RecyclerView>(R.id.storesRecyclerView).adapter as StoresListAdapter
            // usableName is taken as it is, without lowercasing.
            stores = list.currentList.map { it.usableName }
        }
        return all to stores
    }

    /** Menu, hidden stores, a tap on each of [stores]' checkboxes, back: the screen's result goes to MainActivity. */
    private fun toggle(scenario: ActivityScenario<MainActivity>, vararg stores: String) {
        lateinit var next: Intent
        scenario.onActivity { activity ->
            activity.findViewById<View>(R.id.F6).performClick()
            AppHarness.settle(1000)
            // single() requires exactly one MenuBottomSheet after the wait, so a sheet left open
            // by an earlier toggle would fail here.
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MenuBottomSheet>().single()
            val label = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.R5)
            // findViewsWithText matches text the view contains, ignoring case, and first() keeps
            // only TextViews.
            var row: View = textView(sheet.requireView(), label)
            // The label itself may not take clicks, so this climbs to the nearest clickable
            // ancestor; with none, the cast fails at the top of the tree.
            while (!row.isClickable) row = row.parent as View
            // Clearing the queue first makes nextStartedActivity below return the intent this
            // click starts, not an older one.
            shadowOf(activity).clearNextStartedActivities()
            row.performClick()
            AppHarness.settle(1000)
            next = shadowOf(activity).nextStartedActivity
        }
        // launchActivityForResult keeps the screen's result so it can be read after back is
        // pressed.
        ActivityScenario.launchActivityForResult<Activity>(next).use { hidden ->
            AppHarness.settle()
            // Turned: the screen keeps one list.
            hidden.recreate()
            AppHarness.settle()
            hidden.onActivity { assertEquals(1, (it as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HiddenStoresFragment>().size) }
            // Finds the one laid-out row whose first text equals the store name, ignoring case;
            // single throws if no row or several rows match.
            fun box(activity: Activity, store: String) = rows(activity.findViewById(R.id.recyclerView))
                .single { AppHarness.texts(it).first().equals(store, true) }.findViewById<CheckBox>(R.id.hiddenCheckbox)
            for (store in stores) {
                hidden.onActivity { activity -> box(activity, store).performClick() }
                AppHarness.settle(1000)
                // Each tick shows what the tap saved, also once the Stores list refreshes the catalog on the change.
                if (!hiddenNow.remove(store)) hiddenNow += store
                // The store name is the assertion message, so a failure names the wrong box.
                hidden.onActivity { activity -> assertEquals(store, store in hiddenNow, box(activity, store).isChecked) }
            }
            hidden.onActivity { (it as FragmentActivity).onBackPressedDispatcher.onBackPressed() }
            assertEquals(Activity.RESULT_OK, hidden.result.resultCode)
            // Robolectric does not pass results between activities, so the result is delivered to
            // MainActivity through its shadow, matched by the intent that started the screen.
            scenario.onActivity { shadowOf(it).receiveResult(next, hidden.result.resultCode, hidden.result.resultData) }
        }
        AppHarness.settle()
    }

    private fun textView(root: View, text: String): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it is TextView }
    }

    @Test
    fun hiddenStoresLeaveBothListsAndComeBack() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { it.findViewById<View>(R.id.stores_fragment).performClick() }
            AppHarness.settle()
            // budgetbox and greencorner are tapped once each and end hidden; freshmart is tapped
            // twice and ends shown.
            toggle(scenario, "budgetbox", "greencorner", "freshmart", "freshmart")
            val (all, stores) = shown(scenario)
            assertTrue(all.toString(), "freshmart" in all && "budgetbox" !in all && "greencorner" !in all)
            assertTrue(stores.toString(), "freshmart" in stores && "budgetbox" !in stores && "greencorner" !in stores)

            // This pass unticks only budgetbox, so greencorner, still in hiddenNow, must stay
            // hidden.
            toggle(scenario, "budgetbox")
            val (allAgain, storesAgain) = shown(scenario)
            assertTrue(allAgain.toString(), "budgetbox" in allAgain && "greencorner" !in allAgain)
            assertTrue(storesAgain.toString(), "budgetbox" in storesAgain && "greencorner" !in storesAgain)
        }
    }
}

/*
 * Robolectric tests for the main menu bottom sheet and the screens it opens: the about dialog,
 * share and feedback choosers, the calendar in list and month views, preferences, and the account
 * screen. Most tests get their screen's intent from AppHarness.startedFromMenu, which returns null
 * when a row starts nothing. Rows are found by exact text with find, and tap climbs from the text
 * to its nearest clickable ancestor. Tests share the harness server, started once per class. One
 * test stops it and restarts it in a finally block, and Firebase Auth is signed out after each
 * test.
 */
package com.tallerio.application.menu

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.tallerio.application.AppHarness
import com.tallerio.application.MainActivity
import com.tallerio.application.R
import com.tallerio.application.view.account.AccountDetailsActivity
import com.tallerio.application.view.account.AccountDetailsFragment
import com.tallerio.application.view.calendar.CalendarActivity
import com.tallerio.application.view.menu.MenuBottomSheet
import com.tallerio.application.view.preferences.PreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Main menu sheet, calendar, preferences, account: opened from the menu of MainActivity. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1600dp")
class MenuJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Resources are resolved from the application context, so the helper works without an
     * activity.
     */
    private fun string(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. A partial
     * match does not count, and the result is null when nothing matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row showing [text]: the nearest clickable view holding it. */
    private fun tap(root: View, text: String) {
        // The error lists every text under the root, so the failure shows what was there.
        var view: View = find(root, text) ?: error("no '$text' in ${AppHarness.texts(root)}")
        // If no ancestor is clickable, the climb reaches the window root, whose parent is not a
        // View, and the cast throws.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        // Every tap is followed by a settle, so callers can inspect the result at once.
        AppHarness.settle(1000)
    }

    @Test
    fun menuSheetShowsItemsAndAboutDialogOpensLicences() {
        AppHarness.launch<MainActivity>(AppHarness.mainIntent()).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.F6).performClick()
                AppHarness.settle(1000)
                // The F6 tap must leave exactly one MenuBottomSheet attached.
                val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MenuBottomSheet>().single()
                val texts = AppHarness.texts(sheet.requireView())
                // The sheet must show all four string resources.
                assertTrue(texts.toString(), texts.containsAll(listOf(R.string.N5, R.string.U5, R.string.B5, R.string.t5).map(::string)))
                tap(sheet.requireView(), string(R.string.t5))
                val about = ShadowDialog.getLatestDialog()
                val aboutRoot = about.window!!.decorView
                assertTrue(AppHarness.texts(aboutRoot).contains("${string(R.string.I)} 7.0.3"))
                shadowOf(activity).clearNextStartedActivities()
                // This is the view id U5 inside the dialog; view ids and string resources are
                // separate namespaces.
                aboutRoot.findViewById<View>(R.id.U5).performClick()
                assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun shareAndFeedbackItemsStartChoosersRateWithoutStoreStartsNothing() {
        // The started intent wraps the real one under EXTRA_INTENT, as Intent.createChooser does,
        // so the inner intent is checked.
        val share = AppHarness.startedFromMenu(R.string.B5)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(string(R.string.dd)))
        val feedback = AppHarness.startedFromMenu(R.string.A5)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        // Exactly one recipient is allowed; single() fails on none or several.
        assertEquals(string(R.string.r2), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // null means this row started no activity; a toast is shown instead.
        assertNull(AppHarness.startedFromMenu(R.string.y5))
        assertEquals(string(R.string.x3), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun calendarFromMenuListsShoppingDays() {
        val intent = AppHarness.startedFromMenu(R.string.N5)!!
        assertEquals(CalendarActivity::class.java.name, intent.component!!.className)
        AppHarness.launch<AppCompatActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val texts = AppHarness.texts(activity.window.decorView)
                // The list view must include a day whose text contains the holiday name from the
                // stub data.
                assertTrue(texts.toString(), texts.any { it.contains("Christmas Eve") })
            }
        }
    }

    /** The month view marks the stub's days; tapping 24.12 shows that day's own text. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
    fun calendarMonthViewShowsAShoppingDaysText() {
        AppHarness.launch<AppCompatActivity>(AppHarness.startedFromMenu(R.string.N5)!!).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
                    .selectedItemId = R.id.menu_calendar_trade_days
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val christmasEve = java.util.Calendar.getInstance().apply { clear(); set(2026, java.util.Calendar.DECEMBER, 24) }.time
                // Every grid is searched for that date, and the grid is returned with the
                // position. firstNotNullOf throws if no grid has it.
                val (grid, day) = grids(activity).firstNotNullOf { g -> (0 until g.adapter.count).firstOrNull { g.adapter.getItem(it) == christmasEve }?.let { g to it } }
                assertEquals(42, grid.childCount) // the month pager is high enough for its six weeks
                // Returns the day label's alpha for a cell index.
                val alpha = { i: Int -> grid.getChildAt(i).findViewById<View>(R.id.calendar_day_label).alpha }
                // Cell 0 is the first cell of the six-week grid, a day of the previous month.
                assertTrue(alpha(day) == 1f && alpha(0) < 1f) // December's own day stands out, 30 November is faded
                val (previous, title, next) = listOf(R.id.y0, R.id.L, R.id.Y).map { activity.findViewById<View>(it) }
                // The three views must sit left to right without overlap, and the title must have
                // a width. Example: 0-48, 48-300 and 300-348 pass.
                assertTrue(previous.right <= title.left && title.right <= next.left && title.width > 0)
                assertTrue(AppHarness.texts(activity.findViewById(R.id.E)).containsAll(listOf("Mon", "Sun")))
                // The click goes through the grid's own item click, with the adapter's id for that
                // cell.
                grid.performItemClick(grid, day, grid.adapter.getItemId(day))
                AppHarness.settle(500)
                val texts = AppHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView)
                assertTrue(texts.toString(), "Stores open until 14:00" in texts)
            }
        }
    }

    /** The calendar with the server down: the month view has no days' data, and a tapped day opens as a plain open day. */
    @Test
    fun calendarDayOpensWithoutTheData() {
        // The intent is taken while the server is still running.
        val intent = AppHarness.startedFromMenu(R.string.N5)!!
        AppHarness.stopServer()
        // The finally block restarts the server so later tests have it.
        try {
            AppHarness.launch<AppCompatActivity>(intent).use { scenario ->
                scenario.onActivity { activity ->
                    activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
                        .selectedItemId = R.id.menu_calendar_trade_days
                }
                AppHarness.settle()
                scenario.onActivity { activity ->
                    val grid = grids(activity).first()
                    // Position 10 is an arbitrary cell; with no data, any day opens as a plain
                    // open day.
                    grid.performItemClick(grid, 10, grid.adapter.getItemId(10))
                    AppHarness.settle(500)
                    val texts = AppHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView)
                    assertTrue(texts.toString(), "Stores are open on this day." in texts)
                }
            }
        } finally {
            AppHarness.startServer()
        }
    }

    /** The month grids in [activity]'s window. */
    private fun grids(activity: Activity) = generateSequence(listOf<View>(activity.window.decorView)) { views ->
        views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
    }.flatten().filterIsInstance<android.widget.GridView>()

    @Test
    fun preferencesFromMenuStoreASwitch() {
        val intent = AppHarness.startedFromMenu(R.string.c6)!!
        assertEquals(PreferencesActivity::class.java.name, intent.component!!.className)
        AppHarness.launch<AppCompatActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                tap(activity.window.decorView, string(R.string.pref_fullscreen_title))
                // The default true means the assertion passes only when false was stored under key
                // i7.
                assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(string(R.string.i7), true))
            }
        }
    }

    /**
     * The menu's account row shows only where Google Play services are present (LoginAvailability), which Robolectric
     * lacks: the screen is opened with the intent AccountDetailsActivity.start builds, for a signed-in user.
     */
    @Test
    fun accountDetailsShowUserAndDeleteAccount() {
        // A signed-in user is set so the account screen has an email to show.
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u1", "anna@example.com", "Anna", "password"))
        val intent = Intent(ApplicationProvider.getApplicationContext(), AccountDetailsActivity::class.java)
        AppHarness.launch<FragmentActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.supportFragmentManager.fragments.filterIsInstance<AccountDetailsFragment>().single().requireView()
                assertTrue(AppHarness.texts(root).contains("anna@example.com"))
                // The delete button opens a confirmation dialog; the account is removed only after
                // its positive button.
                root.findViewById<View>(R.id.delete_account_button).performClick()
                AppHarness.settle(500)
                ShadowDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                // The long settle lets the deletion and sign-out finish before the checks.
                AppHarness.settle(2000)
                assertNull(FirebaseAuth.getInstance().currentUser)
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun accountLogoutAfterWarningEndsSession() {
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("u1", "anna@example.com", "Anna", "password"))
        val intent = Intent(ApplicationProvider.getApplicationContext(), AccountDetailsActivity::class.java)
        AppHarness.launch<FragmentActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.supportFragmentManager.fragments.filterIsInstance<AccountDetailsFragment>().single().requireView()
                // The action button first shows a warning dialog; the session ends only when it is
                // confirmed.
                root.findViewById<View>(R.id.action_button).performClick()
                AppHarness.settle(500)
                (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                AppHarness.settle(2000)
                // No current user and a finishing activity show that sign-out completed.
                assertNull(FirebaseAuth.getInstance().currentUser)
                assertTrue(activity.isFinishing)
            }
        }
    }
}

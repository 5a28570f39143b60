/*
 * Drives the shopping-list screens in Robolectric against the stub server that the companion
 * starts once for the class. Each test reaches its screen the way a user would: MainActivity's
 * button yields the dashboard intent, the dashboard creates a list, and a tapped row yields the
 * next intent, which is then launched in its own scenario. UI actions run inside onActivity
 * blocks, and AppHarness.settle runs between them so that assertions see the results of the
 * previous step's pending work. The sharing and import tests also read the Realtime Database and
 * the app's local database to check what the screens stored.
 */
package com.tallerio.application.shoppinglist

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The shopping list screens, opened from MainActivity, against the stub back end. */
@RunWith(AndroidJUnit4::class)
class ShoppingListJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    /**
     * Texts are read from the activity's decor view, so a string can be looked for anywhere in its
     * window without knowing which view holds it.
     */
    private fun texts(activity: Activity) = AppHarness.texts(activity.window.decorView)

    /** Creates the list "Party" on the dashboard and taps it: the intent of the list's screen. */
    private fun createdListIntent(): android.content.Intent {
        // The block runs on MainActivity and clicks its fab; startedFromMain returns the intent
        // that click started, with the dashboard class passed as the expected target.
        val intent = AppHarness.startedFromMain(AppHarness.mainIntent(), ShoppingListDashboardActivity::class.java) {
            it.findViewById<View>(R.id.fab).performClick()
        }
        // use closes the dashboard's scenario when the block ends, after the list's intent has
        // been captured; the block's last expression, next!!, becomes the function's result.
        return AppHarness.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.fab_shopping_list).performClick()
                // The name is set after the fab click and before confirm, so the confirm click
                // creates the list under this name.
                activity.findViewById<EditText>(R.id.item_name).setText("Party")
                activity.findViewById<View>(R.id.confirm_button).performClick()
            }
            // Lets the creation finish before the list is read; without it the new row may not be
            // in the RecyclerView yet.
            AppHarness.settle()
            var next: android.content.Intent? = null
            scenario.onActivity { activity ->
                assertTrue(texts(activity).toString(), "Party" in texts(activity))
                val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.shopping_list)
                // Position 0 is taken as the new list; findViewHolderForAdapterPosition returns
                // null for a row that is not laid out, and !! then fails the test.
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemContainer).performClick()
                // Settling inside onActivity runs the click's pending work before
                // nextStartedActivity is read, so a delayed start is still captured.
                AppHarness.settle(500)
                next = shadowOf(activity).nextStartedActivity
            }
            // Fails with a NullPointerException if the tap started no activity.
            next!!
        }
    }

    @Test
    fun dashboardCreatesAListAndOpensIt() {
        // Only the component's class is checked: the tap opened the list screen, whatever extras
        // the intent carries.
        assertEquals(ShoppingListActivity::class.java.name, createdListIntent().component!!.className)
    }

    @Test
    fun listTicksAnItemIntoDone() {
        // A fresh list is created for this test, so its pages start without the item.
        val listIntent = createdListIntent()
        AppHarness.launch<Activity>(listIntent).use { scenario ->
            scenario.onActivity { activity ->
                val toDo = page(activity, 0)
                // The list (and its end button) ends above the floating button, which covers none of it.
                assertTrue(toDo.findViewById<View>(R.id.j3).height > 0 && toDo.findViewById<View>(R.id.Pa).bottom <= toDo.findViewById<View>(R.id.j3).top)
                // j3 is clicked, the name goes into the EditText h5 inside Ka, and F is clicked;
                // the test then expects the item on the first page alone.
                toDo.findViewById<View>(R.id.j3).performClick()
                toDo.findViewById<View>(R.id.Ka).findViewById<EditText>(R.id.h5).setText("Milk")
                toDo.findViewById<View>(R.id.F).performClick()
            }
            // Settling lets the add reach both pages before they are read.
            AppHarness.settle()
            scenario.onActivity { activity ->
                assertTrue("Milk" in AppHarness.texts(page(activity, 0)) && "Milk" !in AppHarness.texts(page(activity, 1)))
                // The row is found by its text among the laid-out children, since the item's
                // adapter position is not known; first throws NoSuchElementException if no row
                // shows it.
                val rows = page(activity, 0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.Pa)
                (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Milk" in AppHarness.texts(it) }
                    .findViewById<View>(R.id.O2).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val pages = listOf(AppHarness.texts(page(activity, 0)), AppHarness.texts(page(activity, 1)))
                // The message prints both pages' texts, so a failure shows where the item ended
                // up.
                assertTrue(pages.toString(), "Milk" in pages[1])
            }
        }
    }

    /** The view of the pager's page [index]: 0 to do, 1 done. */
    private fun page(activity: Activity, index: Int): View {
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        // instantiateItem returns the fragment the adapter holds for index; requireView throws if
        // that fragment has no view yet.
        return (pager.adapter!!.instantiateItem(pager, index) as androidx.fragment.app.Fragment).requireView()
    }

    /**
     * A signed-in user shares a list from its row menu on the dashboard (opened by MainActivity's button):
     * the share screen sends the list's link, and the list's remote id is stored under the user in the Realtime Database.
     */
    @Test
    fun sharingAListFromItsRowMenuSendsItsLinkAndStoresItUnderTheUser() {
        // A signed-in user with uid u1 is set first, so the share path has a user to store the
        // list under; finally signs out so later tests start signed out.
        com.google.firebase.auth.FirebaseAuth.getInstance().updateCurrentUser(com.google.firebase.auth.FirebaseUser("u1", "olek@example.com", "Olek", "password"))
        try {
            var dashboard: android.content.Intent? = null
            // MainActivity's fab is clicked only to capture the dashboard intent; the main
            // scenario is closed before the dashboard launches.
            AppHarness.launch<Activity>(AppHarness.mainIntent()).use { main ->
                main.onActivity { it.findViewById<View>(R.id.fab).performClick(); dashboard = shadowOf(it).nextStartedActivity }
            }
            // Launched as a FragmentActivity because the share sheet is later looked up in its
            // supportFragmentManager.
            AppHarness.launch<androidx.fragment.app.FragmentActivity>(dashboard!!).use { scenario ->
                scenario.onActivity { activity ->
                    activity.findViewById<View>(R.id.fab_shopping_list).performClick()
                    activity.findViewById<EditText>(R.id.item_name).setText("Olek's picnic")
                    activity.findViewById<View>(R.id.confirm_button).performClick()
                }
                AppHarness.settle()
                scenario.onActivity { activity ->
                    val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.shopping_list)
                    val menu = rowOf(rows, "Olek's picnic").findViewById<android.widget.ImageView>(R.id.itemMenu)
                    // The menu icon must be laid out, drawn and described for accessibility, not
                    // only present, before it is clicked.
                    assertTrue(menu.width > 0 && menu.height > 0 && menu.drawable != null && menu.contentDescription != null)
                    menu.performClick()
                    // Idling the main looper lets the popup menu show, so that the application's
                    // latest popup window is set.
                    org.robolectric.shadows.ShadowLooper.idleMainLooper()
                    // The popup's ListView lies somewhere below its content root; listView
                    // searches depth-first, and !! fails if none is found.
                    val items = listView(shadowOf(activity.application).latestPopupWindow.contentView)!!
                    // The share row is matched by comparing each item's text with the share
                    // string, so the test does not depend on the row's position in the menu.
                    val share = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == activity.getString(R.string.shopping_list_dashboard_share) }
                    // performItemClick takes the row's view, position and id, the same arguments a
                    // real tap passes to the item click listener.
                    items.performItemClick(items.getChildAt(share), share, items.adapter.getItemId(share))
                }
                AppHarness.settle()
                scenario.onActivity { activity ->
                    val sheet = activity.supportFragmentManager.fragments.filterIsInstance<com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment>().single()
                    sheet.requireView().findViewById<View>(R.id.share_button).performClick()
                }
                AppHarness.settle()
                scenario.onActivity { activity ->
                    val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
                    val link = android.net.Uri.parse(sent.getStringExtra(android.content.Intent.EXTRA_TEXT)) // a dynamic link carries it in "link"
                    // If the text has a link parameter, listId is read from that inner link,
                    // otherwise from the text itself; for example, an inner link with listId=7
                    // gives 7.
                    val listId = (link.getQueryParameter("link")?.let(android.net.Uri::parse) ?: link).getQueryParameter("listId")!!
                    var stored: Any? = null
                    // The assertion right after this call relies on the listener having already
                    // run; if it has not, stored is still null and the assertion fails.
                    com.google.firebase.database.FirebaseDatabase.getInstance().getReference("u1").child("shopping_lists").child(listId)
                        .addListenerForSingleValueEvent(object : com.google.firebase.database.ValueEventListener {
                            override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { stored = snapshot.value }
                            // A cancelled read leaves stored null, which the assertion then
                            // reports.
                            override fun onCancelled(error: com.google.firebase.database.DatabaseError) = Unit
                        })
                    assertEquals(listId, stored)
                }
            }
        } finally {
            // Runs even when an assertion fails, so the signed-in user does not carry into other
            // tests in the same process.
            com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
        }
    }

    /** The row of [list] showing [text], scrolled to and laid out. */
    private fun rowOf(list: androidx.recyclerview.widget.RecyclerView, text: String): View = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
        list.scrollToPosition(position)
        // Measuring and laying out after scrollToPosition makes the RecyclerView bind the row at
        // that position, so its view holder can be found; the list's own size is reused with
        // EXACTLY specs.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        // A bound row showing other text gives null, so firstNotNullOf moves on to the next
        // position; if no position matches, it throws NoSuchElementException.
        list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { text in AppHarness.texts(it) }
    }

    /**
     * Depth-first search: the view itself if it is a ListView, otherwise the first match among a
     * group's children in order, or null for a view that is neither.
     */
    private fun listView(view: View): android.widget.ListView? = view as? android.widget.ListView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listView(g.getChildAt(it)) } }

    /**
     * The link of a list another user shared (one the back end holds) asks whether to import it; the import stores
     * the list locally and the screen ends with RESULT_OK.
     */
    @Test
    fun importAddsASharedListLocally() {
        // The stub back end is expected to hold a list with this remote id named Grill, which the
        // last assertion reads back.
        val remoteId = "shared-grill"
        val link = AppHarness.mainIntent("https://tallerio.example/share?listId=$remoteId")
        // MainActivity gets the share link; the block answers the import question, and
        // startedFromMain returns the import screen's intent.
        val intent = AppHarness.startedFromMain(link, ShoppingListImportActivity::class.java) {
            // Polls up to 20 times, settling 500 ms between tries, for the AlertDialog; it clicks
            // the positive button and returns at once, or ends without confirming if no dialog
            // shows in that time.
            for (wait in 1..20) {
                (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.let { dialog ->
                    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
                    return@startedFromMain
                }
                AppHarness.settle(500)
            }
        }
        // launchActivityForResult is used because the test reads the screen's result code;
        // settle(4000) gives the import time to store the list and finish.
        androidx.test.core.app.ActivityScenario.launchActivityForResult<Activity>(intent).use { scenario ->
            AppHarness.settle(4000)
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val dao = com.tallerio.application.database.LeafletDatabase.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).shoppingListDao
            // The DAO is queried through a single-thread executor and get waits for its answer; a
            // missing list gives null, which fails the comparison.
            val stored = java.util.concurrent.Executors.newSingleThreadExecutor().submit<String> { dao.getByRemoteId(remoteId)?.name }
            assertEquals("Grill", stored.get())
        }
    }
}

package com.tallerio.application.shoppinglist

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardStartLocation
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J17, J18, J19: the shopping list screens, opened with the intents the app builds, against the stub back end. */
@RunWith(AndroidJUnit4::class)
class ShoppingListJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()

        /** The intent an app call started from an activity. */
        fun started(call: (Activity) -> Unit): android.content.Intent {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            call(host)
            return shadowOf(host).nextStartedActivity
        }
    }

    private fun texts(activity: Activity) = AppHarness.texts(activity.window.decorView)

    /** Creates the list "Party" on the dashboard and taps it: the intent of the list's screen. */
    private fun createdListIntent(): android.content.Intent {
        val intent = started { ShoppingListDashboardActivity.start(it, ShoppingListDashboardStartLocation.MENU) }
        return AppHarness.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.fab_shopping_list).performClick()
                activity.findViewById<EditText>(R.id.item_name).setText("Party")
                activity.findViewById<View>(R.id.confirm_button).performClick()
            }
            AppHarness.settle()
            var next: android.content.Intent? = null
            scenario.onActivity { activity ->
                assertTrue(texts(activity).toString(), "Party" in texts(activity))
                val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.shopping_list)
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemContainer).performClick()
                AppHarness.settle(500)
                next = shadowOf(activity).nextStartedActivity
            }
            next!!
        }
    }

    @Test
    fun dashboardCreatesAListAndOpensIt() {
        assertEquals(ShoppingListActivity::class.java.name, createdListIntent().component!!.className)
    }

    @Test
    fun listTicksAnItemIntoDone() {
        val listIntent = createdListIntent()
        AppHarness.launch<Activity>(listIntent).use { scenario ->
            scenario.onActivity { activity ->
                val toDo = page(activity, 0)
                toDo.findViewById<View>(R.id.j3).performClick()
                toDo.findViewById<View>(R.id.Ka).findViewById<EditText>(R.id.h5).setText("Milk")
                toDo.findViewById<View>(R.id.F).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                assertTrue("Milk" in AppHarness.texts(page(activity, 0)) && "Milk" !in AppHarness.texts(page(activity, 1)))
                val rows = page(activity, 0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.Pa)
                (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Milk" in AppHarness.texts(it) }
                    .findViewById<View>(R.id.O2).performClick()
            }
            AppHarness.settle()
            scenario.onActivity { activity ->
                val pages = listOf(AppHarness.texts(page(activity, 0)), AppHarness.texts(page(activity, 1)))
                assertTrue(pages.toString(), "Milk" in pages[1])
            }
        }
    }

    /** The view of the pager's page [index]: 0 to do, 1 done. */
    private fun page(activity: Activity, index: Int): View {
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        return (pager.adapter!!.instantiateItem(pager, index) as androidx.fragment.app.Fragment).requireView()
    }

    /** J19: a list stored remotely (a shared list) is imported into the local lists and the screen ends with RESULT_OK. */
    @Test
    fun importAddsASharedListLocally() {
        val shared = com.tallerio.application.firestore.shoppinglist.ShoppingList().apply { name = "Grill"; publishDate = com.google.firebase.Timestamp.now(); items = emptyList() }
        var remoteId: String? = null
        com.cyvodex.ad.ShoppingListRemoteRepository().createRemoteList(shared).subscribe { list -> remoteId = list.id }
        AppHarness.settle(500)
        val intent = started { ShoppingListImportActivity.start(it, remoteId!!, null, 1) }
        androidx.test.core.app.ActivityScenario.launchActivityForResult<Activity>(intent).use { scenario ->
            AppHarness.settle(4000)
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val dao = com.tallerio.application.database.LeafletDatabase.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).shoppingListDao
            val stored = java.util.concurrent.Executors.newSingleThreadExecutor().submit<String> { dao.getByRemoteId(remoteId)?.name }
            assertEquals("Grill", stored.get())
        }
    }
}

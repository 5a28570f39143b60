/*
 * Opens recipes through links given to MainActivity. AppHarness.startedFromMain returns the
 * RecipeHostActivity intent that MainActivity starts, and each test then launches that intent on
 * its own. The tests check the navigation destination, the shown texts, the difficulty label, back
 * navigation and the add-to-shopping-list flow. The last test follows the shopping-list import
 * through launchActivityForResult, hands the result back with receiveResult, and finally reads the
 * imported items from LeafletDatabase on a background thread.
 */
package com.tallerio.application.recipe

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.database.LeafletDatabase
import com.tallerio.application.view.recipe.host.RecipeHostActivity
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A recipe from stubs/data/recipes (its ingredients and a step), opened from its link into MainActivity; back on a recipe opened from the list returns to the list.
 */
@RunWith(AndroidJUnit4::class)
class RecipeJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun aGivenRecipeOpensItsSteps() {
        run {
            // Only the started RecipeHostActivity intent is kept; the recipe screen is then
            // launched on its own from it.
            val recipe = AppHarness.startedFromMain(AppHarness.mainIntent("https://tallerio.example/recipes/r1"), RecipeHostActivity::class.java)
            AppHarness.launch<Activity>(recipe).use { scenario ->
                scenario.onActivity {
                    val host = (it as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    // A link naming one recipe lands straight on its details, not on the list.
                    assertEquals(R.id.recipe_details, host.navController.currentDestination!!.id)
                    val texts = AppHarness.texts(it.window.decorView)
                    assertTrue(texts.toString(), "Owsianka z jabłkami" in texts && texts.containsAll(listOf("płatki owsiane", "jabłka")))
                    it.findViewById<ViewPager2>(R.id.vp_content).currentItem = 1 // the first step, as a swipe shows it
                }
                // Lets the pager settle on the step page before its text is read.
                AppHarness.settle()
                scenario.onActivity {
                    val texts = AppHarness.texts(it.window.decorView)
                    assertTrue(texts.toString(), "Zagotuj mleko i wsyp płatki." in texts)
                }
            }
        }
    }

    @Test
    fun aMediumRecipeReadsMedium() {
        run {
            val recipe = AppHarness.startedFromMain(AppHarness.mainIntent("https://tallerio.example/recipes/r2"), RecipeHostActivity::class.java)
            AppHarness.launch<Activity>(recipe).use { scenario ->
                scenario.onActivity {
                    val texts = AppHarness.texts(it.window.decorView)
                    // The label is compared with the difficulty_medium resource, so the check
                    // follows whatever text that resource holds.
                    assertTrue(texts.toString(), it.getString(R.string.difficulty_medium) in texts)
                }
            }
        }
    }

    @Test
    fun listShowsTheStubRecipesAndBackReturnsToIt() {
        run {
            val recipe = AppHarness.startedFromMain(AppHarness.mainIntent("https://tallerio.example/recipes"), RecipeHostActivity::class.java)
            AppHarness.launch<Activity>(recipe).use { scenario ->
                scenario.onActivity {
                    val texts = AppHarness.texts(it.window.decorView)
                    assertTrue(texts.toString(), "Owsianka z jabłkami" in texts)
                    val list = it.findViewById<RecyclerView>(R.id.recycler_view) // the list's last row opens its recipe
                    // Rows may carry no click listener of their own, so the first view inside one
                    // that has a listener is clicked.
                    clickable(list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView)!!.performClick()
                }
                AppHarness.settle()
                scenario.onActivity {
                    val nav = ((it as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                    assertEquals(R.id.recipe_details, nav.currentDestination!!.id)
                    // Back pops the details off the navigation stack; the activity stays open
                    // because the list is still below.
                    it.onBackPressedDispatcher.onBackPressed()
                    assertEquals(R.id.recipe_list, nav.currentDestination!!.id)
                    assertFalse(it.isFinishing)
                }
            }
        }
    }

    /**
     * Depth-first: the view itself wins if it has click listeners, otherwise the first child
     * subtree holding one, otherwise null.
     */
    private fun clickable(view: View): View? = when {
        view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
        else -> null
    }

    /**
     * "Add to shopping list" imports the recipe's shared list (held by the Firestore stand-in) through the
     * import screen; the button then says the ingredients were added, and a second tap opens that same list.
     */
    @Test
    fun ingredientsAddedTwiceGoToTheSameImportedList() {
        run {
            val recipe = AppHarness.startedFromMain(AppHarness.mainIntent("https://tallerio.example/recipes/r1"), RecipeHostActivity::class.java)
            AppHarness.launch<Activity>(recipe).use { scenario ->
                var import: android.content.Intent? = null
                scenario.onActivity {
                    val button = it.findViewById<android.widget.Button>(R.id.shopping_list_button)
                    assertEquals(it.getString(R.string.add_to_shopping_list), button.text.toString())
                    // The first tap starts the import screen for a result rather than changing a
                    // list directly.
                    button.performClick()
                }
                AppHarness.settle()
                // The import intent is kept and the started queue cleared, so the later
                // nextStartedActivity read returns the shopping list intent, not this one.
                scenario.onActivity { import = shadowOf(it).nextStartedActivityForResult.intent; shadowOf(it).clearNextStartedActivities() }
                // The import screen runs in its own scenario, and its result is read after a 4000
                // ms wait, before that scenario closes.
                val result = androidx.test.core.app.ActivityScenario.launchActivityForResult<Activity>(import!!).use { importer ->
                    AppHarness.settle(4000)
                    importer.result
                }
                assertEquals(Activity.RESULT_OK, result.resultCode)
                // Hands the importer's result to the recipe screen as if the import had returned
                // to it.
                scenario.onActivity { shadowOf(it).receiveResult(import, result.resultCode, result.resultData) }
                AppHarness.settle()
                var imported = -1L
                scenario.onActivity {
                    // The id of the list the import created; -1 stays when the extra is missing.
                    imported = shadowOf(it).nextStartedActivity.getLongExtra("ARG_SHOPPING_LIST_ID", -1)
                    val button = it.findViewById<android.widget.Button>(R.id.shopping_list_button)
                    assertEquals(it.getString(R.string.added_to_shopping_list), button.text.toString())
                    // The second tap, with the button now saying the ingredients were added, must
                    // open a list rather than import again.
                    button.performClick()
                }
                AppHarness.settle()
                scenario.onActivity {
                    val opened = shadowOf(it).nextStartedActivity
                    assertEquals(ShoppingListActivity::class.java.name, opened.component!!.className)
                    // The default here is -2, not -1, so a missing extra in both intents cannot
                    // make the ids equal.
                    assertEquals(imported, opened.getLongExtra("ARG_SHOPPING_LIST_ID", -2))
                }
                val dao = LeafletDatabase.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).leafletSelectionDao
                // The DAO is queried on a single-thread executor, and get() waits for the names.
                val names = java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<String?>> { dao.getItemsOfList(imported).map { it.name } }
                // Compared as sets, so item order and repeats do not matter.
                assertEquals(setOf("płatki owsiane", "mleko", "jabłka"), names.get().toSet())
            }
        }
    }
}

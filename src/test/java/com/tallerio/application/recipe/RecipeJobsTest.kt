package com.tallerio.application.recipe

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.tallerio.application.AppHarness
import com.tallerio.application.R
import com.tallerio.application.shoppinglist.ShoppingListJobsTest.Companion.started
import com.tallerio.application.view.recipe.host.RecipeHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** J15: a recipe from stubs/data/recipes, opened as the deep links open it, after the main screen. */
@RunWith(AndroidJUnit4::class)
class RecipeJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun aGivenRecipeOpensItsSteps() {
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use {
            AppHarness.launch<Activity>(started { RecipeHostActivity.start(it, "r1") }).use { scenario ->
                scenario.onActivity {
                    val host = (it as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    assertEquals(R.id.recipe_details, host.navController.currentDestination!!.id)
                    val texts = AppHarness.texts(it.window.decorView)
                    assertTrue(texts.toString(), "Owsianka z jabłkami" in texts)
                }
            }
        }
    }

    @Test
    fun listShowsTheStubRecipes() {
        AppHarness.launch<Activity>(AppHarness.mainIntent()).use {
            AppHarness.launch<Activity>(started { RecipeHostActivity.start(it) }).use { scenario ->
                scenario.onActivity {
                    val texts = AppHarness.texts(it.window.decorView)
                    assertTrue(texts.toString(), "Owsianka z jabłkami" in texts)
                }
            }
        }
    }
}

/*
 * Hosts the recipe screens: start() records an analytics event and launches the activity with an
 * optional recipe id extra, and onCreate inflates the layout, runs the shared activity setup, then
 * builds the navigation graph from the launch intent's extras.
 */
package com.tallerio.application.view.recipe.host

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.setupActivity
import com.cyvodex.ad.ActivityRecipeHostBinding
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.RecipesViewModel

@AndroidEntryPoint
class RecipeHostActivity: RecipeHostActivityBase() {

    companion object {
        const val RECIPE_ID_EXTRA = "recipeId"

        /**
         * A null recipeId adds no extra, so the start destination receives no "recipeId" argument.
         */
        fun start(context: Context, recipeId: String? = null) {
            AppAnalytics.trackRecipesViewOpened()
            val starter = Intent(context, RecipeHostActivity::class.java)
            recipeId?.let { id ->
                starter.putExtra(RECIPE_ID_EXTRA, id)
            }
            context.startActivity(starter)
        }
    }

    private lateinit var binding: ActivityRecipeHostBinding

    private val viewModel: RecipesViewModel by viewModels()

    private lateinit var navController: NavController

    private fun setupNavGraph() {
        // The cast throws if the layout has no NavHostFragment with this id, so setContentView
        // must run before this method.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = navHostFragment.navController
        val navInflater = navHostFragment.navController.navInflater
        // The whole extras bundle, including RECIPE_ID_EXTRA, becomes the start destination's
        // arguments, and is null when no extras were set.
        val startDestinationArgs = intent.extras
        val graph = navInflater.inflate(R.navigation.recipe_nav_graph)

        navHostFragment.navController.setGraph(graph, startDestinationArgs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecipeHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setupActivity()
        setupNavGraph()
        // Touch the lazy view model so it is created together with the activity
        viewModel
    }

}

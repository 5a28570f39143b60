/*
 * Hosts a nested list of recipes inside a single row of the outer recipe list. The outer adapter
 * creates the holder through create, which wires the inner RecipeAdapter, adds spacing and
 * attaches the nested RecyclerView to the shared ScrollStateHolder, all once per holder. Each bind
 * calls submitRecipes, and the inner ListAdapter diffs the new list. When the diff is committed,
 * the saved scroll state is restored under scrollKey. The outer adapter must call
 * releaseScrollState when the holder is recycled, to match the attach made in init.
 */
package com.tallerio.application.view.recipe.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.LeafletRecipesBinding
import com.cyvodex.ad.ScrollStateHolder
import com.cyvodex.ad.SpacingItemDecoration
import com.cyvodex.ad.toPx

class LeafletRecipesViewHolder(
    private val binding: LeafletRecipesBinding,
    private val scrollStateHolder: ScrollStateHolder,
    onRecipeClicked: (Recipe) -> Unit,
) : RecyclerView.ViewHolder(binding.root), ScrollStateHolder.Callback {
    /**
     * One inner adapter per holder, reused across binds so that later lists are diffed against
     * earlier ones. Each inner row gets the same click callback.
     */
    private val adapter = RecipeAdapter(onRecipeClicked)

    init {
        binding.recyclerView.adapter = adapter
        // Runs once per holder; adding the decoration on every bind would stack a new spacing each
        // time. The 8 is converted through toPx.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(8.toPx()))
        // This holder is passed as the callback, so ScrollStateHolder can read scrollKey to know
        // which saved state belongs to this RecyclerView.
        scrollStateHolder.attach(binding.recyclerView, this)
    }

    fun submitRecipes(recipes: List<Recipe>) {
        // Scroll state is restored once the new list has been committed
        adapter.submitList(recipes) { restoreScrollState() }
    }

    fun releaseScrollState() = scrollStateHolder.release(binding.recyclerView, this)

    /**
     * Every instance returns the same constant, so all leaflet rows present one key to
     * ScrollStateHolder.
     */
    override val scrollKey: String
        get() = SCROLL_KEY

    private fun restoreScrollState() {
        // The invalidation is posted, so it runs after this method returns and after restore below
        // has been applied, not before it.
        binding.recyclerView.post(this::invalidateDecorations)
        scrollStateHolder.restore(binding.recyclerView, this)
    }

    private fun invalidateDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    private class RecipeAdapter(
        private val onRecipeClicked: (Recipe) -> Unit,
    ) : ListAdapter<Recipe, RecipeViewHolder>(DIFF_CALLBACK) {

        override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        /**
         * Inner rows are built with fullWidth = true and without a tag callback, unlike the outer
         * list's recipe rows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecipeViewHolder.create(parent, onRecipeClicked, fullWidth = true)

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recipe>() {
                // With recipeId equal but another field changed, this returns false, so the row is
                // rebound in place instead of removed and inserted.
                override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem == newItem

                override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe) =
                    oldItem.recipeId == newItem.recipeId
            }
        }
    }

    companion object {
        private const val SCROLL_KEY = "scroll_key"

        /**
         * The layout is inflated with attachToParent false because RecyclerView adds the item view
         * itself.
         */
        fun create(
            parent: ViewGroup,
            scrollStateHolder: ScrollStateHolder,
            onRecipeClicked: (Recipe) -> Unit,
        ) = LeafletRecipesViewHolder(
            LeafletRecipesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            scrollStateHolder,
            onRecipeClicked,
        )
    }
}

/*
 * Shows one recipe as a card in a RecyclerView list: create inflates the item layout and builds
 * the holder, and bind is then called each time the holder is given a recipe. Construction does
 * one-time setup, which is an optional fixed card width plus the tag list's adapter and its 8dp
 * spacing. bind fills every per-recipe view: the cook avatar, recipe image and optional store logo
 * through Glide, then the title, product count, preparation time, difficulty icon and label, tags
 * and cook name. Card clicks go to onRecipeClicked, and onTagClicked is handed to TagAdapter.
 */
package com.tallerio.application.view.recipe.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.DensityUtils
import com.bumptech.glide.request.RequestOptions
import com.cyvodex.ad.ImageSizes
import com.cyvodex.ad.ImageUrls
import com.cyvodex.ad.RecipeItemBinding
import com.cyvodex.ad.SpacingItemDecoration
import com.cyvodex.ad.StoreLogoUrls
import com.cyvodex.ad.TagAdapter

class RecipeViewHolder(
    private val binding: RecipeItemBinding,
    private val onRecipeClicked: (Recipe) -> Unit,
    onTagClicked: (String) -> Unit,
    fullWidth: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created with the holder and kept across binds, so each recipe only replaces its tags through
     * setTags instead of getting a new adapter.
     */
    private val tagsAdapter = TagAdapter(onTagClicked)

    /**
     * Runs after tagsAdapter is initialized, because property initializers and init blocks execute
     * in declaration order. When fullWidth is false, the layout's own card width is kept.
     */
    init {
        if (fullWidth) {
            binding.recipeCard.layoutParams.width =
                itemView.context.resources.getDimensionPixelSize(R.dimen.recipe_card_width)
        }

        binding.tagsList.adapter = tagsAdapter
    }

    /**
     * Added once at construction rather than in bind, since each addItemDecoration call stacks
     * another decoration and a recycled holder would gain extra spacing on every bind.
     */
    init {
        binding.tagsList.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(8)))
    }

    fun bind(recipe: Recipe) {
        Glide.with(binding.cookImage)
            .load(ImageUrls.avatarUrl(recipe.cookId))
            .circleCrop()
            .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
            .placeholder(R.drawable.cook_placeholder)
            .into(binding.cookImage)

        // Set on every bind so the lambda captures the current recipe; otherwise a recycled holder
        // would report the recipe it showed before.
        binding.recipeCard.setOnClickListener { onRecipeClicked.invoke(recipe) }

        Glide.with(itemView.context)
            .load(ImageUrls.recipeImageUrl(recipe.recipeId))
            .centerCrop()
            .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
            .placeholder(R.drawable.recipe_placeholder)
            .into(binding.recipeImage)

        binding.recipeTitle.text = recipe.title
        // The size is passed twice, once to pick the plural form and once as the format argument;
        // for example, 3 products selects the form for 3 and fills in 3.
        binding.productsCount.text = itemView.context.resources.getQuantityString(
            R.plurals.recipe_products,
            recipe.productList.size,
            recipe.productList.size
        )
        binding.preparationTime.text = String.format(
            itemView.context.getString(R.string.recipe_preparation_time),
            recipe.preparationTime
        )
        when (recipe.difficulty) {
            Recipe.Difficulty.EASY -> {
                // Only the start/left drawable gets an icon; passing 0 for the other sides clears
                // them.
                binding.difficulty.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_difficulty_easy,
                    0,
                    0,
                    0
                )
                binding.difficulty.text = itemView.context.getString(R.string.difficulty_easy)
            }
            Recipe.Difficulty.MEDIUM -> {
                binding.difficulty.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_difficulty_medium,
                    0,
                    0,
                    0
                )
                binding.difficulty.text = itemView.context.getString(R.string.difficulty_medium)
            }
            Recipe.Difficulty.HARD -> {
                binding.difficulty.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_difficulty_hard,
                    0,
                    0,
                    0
                )
                binding.difficulty.text = itemView.context.getString(R.string.difficulty_hard)
            }
        }
        tagsAdapter.setTags(recipe.tags)

        // Both branches set visibility because holders are reused: a holder that showed a store
        // logo must hide it for a recipe with a null or empty storeId.
        if (recipe.storeId.isNullOrEmpty()) {
            binding.storeImage.isVisible = false
        } else {
            binding.storeImage.isVisible = true
            Glide.with(itemView.context)
                .load(StoreLogoUrls.storeLogoUrl(recipe.storeId))
                .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                .into(binding.storeImage)
        }

        binding.cookName.text = recipe.cookName
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onRecipeClicked: (Recipe) -> Unit,
            fullWidth: Boolean = false,
            onTagClicked: (String) -> Unit = {}
        ): RecipeViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself; parent is
            // still passed so the root gets layout params matching it.
            val binding = RecipeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RecipeViewHolder(binding, onRecipeClicked, onTagClicked, fullWidth)
        }
    }
}

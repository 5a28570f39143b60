/*
 * Shows the header of a recipe details screen from a Recipe passed in the fragment arguments.
 * onCreate reads the recipe, and onViewCreated uses it to fill the images, texts, tags, store logo
 * and ingredient list. A view model owned by the parent fragment supplies the cook's recipe count
 * and the shopping-list state. Clicks on the cook info, the shopping-list button and the tags are
 * passed to that same view model. Ingredients are shown through a private adapter that keeps its
 * own copy of the string list.
 */
package com.tallerio.application.view.recipe.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.tallerio.application.common.getDrawableCompat
import com.tallerio.application.data.model.Recipe
import com.cyvodex.ad.DensityUtils
import com.bumptech.glide.request.RequestOptions
import com.cyvodex.ad.ImageSizes
import com.cyvodex.ad.ImageUrls
import com.cyvodex.ad.IngredientItemBinding
import com.cyvodex.ad.RecipeDetailsHeaderBinding
import com.cyvodex.ad.SpacingItemDecoration
import com.cyvodex.ad.StoreLogoUrls
import android.annotation.SuppressLint
import com.cyvodex.ad.TagAdapter
import kotlin.LazyThreadSafetyMode

class RecipeDetailsHeaderFragment : Fragment() {

    companion object {
        private const val ARG_RECIPE = "KEY_RECIPE_HEADER"

        /**
         * The recipe is stored as a Parcelable under ARG_RECIPE. onCreate reads it back, so an
         * instance created without this factory fails there.
         */
        fun newInstance(recipe: Recipe): RecipeDetailsHeaderFragment {
            return RecipeDetailsHeaderFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_RECIPE, recipe) }
            }
        }
    }

    private var binding: RecipeDetailsHeaderBinding? = null
    /**
     * Throws if read before onCreateView has assigned binding.
     */
    private val requireBinding get() = binding!!

    /**
     * Scoped to the parent fragment, so state and click events go to the instance the parent owns.
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: RecipeDetailsViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private lateinit var recipe: Recipe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException if the argument is missing. BundleCompat
        // does the typed Parcelable lookup across API levels.
        recipe = requireNotNull(BundleCompat.getParcelable(requireArguments(), ARG_RECIPE, Recipe::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecipeDetailsHeaderBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On each insets dispatch, contentContainer gets a bottom padding equal to the system bar
        // height.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.contentContainer, ::applyBottomInsets)

        requireBinding.apply {
            Glide.with(requireContext())
                .load(ImageUrls.recipeImageUrl(recipe.recipeId))
                .centerCrop()
                .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                .placeholder(R.drawable.recipe_image_default)
                .into(recipeImageView)

            Glide.with(requireContext())
                .load(ImageUrls.avatarUrl(recipe.cookId))
                .circleCrop()
                .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                .placeholder(R.drawable.cook_avatar_default)
                .into(cookAvatarImageView)

            titleTextView.text = recipe.title

            // The size is passed twice: once to pick the plural form and once as the format
            // argument. For example, one product selects the singular form of the string.
            ingredientsCountTextView.text = resources.getQuantityString(R.plurals.ingredients_count, recipe.productList.size, recipe.productList.size)
            preparationTimeTextView.text = getString(R.string.preparation_time_format).format(recipe.preparationTime)

            // Each Difficulty value sets its own start drawable and label. Only the start slot
            // gets an icon, and the 0s leave the other sides empty.
            when (recipe.difficulty) {
                Recipe.Difficulty.EASY -> {
                    difficultyTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_difficulty_easy, 0, 0, 0)
                    difficultyTextView.text = getString(R.string.difficulty_easy)
                }

                Recipe.Difficulty.MEDIUM -> {
                    difficultyTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_difficulty_medium, 0, 0, 0)
                    difficultyTextView.text = getString(R.string.difficulty_medium)
                }

                Recipe.Difficulty.HARD -> {
                    difficultyTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_difficulty_hard, 0, 0, 0)
                    difficultyTextView.text = getString(R.string.difficulty_hard)
                }
            }

            // The first access creates tagAdapter lazily, with viewModel::onTagClicked as its
            // click callback.
            tagsRecyclerView.adapter = tagAdapter
            // Converts an 8 dp gap between tags to pixels for the current screen density.
            tagsRecyclerView.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(8)))
            tagAdapter.setTags(recipe.tags)

            // The logo is shown only for a non-null, non-empty storeId. Both null and "" hide the
            // view with GONE, so it takes no space.
            recipe.storeId?.let {
                if(it.isNotEmpty()) {
                    storeImageView.visibility = View.VISIBLE
                    Glide.with(requireContext())
                        .load(StoreLogoUrls.storeLogoUrl(it))
                        .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                        .into(storeImageView)
                } else {
                    storeImageView.visibility = View.GONE
                }
            } ?: run {
                storeImageView.visibility = View.GONE
            }

            cookNameTextView.text = recipe.cookName

            // A fresh adapter is built each time the view is created and filled from
            // recipe.productList.
            val ingredientAdapter = IngredientAdapter()
            ingredientsRecyclerView.adapter = ingredientAdapter
            ingredientAdapter.setIngredients(recipe.productList)

            servingsTextView.text = resources.getQuantityString(R.plurals.servings_count, recipe.numberOfServings, recipe.numberOfServings)

            ingredientsHeaderTextView.text = getString(R.string.ingredients_header_format).format(recipe.productList.size)

            // These method references work as View.OnClickListener. The clicked view is ignored
            // and each handler only forwards to the view model.
            cookInfoLayout.setOnClickListener(::onCookInfoClicked)
            shoppingListButton.setOnClickListener(::onShoppingListClicked)
        }

        registerObservers()
    }

    private fun registerObservers() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // observer is registered for each new view.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleRecipeDetailsUiState)
    }

    /**
     * Runs on every uiState emission. A null cookRecipesAmount hides the count with GONE. A null
     * isShoppingListAdded hides the button with INVISIBLE, which keeps its layout space.
     */
    private fun handleRecipeDetailsUiState(uiState: RecipeDetailsViewModel.UiState) {
        with(requireBinding) {
            uiState.cookRecipesAmount?.let {
                recipeCountTextView.visibility = View.VISIBLE
                recipeCountTextView.text = resources.getQuantityString(R.plurals.cook_recipes_count, it, it)
            } ?: run {
                recipeCountTextView.visibility = View.GONE
            }

            uiState.isShoppingListAdded?.let {
                shoppingListButton.visibility = View.VISIBLE
                // true shows the "added" text with no drawables. false shows the "add" text with
                // an icon in the end slot.
                if(it) {
                    shoppingListButton.setText(R.string.added_to_shopping_list)
                    shoppingListButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    shoppingListButton.setText(R.string.add_to_shopping_list)
                    shoppingListButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableCompat(R.drawable.ic_add_to_shopping_list), null)
                }
            } ?: run {
                shoppingListButton.visibility = View.INVISIBLE
            }
        }
    }

    // Pads the bottom of the view by the bottom window inset.
    private fun applyBottomInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The padding comes from system bar insets only. Returning windowInsets unchanged leaves
        // them unconsumed for the views below.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(bottom = insets.bottom)
        return windowInsets
    }

    private fun onCookInfoClicked(view: View) {
        viewModel.onCookRecipesClicked()
    }

    private fun onShoppingListClicked(view: View) {
        viewModel.onAddToShoppingListClicked()
    }

    /**
     * NONE skips synchronization. First access is on the main thread in onViewCreated, and the
     * adapter then lives as long as the fragment, not the view.
     */
    private val tagAdapter: TagAdapter by lazy(LazyThreadSafetyMode.NONE) { TagAdapter(viewModel::onTagClicked) }

    private class IngredientAdapter : RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder>() {

        /**
         * The adapter keeps its own copy, so later changes to the caller's list have no effect
         * until setIngredients is called again.
         */
        private val ingredients = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
            return IngredientViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
            holder.bind(ingredients[position])
        }

        override fun getItemCount(): Int {
            return ingredients.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setIngredients(newIngredients: List<String>) {
            ingredients.clear()
            ingredients.addAll(newIngredients)
            // Redraws the whole list because old and new contents are not compared.
            notifyDataSetChanged()
        }

        class IngredientViewHolder(private val binding: IngredientItemBinding) : RecyclerView.ViewHolder(binding.root) {
            companion object {
                /**
                 * attachToParent is false because RecyclerView attaches item views itself.
                 */
                fun create(parent: ViewGroup): IngredientViewHolder {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = IngredientItemBinding.inflate(inflater, parent, false)
                    return IngredientViewHolder(binding)
                }
            }

            fun bind(ingredient: String) {
                binding.ingredientTextView.text = ingredient
            }
        }
    }
}

/*
 * Shows a recipe's steps in a swipeable pager, driven by a Hilt-provided view model. Each UI state
 * replaces the pager pages and shows or hides an error view whose action reloads the steps.
 * One-off effects scroll back to the first page, navigate to cook or search screens, show a toast,
 * or open shopping list screens. Swiping to a page reports that position to the view model as a
 * step click. The import screen is started for a result, and a returned list id opens that
 * shopping list and tells the view model the recipe was opened.
 */
package com.tallerio.application.view.recipe.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.setupToolbar
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.RecipeDetailsBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher

@AndroidEntryPoint
class RecipeDetailsFragment : RecipeDetailsFragmentBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed.
     */
    private var _binding: RecipeDetailsBinding? = null
    private val viewModel: RecipeDetailsViewModel by viewModels()

    /**
     * Created in onViewCreated before registerObservers runs, so handleUiState always finds it
     * initialized.
     */
    private lateinit var pagerAdapter: RecipeDetailsPagerAdapter

    // Only valid between onCreateView and onDestroyView
    private val binding: RecipeDetailsBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecipeDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar, getString(R.string.RecipeDetailsFragment_title)) {
            findNavController().navigateUp()
        }
        pagerAdapter = RecipeDetailsPagerAdapter(this)
        binding.vpContent.apply {
            adapter = pagerAdapter

            // Fires on every page selection, whether from a swipe or from setting currentItem, and
            // forwards the index to the view model.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.onStepClicked(position)
                }
            })

        }
        // The retry action on the error view asks the view model to load the steps again.
        binding.errorInclude.emptyScreenAction.setOnClickListener { viewModel.loadRecipeSteps() }

        registerObservers()
    }

    private fun handleUiState(uiState: RecipeDetailsViewModel.UiState) {
        // The whole page list is handed over on each state emission, not appended to.
        pagerAdapter.updateData(uiState.recipeDetailsViews)

        binding.errorInclude.root.isVisible = uiState.isError
    }

    private fun handleEvent(event: RecipeDetailsViewModel.ViewEffect) {
        when (event) {
            is RecipeDetailsViewModel.ViewEffect.GoToRecipeTop -> {
                // Scrolls the pager back to the first page.
                binding.vpContent.currentItem = 0
            }
            is RecipeDetailsViewModel.ViewEffect.OpenCookRecipes -> findNavController().navigate(
                RecipeDetailsDirections.actionToCookRecipe(event.cookId, event.cookName)
            )
            is RecipeDetailsViewModel.ViewEffect.ShowShoppingListAddingError -> {
                Toast.makeText(requireContext(), R.string.RecipeDetailsFragment_add_to_list_error, Toast.LENGTH_SHORT).show()
            }
            is RecipeDetailsViewModel.ViewEffect.OpenShoppingListImportScreen -> {
                // Started through resultLauncher so the import result is handled in its callback.
                resultLauncher.launch(ShoppingListImportActivity.createIntent(requireContext(),
                    event.remoteShoppingListId, event.deepLink))
            }
            is RecipeDetailsViewModel.ViewEffect.OpenExistingShoppingList -> {
                // Passes false for the third argument, where the import result path passes whether
                // the list existed before.
                ShoppingListActivity.start(requireContext(), event.shoppingListId, false)
            }
            is RecipeDetailsViewModel.ViewEffect.OpenSearchResultScreen -> {
                findNavController().navigate(RecipeDetailsDirections.actionToSearchResult(event.searchTerm))
            }
        }
    }

    private fun registerObservers() {
        // Bound to viewLifecycleOwner, so handlers only run while the view exists and binding is
        // non-null.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // Cancelled results, or results without data, are ignored.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val shoppingListId = data.getLongExtra("RES_SHOPPING_LIST_ID", -1)
            val isExisting = data.getBooleanExtra("RES_SHOPPING_LIST_EXISTED_BEFORE", false)
            val deepLink = data.getStringExtra("RES_DEEP_LINK")
            // -1 is the default when the id extra is missing, so nothing is opened then; for
            // example, an id of 42 opens list 42.
            if (shoppingListId != -1L) {
                ShoppingListActivity.start(requireContext(), shoppingListId, isExisting)
                // Only a list that did not exist before the import is tracked, along with the
                // returned deep link, which may be null.
                if (!isExisting) {
                    AppAnalytics.trackSharedShoppingListOpened(
                        false, deepLink
                    )
                }
                viewModel.onRecipeOpened()
            }
        }
    }
}

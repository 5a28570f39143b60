/*
 * Shows one cook's recipes in a scrolling list, with the cook's photo, name and recipe count,
 * pull-to-refresh, a retry panel on error and navigation to recipe details. Everything on screen
 * is drawn from CookRecipesViewModel's UiState in handleUiState, and one-off UiEvents are turned
 * into navigation in handleEvent. Taps, quick-filter choices, refresh swipes and retry clicks are
 * all forwarded to the view model. The binding exists only between onCreateView and onDestroyView,
 * and onViewCreated wires the toolbar, insets, list and listeners before any observer is
 * registered.
 */
package com.tallerio.application.view.recipe.cookrecipes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.tallerio.application.common.navigateSafely
import com.tallerio.application.common.setupToolbar
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.CookRecipesBinding
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.RecipeListAdapter
import com.cyvodex.ad.SpacingItemDecoration
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class CookRecipesFragment : CookRecipesFragmentBase() {

    private var _binding: CookRecipesBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView; code that
     * can run later, such as posted callbacks, reads _binding instead.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<CookRecipesViewModel>()

    /**
     * Kept on the fragment, so one adapter is reused when the view is recreated. It is first
     * accessed on the main thread, so lazy initialisation needs no synchronisation.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeListAdapter(
            onRecipeClicked = viewModel::onRecipeClicked,
            onQuickFilterSelected = viewModel::onQuickFilterSelected,
            onClearFiltersClicked = viewModel::onClearQuickFiltersClicked,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CookRecipesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here, before the binding is dropped, to
        // stop it holding the old RecyclerView.
        binding.recipesRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            toolbar = binding.toolbar,
            title = getString(R.string.I8),
            onNavigate = ::onNavigationClick,
        )
        setupWindowInsets()

        setupRecipesList()
        setupRefresh()
        setupErrorState()
        registerObservers()
    }

    private fun setupRecipesList() {
        with(binding) {
            recipesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            recipesRecyclerView.adapter = adapter
            recipesRecyclerView.addItemDecoration(
                SpacingItemDecoration(spacing = DensityUtils.dpToPx(16)),
            )

            val itemAnimator = recipesRecyclerView.itemAnimator
            // Turning off change animations stops an item from cross-fading when its content is
            // updated in place.
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshRecipes() }
    }

    private fun setupErrorState() {
        binding.errorLayout.retryButton.setOnClickListener { viewModel.refreshRecipes() }
    }

    private fun registerObservers() {
        // Both observers are tied to the view lifecycle, so no state or event reaches the handlers
        // after onDestroyView.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleUiState(uiState: CookRecipesViewModel.UiState) {
        // The callback runs once diffing has finished. It is posted so the decorations are redrawn
        // after layout, and by then the view may already be gone.
        adapter.submitList(uiState.displayItems) {
            // Re-run item decorations once the new list has been applied.
            _binding?.recipesRecyclerView?.post(::refreshItemDecorations)
        }

        Glide.with(this)
            .load(uiState.cookImageUrl)
            .placeholder(R.drawable.c1)
            .circleCrop()
            .into(binding.cookImageView)
        binding.cookNameTextView.text = uiState.cookName
        // Counts allRecipes, not displayItems: with 5 recipes and 2 left after filtering, the
        // label still reports 5.
        binding.recipeCountTextView.text = resources.getQuantityString(
            R.plurals.f,
            uiState.allRecipes.size,
            uiState.allRecipes.size,
        )
        binding.recipeCountTextView.isVisible = uiState.allRecipes.isNotEmpty()
        binding.swipeRefresh.isRefreshing = uiState.isLoading
        // The error panel is toggled on its own, so it can show together with the refresh spinner.
        binding.errorLayout.root.isVisible = uiState.isError
    }

    private fun handleEvent(event: CookRecipesViewModel.UiEvent) = when (event) {
        is CookRecipesViewModel.UiEvent.OpenRecipeDetailsScreen ->
            findNavController().navigateSafely(CookRecipeActions.createRecipeDetails(event.recipe))
    }

    private fun refreshItemDecorations() {
        _binding?.recipesRecyclerView?.invalidateItemDecorations()
    }

    private fun setupWindowInsets() {
        // The bottom padding equals the system bars' bottom inset, for example 48 px for a 48 px
        // navigation bar. The insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.recipesRecyclerView) { view, windowInsets ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.updatePadding(bottom = bottomInset)
            windowInsets
        }
    }

    private fun onNavigationClick(view: View) {
        findNavController().navigateUp()
    }
}

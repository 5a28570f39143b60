/*
 * Shows the results of a recipe search. A view model publishes a UI state and navigation events.
 * The fragment binds the state to the toolbar title, the list, the swipe-refresh spinner, the
 * error layout and the empty placeholder, and turns open-details events into navigation. The
 * binding exists only between onCreateView and onDestroyView, so every binding access and observer
 * is confined to that window.
 */
package com.tallerio.application.view.recipe.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tallerio.application.common.setupToolbar
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.ItemSpacingDecoration
import com.cyvodex.ad.RecipeAdapter
import com.cyvodex.ad.RecipeSearchResultBinding

@AndroidEntryPoint
class RecipeSearchResultFragment : RecipeSearchResultFragmentBase() {

    private var _binding: RecipeSearchResultBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: RecipeSearchResultViewModel by viewModels()

    /**
     * Built on first access in onViewCreated and kept for the fragment's whole life, so the same
     * adapter is reattached when the view is recreated.
     */
    private val adapter: RecipeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    private fun createAdapter() = RecipeAdapter(viewModel::openRecipeDetails)

    private fun navigateUp(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom padding is replaced, with the system-bar bottom inset, so the last items
        // can scroll clear of the navigation bar; the insets are returned unconsumed.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBarInsets.bottom)
        return insets
    }

    private fun onRefresh() {
        viewModel.reloadRecipes()
    }

    private fun onRetryClicked(view: View) {
        viewModel.reloadRecipes()
    }

    private fun observeViewModel() {
        // Tying observers to viewLifecycleOwner stops delivery once the view is destroyed, so
        // handlers never touch a nulled binding.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleUiState(uiState: RecipeSearchResultViewModel.UiState) {
        binding.run {
            titleText.text = uiState.searchTerm

            adapter.submitList(uiState.recipeList) {
                // Decorations depend on the new item positions, so refresh them after layout
                recyclerView.post { recyclerView.invalidateItemDecorations() }
            }

            swipeRefresh.isRefreshing = uiState.isLoading
            errorLayout.root.isVisible = uiState.isError
            // The placeholder appears only after a finished, error-free load with no items; an
            // error or an ongoing load hides it.
            emptyListContainer.isVisible = !uiState.isError && !uiState.isLoading && uiState.recipeList.isEmpty()
        }
    }

    private fun handleEvent(event: RecipeSearchResultViewModel.Event): Unit =
        when (event) {
            is RecipeSearchResultViewModel.Event.OpenRecipeDetails -> {
                findNavController().navigate(
                    RecipeSearchResultDirections.actionToRecipeDetails(event.recipe)
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecipeSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it releases the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Qualified this, because inside run the receiver is the toolbar.
        binding.toolbar.run { this@RecipeSearchResultFragment.setupToolbar(this, onNavigate = ::navigateUp) }
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, ::applyBottomInset)

        binding.run {
            swipeRefresh.setOnRefreshListener(::onRefresh)
            recyclerView.adapter = adapter
            // Spacing is 16 dp converted to pixels for the device density.
            recyclerView.addItemDecoration(ItemSpacingDecoration(DensityUtils.dpToPx(16)))
            errorLayout.retryButton.setOnClickListener(::onRetryClicked)
        }

        observeViewModel()
    }
}

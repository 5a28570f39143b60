/*
 * Shows a recipe list driven by RecipeListViewModel and turns its output into views and
 * navigation. onCreate builds a ScrollStateHolder from the saved bundle, and onViewCreated wires
 * the toolbar, adapter, insets, swipe refresh and buttons before it starts observing. Clicks on
 * buttons and list items go straight to view model methods, with no logic in this fragment. UI
 * state drives the refresh spinner, the list and the error view, while one-off events map to
 * navigation actions. The binding exists only between onCreateView and onDestroyView.
 */
package com.tallerio.application.view.recipe.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tallerio.application.R
import com.tallerio.application.common.navigateSafely
import com.tallerio.application.common.setupToolbar
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.FragmentRecipeListBinding
import com.cyvodex.ad.ScrollStateHolder
import com.cyvodex.ad.SpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecipeListFragment : RecipeListFragmentBase() {

    private val viewModel: RecipeListViewModel by viewModels()

    private var binding: FragmentRecipeListBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, when
     * binding is null.
     */
    private val requireBinding: FragmentRecipeListBinding get() = binding!!

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recipeListAdapter: RecipeListAdapter

    // Trzymamy pozycje list miedzy rotacja i powrotem do ekranu.
    private lateinit var scrollStateHolder: ScrollStateHolder

    /**
     * Each event subtype maps to exactly one generated direction, and navigateSafely performs the
     * move.
     */
    private fun handleEvent(event: RecipeListViewModel.NavigationEvent) {
        when (event) {
            is RecipeListViewModel.NavigationEvent.OpenRecipeDetailsScreen ->
                findNavController().navigateSafely(RecipeListDirections.actionToRecipeDetails(event.recipe))
            is RecipeListViewModel.NavigationEvent.OpenSearchScreen ->
                findNavController().navigateSafely(RecipeListDirections.actionToStart())
            is RecipeListViewModel.NavigationEvent.OpenCooksScreen ->
                findNavController().navigateSafely(RecipeListDirections.actionToEnd())
            is RecipeListViewModel.NavigationEvent.OpenSearchResultScreen ->
                findNavController().navigateSafely(RecipeListDirections.actionToSearchResult(event.searchTerm))
        }
    }

    private fun handleUiState(uiState: RecipeListViewModel.UiState) = with(requireBinding) {
        swipeRefresh.isRefreshing = uiState.isLoading
        // submitList diffs the new list, and this callback runs only after the new list is
        // committed. Posting defers invalidateItemDecorations to a later frame, so the spacing
        // decoration is applied again to the items as they now stand.
        recipeListAdapter.submitList(uiState.recipeListItems) {
            recyclerView.post { recyclerView.invalidateItemDecorations() }
        }
        // The list is still submitted when isError is true, so the empty state is shown on top of
        // whatever items came with that state.
        emptyState.root.isVisible = uiState.isError
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun applyBottomInset(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom padding changes, and it matches the bottom system bar inset. The other
        // three sides keep their current padding.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBarInsets.bottom)
        // The insets are returned unconsumed, so other inset handlers still receive them.
        return insets
    }

    private fun onRefreshRequested() {
        viewModel.retry()
    }

    private fun onSearchClicked(view: View) {
        viewModel.openSearchScreen()
    }

    private fun onRetryClicked(view: View) {
        viewModel.retry()
    }

    private fun onCooksClicked(view: View) {
        viewModel.onCooksClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must exist before onViewCreated builds the adapter. savedInstanceState is null on
        // first creation.
        scrollStateHolder = ScrollStateHolder(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRecipeListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Observers tied to viewLifecycleOwner stop at this point, so handleUiState never runs
        // against the null binding.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the holder's scroll positions into the bundle that onCreate later passes back.
        scrollStateHolder.save(outState)
    }

    private fun registerObservers() {
        // VM wypluwa stan i zdarzenia, fragment tylko je obsluguje.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::handleUiState)
        // Both observers use the view lifecycle, so they are removed when the view is destroyed
        // and added again with the next view.
        viewModel.actions.observe(viewLifecycleOwner, ::handleEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(requireBinding) {
        super.onViewCreated(view, savedInstanceState)

        // binding!! here refers to the same object as requireBinding.
        setupToolbar(
            toolbar = binding!!.toolbar,
            title = getString(R.string.a6),
            onNavigate = ::onBackClicked
        )

        // Adapter dostaje adresy VM zamiast gotowych lambd z logika.
        recipeListAdapter = RecipeListAdapter(
            scrollStateHolder = scrollStateHolder,
            onRecipeClicked = viewModel::openRecipeDetails,
            onQuickFilterSelected = viewModel::onQuickFilterSelected,
            onClearFiltersClicked = viewModel::onClearQuickFiltersClicked,
            onTagClicked = viewModel::openSearchResult
        )

        // Dolny odstep listy rowny dolnej wstawce okna.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.recyclerView,
            ::applyBottomInset
        )

        swipeRefresh.setOnRefreshListener { onRefreshRequested() }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = recipeListAdapter
            // The 16 dp spacing is converted to pixels for the current screen density. Change
            // animations are turned off, so updated items do not cross-fade.
            addItemDecoration(SpacingItemDecoration(spacing = DensityUtils.dpToPx(16)))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        firstButton.setOnClickListener(::onSearchClicked)
        emptyState.retryButton.setOnClickListener(::onRetryClicked)
        thirdButton.setOnClickListener(::onCooksClicked)

        // This runs last because handleUiState uses recipeListAdapter, which has to be assigned
        // first.
        registerObservers()
    }
}

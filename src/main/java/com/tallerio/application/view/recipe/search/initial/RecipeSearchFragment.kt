/*
 * Runs the recipe search screen: it inflates a view binding, wires the toolbar, insets,
 * pull-to-refresh, list and search field to RecipeSearchViewModel, and renders what the view model
 * publishes. User input flows one way into the view model through refresh, the search button,
 * typed text and the keyboard search action. Results come back through two LiveData streams,
 * uiState and navigationEvents, observed with the view lifecycle. The binding exists only between
 * onCreateView and onDestroyView, and every view access depends on that window.
 */
package com.tallerio.application.view.recipe.search.initial

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tallerio.application.common.navigateSafely
import com.tallerio.application.common.setupToolbar
import com.tallerio.application.common.showKeyboard
import com.cyvodex.ad.ArticleSpacingDecoration
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.RecipeSearchBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecipeSearchFragment : RecipeSearchInitialFragmentBase() {

    private val viewModelDelegate: RecipeSearchViewModel by viewModels()
    /**
     * Built on first access, which is the assignment to recyclerView.adapter in onViewCreated. The
     * adapter is held by the fragment rather than the view, so the same instance is reattached
     * when the view is recreated.
     */
    private val adapterDelegate by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    /**
     * Each callback is a method reference bound to the view model, so list interactions go
     * straight to it without passing through the fragment.
     */
    private fun createAdapter(): SearchItemAdapter = SearchItemAdapter(
        onQuickFilterSelected = viewModel::onQuickFilterSelected,
        onCookClicked = viewModel::onRecipeCookClicked,
        onSearchSuggestionClicked = viewModel::onSuggestionClicked,
    )

    private val adapter: SearchItemAdapter get() = adapterDelegate
    private var binding: RecipeSearchBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val bindingNonNull: RecipeSearchBinding get() = binding!!
    private val viewModel: RecipeSearchViewModel get() = viewModelDelegate

    // region Event handling

    private fun handleEvent(event: RecipeSearchViewModel.NavigationEvent) {
        // Each of the three navigation events maps to one navigation action, and all of them go
        // through navigateSafely.
        when (event) {
            is RecipeSearchViewModel.NavigationEvent.OpenCookRecipes -> {
                val cook = event.recipeCook
                findNavController().navigateSafely(
                    SearchDirections.actionToCook(
                        cookId = cook.cookId,
                        cookName = cook.name,
                    )
                )
            }

            is RecipeSearchViewModel.NavigationEvent.OpenRecipeSearchResult -> {
                findNavController().navigateSafely(
                    SearchDirections.actionToSearchResult(
                        searchTerm = event.searchTerm,
                    )
                )
            }

            is RecipeSearchViewModel.NavigationEvent.OpenRecipeDetails -> {
                findNavController().navigateSafely(
                    SearchDirections.actionToRecipeDetails(
                        recipe = event.recipe,
                    )
                )
            }
        }
    }

    private fun handleUiState(uiState: RecipeSearchViewModel.UiState) {
        // The list diff can finish later, so decorations are invalidated in the commit callback
        // rather than right after this call.
        adapter.submitList(uiState.displayItems) {
            postItemDecorationInvalidation()
        }

        with(bindingNonNull) {
            swipeRefresh.isRefreshing = uiState.isLoading
            // The search bar is visible only while the state reports an error.
            searchBar.root.isVisible = uiState.isError
        }
    }

    // endregion

    private fun postItemDecorationInvalidation() {
        // Uses safe calls because the commit callback or the posted runnable may run after the
        // view has been destroyed.
        binding?.recyclerView?.post {
            invalidateItemDecorations()
        }
    }

    private fun invalidateItemDecorations() {
        // Exits quietly if the binding was cleared before the posted runnable ran.
        with(binding ?: return) {
            recyclerView.invalidateItemDecorations()
        }
    }

    // region Events

    private fun onNavigateUpClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the system bars' bottom inset is applied, as bottom padding. The other padding
        // values are kept, and the insets are returned unconsumed so other views still receive
        // them.
        val limeAreaInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            limeAreaInsets.bottom
        )

        return insets
    }

    private fun onRefreshRequested() {
        // Pull-to-refresh and the search button both just reload; neither one reads the typed
        // text.
        viewModel.reload()
    }

    private fun onSearchClicked(view: View) {
        viewModel.reload()
    }

    private fun onEditorSearchAction(binding: RecipeSearchBinding, actionId: Int): Boolean {
        // Only the IME search action submits the current text and returns true to consume the
        // event. Any other action returns false, so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            viewModel.onSearchTermSubmitted(binding.searchEditText.text.toString())
            return true
        }

        return false
    }

    // endregion

    // region Standard

    private fun registerObservers() {
        // Binding both observers to viewLifecycleOwner stops their callbacks once the view is
        // destroyed, which keeps bindingNonNull from being read after it is cleared.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::handleEvent)
    }

    // endregion

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = RecipeSearchBinding.inflate(inflater, container, false)
        return bindingNonNull.root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, for example on the back stack, so the reference is
        // dropped here to avoid holding destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            toolbar = bindingNonNull.toolbar,
            onNavigate = this::onNavigateUpClicked,
        )

        ViewCompat.setOnApplyWindowInsetsListener(bindingNonNull.recyclerView, this::onApplyWindowInsets)

        with(bindingNonNull) {
            swipeRefresh.setOnRefreshListener(this@RecipeSearchFragment::onRefreshRequested)

            recyclerView.adapter = adapter
            // Applies 16 dp of spacing, converted to pixels for the current density.
            recyclerView.addItemDecoration(ArticleSpacingDecoration(DensityUtils.dpToPx(16)))
            // Change animations are turned off only when the animator is a SimpleItemAnimator, so
            // changed items rebind in place. Other animator types are left untouched.
            recyclerView.itemAnimator?.takeIf {
                it is SimpleItemAnimator
            }?.let {
                it as SimpleItemAnimator
            }?.apply {
                supportsChangeAnimations = false
            }

            searchBar.searchButton.setOnClickListener(this@RecipeSearchFragment::onSearchClicked)

            searchEditText.setOnEditorActionListener { textView, actionId, event ->
                onEditorSearchAction(this, actionId)
            }

            searchEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Every edit forwards the full current text, and a null Editable is sent
                        // as an empty string.
                        viewModel.onSearchTermChanged(s?.toString() ?: "")
                    }
                }
            )

            searchEditText.showKeyboard()
        }

        // Observers are registered last, after the adapter and listeners are in place, so state
        // handling finds them set up.
        registerObservers()
    }

    // endregion
}

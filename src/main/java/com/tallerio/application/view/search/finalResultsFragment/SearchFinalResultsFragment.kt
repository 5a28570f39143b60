/*
 * Shows the final list of search results and keeps it in step with a SearchViewModel shared with
 * the parent fragment. The view model's LiveData streams drive the screen: new result lists
 * rebuild the adapter, filter counts set the badge, and invalidation events refresh single rows.
 * Button clicks and back presses go straight back to the view model. The binding exists only
 * between onCreateView and onDestroyView, and every view update reads it through getBinding.
 */
package com.tallerio.application.view.search.finalResultsFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.tallerio.application.view.search.SearchConfig
import com.tallerio.application.view.search.SearchViewModel
import androidx.activity.addCallback
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.SearchFinalResultsBinding
import com.cyvodex.ad.SearchResultsAdapter
import com.cyvodex.ad.SearchResult

@AndroidEntryPoint
class SearchFinalResultsFragment : BaseSearchFinalResultsFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it never outlives the fragment's view.
     */
    private var binding: SearchFinalResultsBinding? = null
    /**
     * Scoped to the parent fragment, so this fragment shares search state with its siblings rather
     * than holding its own.
     */
    private val viewModel: SearchViewModel by viewModels({ requireParentFragment() })
    /**
     * Throws if read while binding is null, so it is only used between onCreateView and
     * onDestroyView.
     */
    private val getBinding: SearchFinalResultsBinding
        get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner removes the callback when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onSearchViewCollapsed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchFinalResultsBinding.inflate(inflater, container, false)
        getBinding.apply {
            // Clearing submits an empty search word rather than resetting the field directly.
            this.clearButton.setOnClickListener { viewModel.onSearchWordSubmitted("") }
            this.filterButton.setOnClickListener { viewModel.onFiltersClicked() }
            this.toggleButton.setOnClickListener { viewModel.onClearFiltersClicked(true) }

            if (viewModel.searchMode == SearchConfig.SearchMode.SEARCH_FROM_STORES_ONLY) {
                this.filterButton.visibility = View.GONE
            }
        }
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // re-register when the view is created again.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.searchResults.observe(viewLifecycleOwner) {
            updateResults(it)
        }
        viewModel.selectedFilterCount.observe(viewLifecycleOwner) {
            updateBadgeCount(it)
        }
        viewModel.secondaryEvents.observe(viewLifecycleOwner) {
            handleViewAction(it)
        }
    }

    private fun updateBadgeCount(it: Int) {
        if (it > 0) {
            getBinding.badgeCount.visibility = View.VISIBLE
            getBinding.badgeCount.text = it.toString()
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            getBinding.badgeCount.visibility = View.INVISIBLE
        }
    }

    private fun handleViewAction(action: SearchViewModel.SearchEvent) {
        when (action) {
            is SearchViewModel.SearchEvent.InvalidateSearchResults -> action.itemsToInvalidate.forEach {
                // Item ids are converted to adapter positions; other event types are ignored.
                getBinding.recyclerView.adapter?.notifyItemChanged(
                    it.toInt())
            }
            else -> {
            }
        }
    }

    private fun updateResults(result: List<SearchResult>?) {
        // An empty list shows the no-results view only when the filter mode is FILTER_MODE_ALL; an
        // empty list under any other filter mode keeps the container but hides the list.
        if (result.isNullOrEmpty() && viewModel.filterMode.value == SearchViewModel.FilterMode.FILTER_MODE_ALL) {
            getBinding.noResultsView.visibility = View.VISIBLE
            getBinding.resultsContainer.visibility = View.GONE
        } else {
            if (!result.isNullOrEmpty()) {
                getBinding.noResultsView.visibility = View.GONE
                getBinding.resultsContainer.visibility = View.VISIBLE
                getBinding.recyclerView.visibility = View.VISIBLE

                // A new adapter is built for each non-empty result list.
                getBinding.recyclerView.adapter =
                    SearchResultsAdapter(result, { _, _, position ->
                        viewModel.onSearchResultLeafletClicked(position.toInt())
                    }, { store ->
                        viewModel.onStoreClicked(store)
                    }, { store ->
                        viewModel.onStoreFavouriteToggled(store)
                        // After a favourite toggle, every row is redrawn, not just the toggled
                        // store.
                        getBinding.recyclerView.adapter?.notifyDataSetChanged()
                    }, { leaflet ->
                        viewModel.onLeafletClicked(leaflet)
                    })
            } else {
                getBinding.noResultsView.visibility = View.GONE
                getBinding.resultsContainer.visibility = View.VISIBLE
                getBinding.recyclerView.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        const val TAG = "SearchFinalResultsFragment"

        @JvmStatic
        fun create(): SearchFinalResultsFragment {
            return SearchFinalResultsFragment()
        }
    }
}

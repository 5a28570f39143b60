/*
 * Shows search hints in a list, using a view model shared with the parent fragment, and passes
 * taps and back presses to that view model. Once the view exists, every update of the observed
 * items replaces the list's adapter. The binding exists only between view creation and
 * destruction.
 */
package com.tallerio.application.view.search.searchHintsFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.tallerio.application.models.Leaflet
import com.tallerio.application.view.search.SearchViewModel
import androidx.activity.addCallback
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.SearchHintsBinding
import com.cyvodex.ad.SearchItem
import com.cyvodex.ad.SearchItemsAdapter

@AndroidEntryPoint
class SearchHintsFragment() : BaseSearchHintsFragment() {
    private var binding: SearchHintsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding: SearchHintsBinding get() = binding!!

    // The view model is shared with the parent fragment
    private val viewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private fun handleBackPressed() {
        viewModel.onSearchCleared()
    }

    private fun observeHints() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // updateAdapter never touches a cleared binding.
        viewModel.searchItems.observe(viewLifecycleOwner) { items ->
            updateAdapter(items!!)
        }
    }

    private fun updateAdapter(items: List<SearchItem>) {
        // A new adapter is built for each emitted list rather than updating the current one.
        requireBinding.recyclerView.adapter = SearchItemsAdapter(
            items = items,
            onHintSelected = ::onHintClick,
            onLeafletSelected = ::onLeafletClick
        )
    }

    private fun onHintClick(selectedHint: SearchItem) {
        viewModel.onSearchItemSelected(selectedHint)
    }

    private fun onLeafletClick(selectedLeaflet: Leaflet) {
        viewModel.onLeafletOpened(selectedLeaflet)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tying the callback to this fragment keeps it active only while the fragment is at least
        // started. While active, back presses clear the search instead of navigating back.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchHintsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Releasing the binding keeps the destroyed view hierarchy from being retained by the
        // fragment.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeHints()
    }

    companion object {
        const val TAG: String = "SearchInProgressResultsFragment"

        @JvmStatic
        fun newInstance(): SearchHintsFragment = SearchHintsFragment()
    }
}

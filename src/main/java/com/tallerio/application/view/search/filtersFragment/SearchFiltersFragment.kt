/*
 * Shows a filter panel for search results that shares SearchViewModel with its parent fragment.
 * Pressing apply sends the checked radio option to the view model as a FilterMode. The filterMode
 * LiveData then sets which radio is checked, whether the stores container is shown and how much
 * the stores list is dimmed. storeItems replaces the list adapter, and a back press reports
 * dismissal instead of running default back handling. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.tallerio.application.view.search.filtersFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import com.tallerio.application.view.search.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.SearchFiltersBinding
import com.cyvodex.ad.StoresFilterAdapter

@AndroidEntryPoint
class SearchFiltersFragment : BaseSearchFiltersFragment() {

    companion object {
        const val TAG = "SearchFiltersFragment"
        /**
         * Alpha for the stores list whenever the selected-stores mode is not active; both the
         * checkbox listener and updateFilterUi use it.
         */
        const val DIMMED_ALPHA = 0.3f

        @JvmStatic
        fun newInstance(): SearchFiltersFragment = SearchFiltersFragment()
    }

    private var binding: SearchFiltersBinding? = null

    /**
     * Scoped to the parent fragment, so this fragment and its parent share one view model;
     * requireParentFragment throws if this fragment is not hosted as a child.
     */
    private val viewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val getBinding: SearchFiltersBinding get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onFiltersDismissed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFiltersBinding.inflate(inflater, container, false)

        getBinding.applyButton.setOnClickListener {
            // The first checked button wins; with none checked the when has no else, so nothing is
            // sent.
            when {
                getBinding.allRadioButton.isChecked -> viewModel
                    .onFilterSelected(SearchViewModel.FilterMode.FILTER_MODE_ALL)
                getBinding.favouriteRadioButton.isChecked -> viewModel
                    .onFilterSelected(SearchViewModel.FilterMode.FILTER_MODE_FAVOURITE)
                getBinding.selectedRadioButton.isChecked -> viewModel
                    .onFilterSelected(SearchViewModel.FilterMode.FILTER_MODE_SELECTED)
            }
        }

        updateFilterUi(viewModel.filterMode.value ?: SearchViewModel.FilterMode.FILTER_MODE_ALL, view)

        // Menu wyboru wybranych sklepów jest niedostępne, gdy filtr "Wybrane" jest odznaczony
        getBinding.selectedRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                getBinding.storesContainer.visibility = View.GONE
                getBinding.filtersList.alpha = 1.0f
            } else {
                getBinding.storesContainer.visibility = View.VISIBLE
                getBinding.filtersList.alpha = DIMMED_ALPHA
            }
        }
        
        // Ustaw domyślną wartość widoczności
        getBinding.storesContainer.visibility = View.VISIBLE
        getBinding.filtersList.alpha = DIMMED_ALPHA

        getBinding.resetButton.setOnClickListener {
            // Resets the radio state locally before the view model is told to clear filters.
            getBinding.allRadioButton.isChecked = true
            viewModel.onClearFiltersClicked(false)
        }

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references because the fragment can outlive its view, for example on the back
        // stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed with the view and a recreated view
        // does not stack duplicates.
        observeViewModel()
    }

    private fun observeViewModel() {

        viewModel.storeItems.observe(viewLifecycleOwner) {
            // Each emission builds a fresh adapter and replaces the previous one.
            getBinding.filtersList.adapter = StoresFilterAdapter(it)
        }
        viewModel.filterMode.observe(viewLifecycleOwner) {
            updateFilterUi(it, view)
        }
    }

    private fun updateFilterUi(filterMode: SearchViewModel.FilterMode, view: View?) {
        if (view == null) return
        // Example: FILTER_MODE_SELECTED checks the selected radio, hides the stores container and
        // sets the list alpha to 1.0.
        when (filterMode) {
            SearchViewModel.FilterMode.FILTER_MODE_ALL -> {
                getBinding.allRadioButton.isChecked = true
                getBinding.storesContainer.visibility = View.VISIBLE
                getBinding.filtersList.alpha = DIMMED_ALPHA
            }
            SearchViewModel.FilterMode.FILTER_MODE_FAVOURITE -> {
                getBinding.favouriteRadioButton.isChecked = true
                getBinding.storesContainer.visibility = View.VISIBLE
                getBinding.filtersList.alpha = DIMMED_ALPHA
            }
            SearchViewModel.FilterMode.FILTER_MODE_SELECTED -> {
                getBinding.selectedRadioButton.isChecked = true
                getBinding.storesContainer.visibility = View.GONE
                getBinding.filtersList.alpha = 1.0f
            }
        }
    }
}

package com.tallerio.application.view.stores

import android.view.View
import androidx.fragment.app.viewModels
import com.tallerio.application.R
import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase

/**
 * Base of TallerioFromStoreFragment: a store's leaflet list with the store header (favourite,
 * store locations, closest stores). It injects the fragment under its own Hilt entry point.
 */
abstract class TallerioFromStoreFragmentBase : AllTallerioListFragmentBase() {

    protected val storeViewModel: TallerioFromStoreViewModel by viewModels()

    private var storeInjected = false

    override fun inject() {
        // The base's attach calls this; the flag keeps injection to one run.
        if (!storeInjected) {
            storeInjected = true
            (generatedComponent() as TallerioFromStoreFragment_GeneratedInjector)
                .injectTallerioFromStoreFragment(this as TallerioFromStoreFragment)
        }
    }

    /** Shows the store header and wires refreshing, as the base does for the other lists. */
    protected fun initViews() {
        binding.storeHeader.visibility = View.VISIBLE
        binding.listSwipeToRefresh.setOnRefreshListener { allTallerioViewModel.refreshData() }
        binding.errorLayout.retryButton.setOnClickListener { allTallerioViewModel.refreshData() }
    }

    /**
     * The list observers of the base, plus the header: the store locations button only when the
     * store has locations, and the favourite button's text from the favourite state.
     */
    protected fun observeData() {
        registerObservers()
        allTallerioViewModel.showStoreLocationsButton.observe(viewLifecycleOwner) { hasLocations ->
            binding.secondButton.visibility = if (hasLocations == true) View.VISIBLE else View.GONE
        }
        storeViewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.firstButton.setText(
                if (state.isFavourite()) R.string.store_remove_from_favourites else R.string.store_add_to_favourites
            )
        }
    }
}

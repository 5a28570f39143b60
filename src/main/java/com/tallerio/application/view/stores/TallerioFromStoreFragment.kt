/*
 * Sets up the leaflet list shown for a store, on top of TallerioFromStoreFragmentBase. On view
 * creation it configures the layout for the stored list type, then picks an adapter with or
 * without native ads based on settings and attaches it to the recycler. It then wires three
 * buttons to the store and all-leaflets view models before handing over to the base's initViews
 * and observeData.
 */
package com.tallerio.application.view.stores

import android.os.Bundle
import android.view.View
import com.tallerio.application.R
import com.tallerio.application.view.tallerio.TallerioAdapter
import com.tallerio.application.view.tallerio.TallerioWithAdvertAdapter
import com.cyvodex.ad.AdParameters
import com.cyvodex.ad.TallerioNativeAdFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TallerioFromStoreFragment : TallerioFromStoreFragmentBase() {

    /**
     * The View argument is unused; it only lets these handlers be passed as click listener
     * references.
     */
    private fun onFavouriteClicked(view: View) {
        storeViewModel.onFavouriteClicked()
    }

    private fun onStoreLocationsClicked(view: View) {
        allTallerioViewModel.onStoreLocationsClicked()
    }

    private fun onClosestStoresClicked(view: View) {
        allTallerioViewModel.onClosestStoresClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if no list type is stored in settings; the same type drives the layout manager,
        // the adapter and the ad parameters.
        val listType = settings.listType!!
        val recycler = binding.tallerioListRecycler
        configureLayoutManager(listType, recycler)

        // Either branch both stores the adapter in the base field and attaches it to the recycler.
        adapter = if (settings.isAdCompanionStoresLeafletList) {
            TallerioWithAdvertAdapter(
                requireActivity(),
                getString(R.string.s),
                this,
                null,
                TallerioNativeAdFactory(),
                1,
                this,
                true,
                listType,
                AdParameters.forListType(listType),
                false,
            ).also {
                binding.tallerioListRecycler.adapter = it
            }
        } else {
            TallerioAdapter(
                requireContext(),
                1,
                this,
                true,
                listType,
                false,
            ).also {
                binding.tallerioListRecycler.adapter = it
            }
        }

        binding.firstButton.setOnClickListener(::onFavouriteClicked)
        binding.secondButton.setOnClickListener(::onStoreLocationsClicked)
        binding.thirdButton.setOnClickListener(::onClosestStoresClicked)
        initViews()
        observeData()
    }
}

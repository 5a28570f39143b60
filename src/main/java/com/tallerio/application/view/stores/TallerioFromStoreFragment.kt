package com.tallerio.application.view.stores

import android.os.Bundle
import android.view.View
import com.tallerio.application.R
import com.tallerio.application.view.tallerio.TallerioAdapter
import com.tallerio.application.view.tallerio.TallerioWithAdvertAdapter
import com.cyvodex.ad.AdvertParamsBuilder
import com.cyvodex.ad.TallerioNativeAdFactory
import com.cyvodex.ad.AndroidEntryPoint

@AndroidEntryPoint
class TallerioFromStoreFragment : AdvertPositionPlanner() {

    private fun onFirstButtonClicked(view: View) {
        presenter.onFirstAction()
    }

    private fun onSecondButtonClicked(view: View) {
        presenter.onSecondAction()
    }

    private fun onThirdButtonClicked(view: View) {
        navigator.onThirdAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the setting holds no list type; the same value configures both the recycler
        // and the adapter.
        val listType = settingsModule.listType!!
        val recycler = binding.tallerioListRecycler
        setupRecycler(listType, recycler)

        // Either branch stores the adapter in the field and attaches that same instance to the
        // recycler.
        adapter = if (settingsModule.isAdCompanionStoresLeafletList) {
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
                AdvertParamsBuilder.build(listType),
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

        // Each button only forwards the click; the View argument is unused.
        binding.firstButton.setOnClickListener(::onFirstButtonClicked)
        binding.secondButton.setOnClickListener(::onSecondButtonClicked)
        binding.thirdButton.setOnClickListener(::onThirdButtonClicked)
        // Runs after the adapter is assigned, so the adapter field is already set when these are
        // called.
        initViews()
        observeData()
    }
}

/*
 * Shows the current localization name from the view model's state in an inflated bar, and opens
 * LocationActivity when the change button is tapped. The binding is created in onCreateView and
 * cleared in onDestroyView, and the state observer runs only between them.
 */
package com.tallerio.application.view.localization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cyvodex.ad.LocationBarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationBarFragment : LocationBarFragmentBase() {

    private var _binding: LocationBarBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    protected val binding get() = _binding!!

    /**
     * Scoped to this fragment rather than its view, so the state outlives view recreation.
     */
    private val viewModel by viewModels<LocationBarViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LocationBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so renderState stops firing once the view is destroyed and
        // never reads a nulled binding.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }

        binding.changeButton.setOnClickListener {
            onLocationBarClick(it)
        }
    }

    private fun renderState(state: LocationBarViewModel.UiState) {
        binding.localizationName.text = state.currentLocalizationName
    }

    private fun onLocationBarClick(view: View?) {
        LocationActivity.launch(requireActivity(), true)
    }
}

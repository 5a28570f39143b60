/*
 * Shows a prompt whose button opens LocationActivity with closeOnLocationChange set to true, so
 * the location screen is asked to close once a location is set. The binding exists only between
 * onCreateView and onDestroyView, and the non-null accessor must not be read outside that window.
 */
package com.tallerio.application.view.localization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.FragmentSetLocalizationPromptBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SetLocalizationPromptFragment : SetLocalizationPromptFragmentBase() {

    private var _binding: FragmentSetLocalizationPromptBinding? = null
    private val binding: FragmentSetLocalizationPromptBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetLocalizationPromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // instance itself may live on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.openLocationButton.setOnClickListener(::onOpenLocationClick)
    }

    private fun onOpenLocationClick(view: View) {
        LocationActivity.launch(requireActivity(), true)
    }

    companion object {
        fun createFragment() = SetLocalizationPromptFragment()
    }
}

/*
 * Lists hidden stores through HiddenStoresViewModel and lets the user toggle one store's hidden
 * state or unhide all; either action also ends a hosting HiddenStoresActivity with an OK result.
 * onViewCreated pads the list for the bottom system bar, sets up the toolbar with a back action,
 * wires the unhide-all button and installs the adapter before it observes the store list. Each
 * resume logs a navigation analytics event.
 */
package com.tallerio.application.view.hidden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.setupToolbar
import com.tallerio.application.models.Store
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.FragmentHiddenStoresBinding
import com.cyvodex.ad.HiddenStoresAdapter
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@AndroidEntryPoint
class HiddenStoresFragment : HiddenStoresFragmentBase() {
    private val viewModel: HiddenStoresViewModel by viewModels()

    private var _binding: FragmentHiddenStoresBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: FragmentHiddenStoresBinding
        get() = _binding!!

    /**
     * When the host is not a HiddenStoresActivity, the toggle still happens but nothing finishes.
     */
    private fun onStoreHideStateChange(store: Store) {
        viewModel.toggleStoreHidden(store)
        (requireActivity() as? HiddenStoresActivity)?.finishWithResultOk()
    }

    private fun closeScreen() {
        (requireActivity() as? HiddenStoresActivity)?.finishWithResultOk()
        viewModel.unhideAllStores()
    }

    private fun observeStores() {
        viewModel.getStores().observe(viewLifecycleOwner) { list ->
            (binding.recyclerView.adapter as HiddenStoresAdapter).submitList(list!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHiddenStoresBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold on to the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackNavigateHideStores(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the list clear of the bottom system inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v: View, insets: WindowInsetsCompat ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes: a 48 px navigation bar gives 48 px of bottom
            // padding, while the other sides keep their values.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, barInsets.bottom)
            insets
        }

        (requireActivity() as AppCompatActivity).setupToolbar(
            binding.toolbar,
            getString(R.string.R5),
            R.drawable.D0,
            null,
        ) { requireActivity().onBackPressedDispatcher.onBackPressed() }


        binding.unhideAllButton.setOnClickListener { closeScreen() }

        binding.recyclerView.adapter = HiddenStoresAdapter(::onStoreHideStateChange)

        // Must come after the adapter is set, since the observer casts the recycler view's adapter
        // to HiddenStoresAdapter.
        observeStores()
    }
}

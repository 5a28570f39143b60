/*
 * Shows a refreshable list of cooks and sends taps and refresh requests to CooksViewModel.
 * onCreateView inflates the binding, and onViewCreated then sets up the toolbar, insets, adapter
 * and listeners before it observes the view model. Each UI state redraws the list, the spinner and
 * the error layout, and an OpenCookRecipes event navigates to that cook's recipes. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.tallerio.application.view.recipe.cooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tallerio.application.R
import com.tallerio.application.common.navigateSafely
import com.tallerio.application.common.setupToolbar
import com.cyvodex.ad.FragmentCooksBinding
import androidx.core.view.ViewCompat
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.RecipeCookAdapter
import androidx.core.view.WindowInsetsCompat

@AndroidEntryPoint
class CooksFragment : CooksFragmentBase() {

    private var _binding: FragmentCooksBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentCooksBinding
        get() = _binding!!

    private val viewModel: CooksViewModel by viewModels()

    /**
     * Created on first use and kept for the fragment's lifetime, across view recreations, so
     * onDestroyView must detach it from the old list.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeCookAdapter(
            onCookClicked = viewModel::onCookSelected
        )
    }

    private fun handleEvent(event: CooksViewModel.Event) = when (event) {
        is CooksViewModel.Event.OpenCookRecipes -> {
            with(CooksActions.openCookRecipe(event.cookId, event.cookName)) {
                findNavController().navigateSafely(this)
            }
        }
    }

    private fun handleUiState(uiState: CooksViewModel.UiState) {
        // The full list is pushed on every state, including loading and error states.
        adapter.updateRecipeCooks(uiState.recipeCooks)

        binding.swipeRefresh.isRefreshing = uiState.isLoading
        binding.stateLayout.root.visibility = if (uiState.isError) View.VISIBLE else View.GONE
    }

    private fun registerObservers() {
        with(viewModel) {
            // Binding to viewLifecycleOwner stops the observers at onDestroyView, so a recreated
            // view does not add duplicate observers.
            uiStateLiveData.observe(viewLifecycleOwner, ::handleUiState)
            events.observe(viewLifecycleOwner, ::handleEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCooksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detached before the binding is cleared so the retained adapter stops referencing the
        // destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            binding.toolbar,
            getString(R.string.H8),
            onNavigate = { findNavController().navigateUp() }
        )

        // Pad the bottom of the list by the window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes; returning the insets passes them on unconsumed.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
            insets
        }

        binding.recyclerView.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.stateLayout.retryButton.setOnClickListener {
            viewModel.refresh()
        }

        // Runs last, so the first state arrives after the adapter is attached.
        registerObservers()
    }
}

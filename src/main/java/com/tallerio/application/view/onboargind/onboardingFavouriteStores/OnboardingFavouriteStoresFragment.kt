/*
 * Runs the onboarding screen where the user searches a grid of stores, taps them and saves the
 * choice. onCreateView inflates the view binding, and onViewCreated wires clicks, search input and
 * window insets. It then asks the view model to load data and redraws the screen from each state
 * it emits: loader, enabled controls, error and refresh views, and list contents. Store taps,
 * search text and button clicks go to the view model, and a NavigateBack event ends the host
 * activity with RESULT_OK.
 */
package com.tallerio.application.view.onboargind.onboardingFavouriteStores

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.tallerio.application.common.observeWithLifecycle
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.FavouriteStoresAdapter
import com.cyvodex.ad.GridItemDecorator
import androidx.core.view.ViewCompat
import com.cyvodex.ad.OnboardingFavouriteStoresBinding
import dagger.hilt.android.AndroidEntryPoint
import android.annotation.SuppressLint
import androidx.core.view.WindowInsetsCompat

/**
 * Fragment for the onboarding Favourite Stores screen.
 */
@AndroidEntryPoint
class OnboardingFavouriteStoresFragment : FavouriteStoresFragmentBase() {

    private val viewModel by viewModels<OnboardingFavouriteStoresViewModel>()
    /**
     * Built on first access with no locking, so it must only be touched from the main thread; it
     * lives as long as the fragment and is reused by every new view.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private var _binding: OnboardingFavouriteStoresBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun createAdapter(): FavouriteStoresAdapter {
        return FavouriteStoresAdapter(viewModel::onStoreClicked)
    }

    // Pushes the view above the system bars by its bottom margin and consumes the insets.
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast assumes the save button sits directly in a ConstraintLayout; any other parent
        // throws ClassCastException.
        val lp = v.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = systemInsets.bottom
        // Reassigning layoutParams requests a relayout so the new bottom margin takes effect.
        v.layoutParams = lp
        // Consuming the insets stops them from being passed on further down this view's hierarchy.
        return WindowInsetsCompat.CONSUMED
    }

    private fun onSearchTouch(binding: OnboardingFavouriteStoresBinding, v: View, event: MotionEvent): Boolean {
        binding.search.clearFocus()
        // Returning false leaves the touch unconsumed, so the container and its children still
        // handle it normally.
        return false
    }

    private fun onSearchEditorAction(binding: OnboardingFavouriteStoresBinding, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.search.clearFocus()
        }
        // Returning false keeps the keyboard's default handling of the action after focus is
        // cleared.
        return false
    }

    private fun onSaveClicked(v: View) {
        viewModel.onSaveClicked()
    }

    private fun onCancelClicked(v: View) {
        viewModel.onSaveClicked()
    }

    private fun onRefreshClicked(v: View) {
        viewModel.onRefreshClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingFavouriteStoresBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to keep it from holding the
        // destroyed RecyclerView.
        _binding?.recyclerView?.adapter = null
        _binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ////////////////////////////////
        // View initialization.
        val binding = binding

        binding.recyclerView.adapter = adapter
        // The 120 dp value is converted to pixels before being given to the decorator.
        binding.recyclerView.addItemDecoration(
            GridItemDecorator(
                DensityUtils.dpToPx(120),
                true
            )
        )

        binding.cancelChanges.setOnClickListener { onCancelClicked(it) }
        binding.saveChanges.setOnClickListener { onSaveClicked(it) }

        binding.search.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onSearchEditorAction(binding, v, actionId, event)
        }

        binding.searchContainer.setOnTouchListener { v: View, event: MotionEvent ->
            onSearchTouch(binding, v, event)
        }

        binding.refreshButton.button.setOnClickListener { onRefreshClicked(it) }

        // Only the save button receives the system-bar insets, which lift it above the navigation
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.saveChanges) { v, insets ->
            applyWindowInsets(v, insets)
        }

        ////////////////////////////////
        // ViewModel binding.
        viewModel.loadData()

        // Collected only while the view is at least STARTED, and each emitted state redraws every
        // bound control from scratch.
        viewModel.state.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            // Handle loader visibility.
            binding.loader.visibility = if (state.isLoading) View.VISIBLE else View.GONE

            // Disable/enable controls when they are not suited to work.
            binding.search.isEnabled = !state.isLoading
            // Save and search stay disabled while loading, so no save can be sent before the list
            // has arrived.
            binding.saveChanges.isEnabled = !state.isLoading

            // Hide/show views
            binding.saveChanges.visibility = if (state.showError) View.GONE else View.VISIBLE
            // The error state swaps the save button for the refresh button; they are never visible
            // together.
            binding.refreshButton.root.visibility = if (state.showError) View.VISIBLE else View.GONE

            // Update state of the UI.
            adapter.submitList(state.storeItems)
        }

        // Events are collected with the same lifecycle bounds as the state, so navigation only
        // happens while the screen is visible.
        viewModel.eventFlow.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { event ->
            when (event) {
                is OnboardingFavouriteStoresViewModel.Event.NavigateBack -> {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }

        ////////////////////////////////
        // Bind search field.
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // A null Editable becomes an empty string, so the view model always receives
                // non-null text on every edit.
                viewModel.onSearchTextChanged(text?.toString() ?: "")
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}

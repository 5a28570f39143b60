/*
 * Shows a searchable list of loyalty card definitions and sends the user's choice into scan and
 * edit flows, using a view model shared with the host activity. The view model's cards stream
 * drives which one of the progress bar, error layout or list is visible. Tapping a row launches
 * the scan contract, and its result goes back to the view model. The view model's state stream
 * then opens the edit screen, closes the activity, or returns the new card to the caller. A name
 * coming back from the edit screen is passed to goToStore. All view access goes through the
 * binding, which exists only between onCreateView and onDestroyView.
 */
package com.tallerio.application.view.loyaltycard.cardSelect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Extensions
import com.tallerio.application.common.Result
import com.cyvodex.ad.EditCardContract
import com.cyvodex.ad.FragmentCardSelectBinding
import androidx.core.view.ViewCompat
import com.cyvodex.ad.ScanCardContract
import com.cyvodex.ad.StoreLogos
import androidx.core.view.WindowInsetsCompat
import androidx.core.content.res.ResourcesCompat

class CardSelectFragment : Fragment() {

    /**
     * Non-null only while the view exists, so the binding getter throws if it is used before
     * onCreateView or after onDestroyView.
     */
    private var _binding: FragmentCardSelectBinding? = null
    private val binding get() = _binding!!
    /**
     * activityViewModels gives the host activity's instance, so its data outlives this fragment's
     * view.
     */
    private val viewModel: CardSelectViewModel by activityViewModels()
    /**
     * Launchers are registered while the fragment is constructed, because
     * registerForActivityResult must be called before the fragment is created.
     */
    private val cardLauncher =
        registerForActivityResult(ScanCardContract()) { resultData -> onCardPicked(resultData) }
    private val detailLauncher =
        registerForActivityResult(EditCardContract()) { name -> onNameSelected(name) }
    private val itemClickListener =
        CardSelectAdapter.OnCardSelectListener { item -> onItemClicked(item) }

    private fun onCardPicked(resultData: ScanCardContract.ScanResult) {
        viewModel.onScanResult(resultData)
    }

    /**
     * item is an adapter position. If the adapter or the item cast fails, the tap is ignored and
     * nothing is logged or launched.
     */
    private fun onItemClicked(item: Int) {
        val adapter = binding.cardsRecyclerView.adapter as? CardSelectAdapter
        val card: LoyaltyCardDefinition? = adapter?.getItem(item) as? LoyaltyCardDefinition
        if (card != null) {
            AppAnalytics.logCardDefinitionSelected(card)
            cardLauncher.launch(card)
        }
    }

    // Keeps the list clear of the bottom system inset
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom padding is replaced, and the insets are returned unconsumed so other
        // views still receive them.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBarInsets.bottom)
        return insets
    }

    private fun onRetryClicked(view: View) {
        viewModel.refreshData()
    }

    /**
     * A Success value is treated as the list of card definitions and handed to showCards.
     */
    private fun onResultChanged(result: Result<*>) {
        when (result) {
            is Result.InProgress -> showLoadingState()
            is Result.Error -> showErrorState()
            is Result.Success<*> -> showCards(result.value as List<LoyaltyCardDefinition>)
        }
    }

    private fun onViewModelAction(action: CardSelectViewModel.CardSelectAction) {
        when (action) {
            is CardSelectViewModel.CardSelectAction.GoToCardEditScreenAction -> {
                detailLauncher.launch(
                    EditCardContract.Input(action.cardDefinition, action.startInEditMode, action.hideDelete)
                )
            }

            is CardSelectViewModel.CardSelectAction.EmptyAction -> {
                // Closes the host activity without setting a result.
                requireActivity().finish()
            }

            is CardSelectViewModel.CardSelectAction.GoToNewlyAddedCard -> {
                val returnIntent = Intent()
                // The whole card definition goes into this extra. RESULT_OK is set before finish
                // so the caller receives it.
                returnIntent.putExtra("KEY_CARD_NAME", action.cardDefinition)
                requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                requireActivity().finish()
            }

            else -> Unit
        }

    }

    private fun loadLogos(cardDefinitions: List<LoyaltyCardDefinition>) {
        for (card in cardDefinitions) {
            // Preloads each store logo into Glide's cache so rows can show it without waiting.
            // This makes one request per card and needs an attached context.
            Glide
                .with(requireContext())
                .load(StoreLogos.getLogoUrl(card.storeId))
                .preload()
        }
    }

    /**
     * Like showErrorState and showLoadingState, this sets all three visibility flags, so only one
     * of progress, error or list shows at a time.
     */
    private fun showCards(cardDefinitions: List<LoyaltyCardDefinition>) {
        val adapter = binding.cardsRecyclerView.adapter as? CardSelectAdapter
        adapter?.setItems(cardDefinitions)
        loadLogos(cardDefinitions)
        binding.progressBar.isVisible = false // progress
        binding.errorLayout.root.isVisible = false // error
        binding.cardsRecyclerView.isVisible = true
    }

    private fun setupSearch() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, so each keystroke filters the adapter and logs a search
            // event, including for an empty query.
            override fun afterTextChanged(query: Editable) {
                val adapter = binding.cardsRecyclerView.adapter as? CardSelectAdapter
                adapter?.filter(query.toString())
                AppAnalytics.logCardSearch(query.toString())
            }
        })
    }

    private fun setupToolbar() {
        // If the layout has no view with this id, the whole toolbar setup is skipped.
        val toolbar = binding.root.findViewById<Toolbar>(R.id.Zb)
        if (toolbar != null) {
            val upIcon = ResourcesCompat.getDrawable(resources, R.drawable.D0, null)
            toolbar.navigationIcon = upIcon
            val navigationIcon = toolbar.navigationIcon
            if (navigationIcon != null) {
                // The tint is read from the theme's colorOnSurface attribute, so the up icon
                // follows the current theme.
                navigationIcon.setTint(
                    Extensions.getColorFromAttr(
                        requireContext(),
                        com.google.android.material.R.attr.colorOnSurface
                    )
                )
            }
            toolbar.setNavigationOnClickListener { view -> onNavigateUp(view) }
        }


    }

    private fun onNavigateUp(view: View) {
        // Goes through the back dispatcher, so any registered back callbacks run just as they do
        // for the system back button.
        this.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showErrorState() {
        binding.progressBar.isVisible = false // progress
        binding.errorLayout.root.isVisible = true // error
        binding.cardsRecyclerView.isVisible = false
    }

    private fun showLoadingState() {
        binding.progressBar.isVisible = true // progress
        binding.errorLayout.root.isVisible = false // error
        binding.cardsRecyclerView.isVisible = false
    }

    /**
     * A null name means the edit screen returned nothing, and the view model is not called.
     */
    private fun onNameSelected(name: String?) {
        if (name != null) viewModel.goToStore(name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        _binding = FragmentCardSelectBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onDestroyView() {
        // Releasing the binding keeps the old view hierarchy from being held while the fragment
        // lives on without a view.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logs on every resume, so returning from the scan or edit screen logs the screen again.
        AppAnalytics.logCardSelectScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.cardsRecyclerView, ::applyInsets)
        binding.cardsRecyclerView.adapter = CardSelectAdapter(itemClickListener)
        binding.cardsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        setupSearch()
        binding.errorLayout.retryButton.setOnClickListener(::onRetryClicked)
        // Observers are tied to viewLifecycleOwner, so they stop before the binding is cleared.
        // When the view is rebuilt, LiveData delivers the latest cards result and the latest
        // action again.
        viewModel.cards.observe(viewLifecycleOwner, ::onResultChanged)
        viewModel.state.observe(viewLifecycleOwner, ::onViewModelAction)
    }

}

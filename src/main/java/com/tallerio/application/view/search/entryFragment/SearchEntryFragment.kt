/*
 * Shows the search entry screen (suggested words, popular leaflets and stores, search history and
 * an optional inline ad banner), all driven by LiveData from a SearchViewModel scoped to the
 * parent fragment. onCreateView inflates the binding, onViewCreated wires the clear-history button
 * and starts observing, and onDestroyView drops the binding, so binding is valid only between
 * those calls. Each observer either replaces a list's adapter or toggles visibility. Item taps go
 * back to the view model, some also logging an analytics event.
 */
package com.tallerio.application.view.search.entryFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.tallerio.application.AdBannerManager
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import com.tallerio.application.view.search.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.TallerioAdapter
import com.cyvodex.ad.SearchEntryBinding
import com.cyvodex.ad.SearchHistoryAdapter
import com.cyvodex.ad.StoreAdapter
import com.cyvodex.ad.SuggestionsAdapter

@AndroidEntryPoint
class SearchEntryFragment : BaseSearchEntryFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; clearing it stops the fragment holding
     * the destroyed view tree.
     */
    private var _binding: SearchEntryBinding? = null

    // The view model is shared with the parent search fragment.
    private val viewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The non-null assertion throws if read outside the view's lifetime.
     */
    private val binding: SearchEntryBinding
        get() = _binding!!

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner detaches observers when the view is destroyed, and
        // each new view registers a fresh set, so callbacks are not doubled.
        viewModel.popularWords.observe(viewLifecycleOwner) { words ->
            showSuggestions(words)
        }
        viewModel.popularTallerio.observe(viewLifecycleOwner) { tallerio ->
            showTallerio(tallerio)
        }
        viewModel.popularStores.observe(viewLifecycleOwner) { stores ->
            showStores(stores)
        }
        viewModel.suggestedWords.observe(viewLifecycleOwner) { words ->
            showSearchHistory(words)
        }
        // Both this flag and showTallerio set the header's visibility, so whichever emits last
        // decides the header; the list follows only this flag.
        viewModel.includePopularTallerio.observe(viewLifecycleOwner) { visible ->
            updateLeafletVisibility(visible)
        }
        viewModel.includePopularStores.observe(viewLifecycleOwner) { visible ->
            updateStoreVisibility(visible)
        }
        viewModel.includeAdBanner.observe(viewLifecycleOwner) { show ->
            updateAdBanner(show)
        }
    }

    private fun updateLeafletVisibility(visible: Boolean) {
        // View.GONE hides the view without reserving layout space.
        binding.popularTallerioList.visibility = if (visible) View.VISIBLE else View.GONE
        binding.popularTallerioHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateStoreVisibility(visible: Boolean) {
        binding.popularStoresList.visibility = if (visible) View.VISIBLE else View.GONE
        binding.popularStoresHeader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A true value creates, adds and loads a fresh banner each time; false only hides the
     * container and leaves added banners in place.
     */
    private fun updateAdBanner(show: Boolean) {
        if (show) {
            val adView = AdBannerManager.createInlineBannerView(requireActivity())
            binding.adContainer.addView(adView)
            binding.adContainer.visibility = View.VISIBLE
            AdBannerManager.loadAdIntoBanner(adView, true)
            return
        }
        binding.adContainer.visibility = View.GONE
    }

    private fun showSuggestions(words: List<String>?) {
        // Null or empty hides the list and keeps the previous adapter attached.
        if (words.isNullOrEmpty()) {
            binding.suggestionsList.visibility = View.GONE
            return
        }
        binding.suggestionsList.visibility = View.VISIBLE
        // A new adapter is built on every emission; tapping a word submits it as a search.
        binding.suggestionsList.adapter = SuggestionsAdapter(words) { word ->
            viewModel.onSearchWordSubmitted(word)
        }
    }

    private fun showTallerio(tallerio: List<Leaflet>) {
        // Only the header follows emptiness; the list's visibility comes from
        // includePopularTallerioLiveData.
        binding.popularTallerioHeader.visibility = if (tallerio.isEmpty()) View.GONE else View.VISIBLE
        // The item callback passes the leaflet to the view model first, then logs the analytics
        // event.
        binding.popularTallerioList.adapter = TallerioAdapter(tallerio) { leaflet ->
            viewModel.onLeafletLongClicked(leaflet)
            AppAnalytics.trackRecommendedLeafletSearchClick(leaflet)
        }
    }

    private fun showStores(stores: List<Store>) {
        // As with leaflets, this header may be overridden by includePopularStores, depending on
        // emission order.
        binding.popularStoresHeader.visibility = if (stores.isEmpty()) View.GONE else View.VISIBLE
        binding.popularStoresList.adapter = StoreAdapter(stores) { store ->
            viewModel.onStoreClicked(store)
            // Analytics receives only the store's title, not the Store object.
            AppAnalytics.trackRecommendedStoreSearchClick(store.title)
        }
    }

    private fun showSearchHistory(words: List<String>) {
        // Empty history hides header, divider, list and clear button together; the old adapter
        // stays attached.
        if (words.isEmpty()) {
            binding.historyHeader.visibility = View.GONE
            binding.historyDivider.visibility = View.GONE
            binding.historyList.visibility = View.GONE
            binding.clearHistoryButton.visibility = View.GONE
            return
        }
        binding.historyHeader.visibility = View.VISIBLE
        binding.historyDivider.visibility = View.VISIBLE
        binding.historyList.visibility = View.VISIBLE
        binding.clearHistoryButton.visibility = View.VISIBLE
        // History entries reuse the suggestion path, so picking one submits it as a new search.
        binding.historyList.adapter = SearchHistoryAdapter(words) { word ->
            viewModel.onSearchWordSubmitted(word)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SearchEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button has no local effect; the history section changes only when suggestedWords
        // emits again.
        binding.clearHistoryButton.setOnClickListener {
            viewModel.onClearHistoryClicked()
        }
        observeViewModel()
    }

    companion object {
        const val TAG = "SearchEntryFragment"

        @JvmStatic
        fun create(): SearchEntryFragment {
            return SearchEntryFragment()
        }
    }
}

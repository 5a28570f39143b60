/*
 * Runs the search screen: a text field whose edits go to SearchViewModel, and one child container
 * whose content is swapped to match the view model's search state. Control flows one way. Typing,
 * the search key, and the clear, retry and back buttons call into the view model. It answers
 * through four observed streams (hint, refresh result, one-off events, state), which change
 * visibilities, replace the child fragment or open other screens. Menu reselect events from the
 * activity-scoped MainViewModel are forwarded only while the view is resumed. The child tags set
 * in onStateChanged are the strings onBackPressed looks up, so the two must change together.
 */
package com.tallerio.application.view.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.showKeyboard
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.tallerio.application.common.Result
import com.tallerio.application.databinding.FragmentSearchBinding
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.view.search.entryFragment.SearchEntryFragment
import com.tallerio.application.view.search.filtersFragment.SearchFiltersFragment
import com.tallerio.application.view.search.finalResultsFragment.SearchFinalResultsFragment
import com.tallerio.application.view.search.searchHintsFragment.SearchHintsFragment
import com.tallerio.application.view.tallerio.DataSource
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchFragment : SearchFragmentBase() {
    companion object {
        const val TAG = "SearchFragment"
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }

        fun getTag(): String {
            return TAG
        }
    }

    private var _binding: FragmentSearchBinding? = null  // Not null only between onCreateView and onDestroyView

    /**
     * Throws if read outside that window, so every handler below must run only while the view
     * exists; binding the observers to viewLifecycleOwner keeps that true.
     */
    private val binding: FragmentSearchBinding get() = _binding!!

    /**
     * Shared with the host activity, which is where the menu reselect events come from.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so search state survives view recreation but not removal of the
     * fragment.
     */
    private val searchViewModel: SearchViewModel by viewModels()

    /**
     * Held in a field so the same instance can be detached and reattached around programmatic text
     * changes in onActionReceived.
     */
    private val searchTextWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Fires on every change, including the setText("") calls in onClearClicked and the
        // IdleState branch, so those also send an empty phrase to the view model; blank phrases
        // are passed on but never tracked.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val searchPhrase: String = s.toString()
            searchViewModel.updateSearchPhrase(searchPhrase)

            if (searchPhrase.isNotBlank())
                AppAnalytics.trackSearchTyped(searchPhrase)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSearchBinding.inflate(inflater, container, false)

        binding.backButton.setOnClickListener { view -> onBackClicked(view) }
        binding.searchEditText.addTextChangedListener(searchTextWatcher)
        binding.clearButton.setOnClickListener { view -> onClearClicked(view) }
        binding.searchEditText.setOnEditorActionListener { view: TextView, actionId: Int, event: KeyEvent? -> onEditorAction(view, actionId, event) }
        binding.errorLayout.retryButton.setOnClickListener { view -> onRetryClicked(view) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment instance does not keep the destroyed view hierarchy alive, for
        // example while on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        AppAnalytics.trackSearchViewShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are added once the view exists, because every handler they call reads binding.
        registerObservables()
    }

    /**
     * Used only for IdleState: the title returns and the back button hides, since the entry screen
     * has nothing to go back from.
     */
    private fun resetResultsVisibility () {
        binding.backButton.visibility = View.INVISIBLE
        binding.searchTitle.visibility = View.VISIBLE
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Clearing the text runs the watcher, so the view model sees an empty phrase; the keyboard is
     * raised only when the field does not already hold focus.
     */
    private fun onClearClicked(view: View) {
        binding.searchEditText.setText("")
        binding.clearButton.visibility = View.INVISIBLE

        if (requireActivity().currentFocus != binding.searchEditText) {
            binding.searchEditText.showKeyboard()
        }
    }

    /**
     * Returns true for the search action even when the text is blank, so that key is consumed
     * without starting a search; any other action returns false and gets default handling.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!binding.searchEditText.text.isBlank()) {
                searchViewModel.onSearchConfirmed()

                // Hides the soft keyboard and drops focus once a search is confirmed; the same
                // pair of steps runs for ReadyState and before opening a leaflet.
                WindowCompat.getInsetsController(requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
                requireActivity().currentFocus?.clearFocus()
            }

            return true
        }

        return false
    }

    private fun onRetryClicked(view: View) {
        searchViewModel.refresh()
    }

    /**
     * All four streams are bound to viewLifecycleOwner and stop with the view. The collector
     * restarts each time the view reaches RESUMED and is cancelled when it drops below, so
     * reselects that happen while paused are not forwarded.
     */
    private fun registerObservables() {
        searchViewModel.searchTip.observe(viewLifecycleOwner, Observer {
            updateHint(it)
        })

        searchViewModel.refreshResult.observe(viewLifecycleOwner, Observer {
            onResultChanged(it)
        })

        searchViewModel.events.observe(viewLifecycleOwner, Observer {
           onActionReceived(it)
        })

        searchViewModel.searchState.observe(viewLifecycleOwner, Observer {
            onStateChanged(it)
        })

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainViewModel.getMenuReselectEvents().collect {
                    searchViewModel.onMenuItemReselected(it)
                }
            }
        }
    }

    /**
     * Each state replaces the single child in search_fragment_container. NoResultsState shows
     * SearchHintsFragment under the tag "SearchInProgressResultsFragment", the tag onBackPressed
     * checks last.
     */
    private fun onStateChanged(state: SearchViewModel.SearchState) {
        when (state) {
            SearchViewModel.SearchState.IdleState -> {
                // A leftover phrase is wiped, which again sends an empty phrase through the
                // watcher, and the keyboard is raised so a new search can start.
                if (!binding.searchEditText.text.isBlank()) {
                    binding.searchEditText.setText("")
                    binding.clearButton.visibility = View.INVISIBLE

                    binding.searchEditText.showKeyboard()
                }

                resetResultsVisibility()

                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace(R.id.search_fragment_container, SearchEntryFragment::class.java, null, "SearchEntryFragment")
                }
            }
            SearchViewModel.SearchState.NoResultsState -> {
                binding.backButton.visibility = View.VISIBLE
                showSearchResults()

                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace(R.id.search_fragment_container, SearchHintsFragment::class.java, null, "SearchInProgressResultsFragment")
                }
            }
            SearchViewModel.SearchState.ReadyState -> {
                binding.backButton.visibility = View.VISIBLE
                showSearchResults()

                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace(R.id.search_fragment_container, SearchFinalResultsFragment::class.java, null, "SearchFinalResultsFragment")

                }

                // Final results take the whole screen, so the keyboard is hidden and focus dropped
                // even if the state was reached without the search key.
                WindowCompat.getInsetsController(requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
                requireActivity().currentFocus?.clearFocus()
            }
            SearchViewModel.SearchState.FiltersAppliedState -> {
                binding.backButton.visibility = View.VISIBLE
                showSearchResults()

                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace(R.id.search_fragment_container, SearchFiltersFragment::class.java, null, "SearchFiltersFragment")
                }
            }
        }
    }

    /**
     * An empty tip falls back to the plain hint; otherwise the tip is formatted into
     * search_hint_with_phrase, e.g. tip "milk" fills that string's argument with "milk".
     */
    private fun updateHint(hint: String) {
        binding.searchEditText.hint = if (hint.isEmpty())
            getString(R.string.search_hint)
        else
            getString(R.string.search_hint_with_phrase, hint)
    }

    /**
     * Success hides both the error layout and the progress bar and asks the view model to load
     * initial data; InProgress shows only the bar; Error shows only the error layout, whose retry
     * button calls refresh.
     */
    private fun onResultChanged(result: Result<*>) {
        when (result) {
            is Result.Success -> {
                searchViewModel.loadInitialData()
                hideErrorState()
            }
            is Result.InProgress -> {
                showProgressState()
            }
            is Result.Error -> {
                showErrorState()
            }
        }
    }

    private fun onActionReceived(action: SearchViewModel.SearchEvent) {
        when (action) {
            is SearchViewModel.SearchEvent.ShowLeaflet -> {
                WindowCompat.getInsetsController(requireActivity().window, binding.root).hide(WindowInsetsCompat.Type.ime())
                // Opens the leaflet at page 0, unlike ShowImagesActivity below.
                ImagesActivityBase.openLeafletPage(action.leaflet, 0, requireActivity(), false)
            }
            is SearchViewModel.SearchEvent.ChangeSearchWord -> {
                // The watcher is detached so that setting the view model's own word does not come
                // back as a typed update or analytics event; it is reattached right after.
                binding.searchEditText.removeTextChangedListener(searchTextWatcher)
                binding.searchEditText.setText(action.searchWord)

                // An empty word means a fresh search, so the keyboard is raised for typing.
                if (action.searchWord.isBlank())
                    binding.searchEditText.showKeyboard()

                binding.searchEditText.addTextChangedListener(searchTextWatcher)
            }
            SearchViewModel.SearchEvent.LoadingEvent -> {
                // Loading shows the suggestions view and hides the clear button.
                showSuggestions()
            }
            SearchViewModel.SearchEvent.ResetEvent -> {
                // Reset hides suggestions; the clear button returns only if the field still has
                // text.
                showClearButton()
            }
            is SearchViewModel.SearchEvent.ShowImagesActivity -> {
                // The page defaults to 1 and is shifted by startingPoz for search result leaflets,
                // e.g. startingPoz 4 gives page 5, while any other leaflet opens at page 1.
                var pageToOpen: Int = 1
                if (action.leaflet is SearchResultsLeaflet) {
                    val searchResultsLeaflet: SearchResultsLeaflet = action.leaflet
                    pageToOpen += searchResultsLeaflet.startingPoz
                }
                ImagesActivityBase.openLeafletPage(action.leaflet, pageToOpen, requireActivity(), false)
            }
            // Handled by the results list, through secondaryEvents.
            is SearchViewModel.SearchEvent.InvalidateSearchResults -> {}
            is SearchViewModel.SearchEvent.ShowStore -> {
                // The store is passed by its usableName together with DataSource.STORES, so the
                // destination knows which kind of source the id names.
                findNavController().navigate(R.id.store_fragment,
                    Bundle().apply
                    {putString("dataSourceId", action.store.usableName)
                     putSerializable("dataSource", DataSource.STORES)})
            }
        }
    }

    private fun showSearchResults() {
        // Also hides the title; every non-idle state calls this.
        binding.backButton.visibility = View.VISIBLE
        binding.searchTitle.visibility = View.INVISIBLE
    }

    private fun hideErrorState() {
        // Both indicators are gone once data has arrived.
        binding.errorLayout.root.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    private fun showClearButton() {
        binding.suggestionsView.visibility = View.INVISIBLE
        // The clear button is shown only when there is text to clear.
        if (binding.searchEditText.text.length > 0)
            binding.clearButton.visibility = View.VISIBLE
    }

    private fun showProgressState() {
        binding.errorLayout.root.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showSuggestions() {
        binding.suggestionsView.visibility = View.VISIBLE
        binding.clearButton.visibility = View.INVISIBLE
    }

    /**
     * Checks children from the deepest screen outward (filters, final results, hints) and lets the
     * first one found decide the view model call. It returns false when none of these tags is
     * present, such as on the entry screen, so the caller can fall back to default back handling.
     * The on-screen back button ignores the result.
     */
    fun onBackPressed(): Boolean {
        var handled = true

        if (childFragmentManager.findFragmentByTag("SearchFiltersFragment") != null)
            searchViewModel.onFiltersDismissed()
        else if (childFragmentManager.findFragmentByTag("SearchFinalResultsFragment") != null) {
            searchViewModel.onSearchViewCollapsed()
        }
        else if (childFragmentManager.findFragmentByTag("SearchInProgressResultsFragment") != null)
            searchViewModel.onSearchCleared()
        else
            handled = false

        return handled
    }
}

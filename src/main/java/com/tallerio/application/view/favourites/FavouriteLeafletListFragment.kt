/*
 * Shows the user's favourite stores in a list backed by FavouriteViewModel, and turns its results
 * into the swipe-refresh spinner, the error state and the empty state. The view binding exists
 * only between onCreateView and onDestroyView, and every observer registered in onViewCreated is
 * tied to viewLifecycleOwner, so it stops with the view. Tapping a store does not open it but asks
 * the view model for deletion; the view model answers with an event that shows a confirmation
 * dialog, and only that dialog's positive button removes the store. Leaflet taps open the leaflet
 * through ImagesActivityBase.
 */
package com.tallerio.application.view.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.MainViewModel
import com.tallerio.application.NavigationActions
import com.tallerio.application.R
import com.tallerio.application.api.Occurrence
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import com.cyvodex.ad.DensityUtils
import androidx.appcompat.app.AlertDialog
import com.cyvodex.ad.FavouriteLeafletListBinding
import com.cyvodex.ad.LeafletClickListener
import com.cyvodex.ad.SpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FavouriteLeafletListFragment : HiltFavouriteLeafletListFragment(), LeafletClickListener,
    FavouriteStoreViewHolder.FavouriteHeaderClickListener {
    private var _binding: FavouriteLeafletListBinding? = null
    /**
     * Non-null accessor that is valid only while the view exists; reading it before onCreateView
     * or after onDestroyView throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so the menu reselect events come from the same instance the
     * activity uses.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its state outlives a view recreation but not the fragment
     * itself.
     */
    private val favouriteViewModel: FavouriteViewModel by viewModels()

    private lateinit var favouritesAdapter: FavouriteStoresAdapter

    /**
     * Group clicks from the adapter are deliberately ignored here.
     */
    override fun onGroupClicked(groupId: String) = Unit

    override fun onStoreClicked(store: Store) {
        favouriteViewModel.requestStoreDeletion(store)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FavouriteLeafletListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before calling super so the fragment keeps no reference to the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackFavouritesNavigation(this.activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // This fragment is passed for both listener arguments, so it receives both leaflet clicks
        // and store header clicks.
        favouritesAdapter = FavouriteStoresAdapter(this, this)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(100)))
        binding.recyclerView.adapter = favouritesAdapter
        binding.swipeRefresh.setOnRefreshListener { favouriteViewModel.refreshStores() }
        // Retrying from the error state and pulling to refresh both call refreshStores, so both go
        // through the same result states in handleListResult.
        binding.errorState.id.setOnClickListener { favouriteViewModel.refreshStores() }
        binding.emptyState.button.setOnClickListener { findNavController().navigate(NavigationActions.openStores()) }
        // Must run after the adapter is assigned, because the first delivered result calls
        // favouritesAdapter.setStores, and reading a lateinit before assignment throws.
        registerObservers()
    }

    private fun registerObservers() {
        favouriteViewModel.storesResult.observe(viewLifecycleOwner) { handleListResult(it) }
        // Scroll back to the top while resumed whenever the main menu item is reselected
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainViewModel.getMenuReselectEvents().collect(::handleMainMenuItemReselected)
            }
        }
        favouriteViewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: FavouriteViewModel.FavouriteEvent) {
        when (event) {
            is FavouriteViewModel.FavouriteEvent.ShowStoreDeletionConfirmation -> {
                val titleRes = R.string.E2
                val message = getString(R.string.C2, event.store.title)
                // The store is removed only from the positive button; the negative button has a
                // null listener, so it just closes the dialog.
                val builder = AlertDialog.Builder(requireContext())
                    .setTitle(titleRes)
                    .setMessage(message)
                    .setPositiveButton(R.string.F2) { dialog, _ ->
                        favouriteViewModel.removeFromFavourites(event.store)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.D2, null)
                builder.show()
            }
        }
    }

    /**
     * Every state sets the error container and the refresh spinner, but only Success touches the
     * empty state, so it keeps its last visibility during InProgress and Error. For example, after
     * an empty Success followed by an Error, both the empty and error containers are visible.
     */
    private fun handleListResult(storeListResult: Result<List<Store>>) {
        when (storeListResult) {
            is Result.Success -> {
                binding.errorState.container.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                favouritesAdapter.setStores(storeListResult.value)
                if (storeListResult.value.isEmpty()) {
                    binding.emptyState.container.visibility = View.VISIBLE
                } else {
                    binding.emptyState.container.visibility = View.GONE
                }
            }

            is Result.Error -> {
                binding.errorState.container.visibility = View.VISIBLE
                binding.swipeRefresh.isRefreshing = false
            }

            is Result.InProgress -> {
                binding.errorState.container.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = true
            }
        }
    }

    private fun handleMainMenuItemReselected(menuItemId: Int) {
        // Scrolls to the first item whichever menuItemId was reselected.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onLeafletClicked(leaflet: Leaflet, occurrence: Occurrence?, position: Int) {
        ImagesActivityBase.openLeaflet(
            leaflet,
            requireActivity()
        )
    }

    companion object {
        /**
         * Lets Java callers write FavouriteLeafletListFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = FavouriteLeafletListFragment()
    }
}

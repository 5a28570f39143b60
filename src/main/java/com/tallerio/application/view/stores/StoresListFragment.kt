/*
 * Shows the stores list in a pull-to-refresh recycler view, one column on phones and a two-column
 * grid on tablets, and forwards taps and favourite checkbox changes to StoresListViewModel. The
 * view model's stores LiveData drives the error panel, spinner and list through handleResult, and
 * its checkboxEvents LiveData feeds navigation and favourite events into handleAction. Reselect
 * events from the activity-scoped MainViewModel scroll the list back to the top while the view is
 * resumed. The binding exists only between onCreateView and onDestroyView, so all view access must
 * fall inside that window.
 */
package com.tallerio.application.view.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.showToast
import com.tallerio.application.common.Result
import com.tallerio.application.models.Store
import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.FavouritesModule
import dagger.hilt.android.AndroidEntryPoint
import com.tallerio.application.view.stores.FragmentStoresListBinding
import com.cyvodex.ad.ItemSpacingDecoration
import com.tallerio.application.view.stores.StoreListener
import com.tallerio.application.view.stores.StoresListAdapter
import com.tallerio.application.view.stores.StoresListFragmentArgs
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StoresListFragment : BaseFragment(), StoreListener {

    /**
     * Non-null view of _binding that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentStoresListBinding? = null

    /**
     * Scoped to the host activity and shared across its fragments, while storesListViewModel below
     * lives and dies with this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val storesListViewModel: StoresListViewModel by viewModels()

    private lateinit var storesListAdapter: StoresListAdapter

    val args: StoresListFragmentArgs by navArgs()

    companion object {
        @JvmStatic
        fun newInstance() = StoresListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a store id arrives as an argument, this skips the list and opens that store's
        // tallerio straight away. A navigation failure is logged and the list is shown instead of
        // crashing.
        if (savedInstanceState == null) args.storeToNavigateToName?.let {
            try {
                val action = TallerioActions.tallerioFromDataSource(it)
                findNavController().navigate(action)
            } catch (e: Exception) {
                AdLogger.e(e)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoresListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy; any
        // later read through binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackNavigateStores(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isTablet = resources.getBoolean(R.bool.is_tablet)
        // The is_tablet resource selects the layout, so a tablet gets two items per row and a
        // phone gets one.
        binding.storesRecyclerView.layoutManager = if (isTablet) {
            GridLayoutManager(context, 2)
        } else {
            LinearLayoutManager(context)
        }

        // With change animations off, an item whose content changes in place, such as a toggled
        // favourite checkbox, is redrawn without a crossfade flicker.
        binding.storesRecyclerView.itemAnimator?.apply {
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }


        storesListAdapter = StoresListAdapter(this, isTablet)
        binding.storesRecyclerView.adapter = storesListAdapter

        binding.storesRecyclerView.addItemDecoration(ItemSpacingDecoration(DensityUtils.dpToPx(100), isTablet))

        // The retry button and pull-to-refresh both trigger the same reload, and its outcome comes
        // back through the stores observer.
        binding.errorLayout.retryButton.setOnClickListener {
            storesListViewModel.refreshStores()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            storesListViewModel.refreshStores()
        }

        registerObservers()
    }

    private fun handleAction(action: StoresListEvent) {
        when (action) {
            is StoresListEvent.NavigateToTallerioFromStore -> {
                // Unlike the argument redirect in onCreate, a failure here is swallowed without
                // being logged.
                try {
                    val directions =
                        TallerioActions.tallerioFromDataSource(action.storeUsableName)
                    findNavController().navigate(directions)
                } catch (e: Exception) {
                    // navigation failures are ignored
                }
            }
            is StoresListEvent.ChangeStoreFavouriteCheckbox -> {
                // A toast appears only when the store has just become a favourite; unchecking
                // shows nothing. The title fills the first format slot and an emoji fills the
                // second.
                if (action.store.isFavourite) {
                    val message = getString(R.string.store_added_to_favourites).format(action.store.title, "\uD83D\uDE09")
                    showToast(message)
                }
            }
        }
    }

    /**
     * itemId is ignored, so reselecting any menu item scrolls this list to the top.
     */
    private fun handleMainMenuItemReselected(itemId: Int) {
        binding.storesRecyclerView.smoothScrollToPosition(0)
    }

    private fun registerObservers() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so
        // no callback can reach a cleared binding.
        storesListViewModel.stores.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }

        storesListViewModel.checkboxEvents.observe(viewLifecycleOwner) {
            handleAction(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and restarted when it returns,
            // so scrolling only happens while the list is on screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainViewModel.getMenuReselectEvents().collect {
                    handleMainMenuItemReselected(it)
                }
            }
        }
    }

    /**
     * Every state sets both the error panel and the spinner. An Error leaves the last submitted
     * list in the adapter beneath the error panel.
     */
    private fun handleResult(result: Result<*>) {
        when (result) {
            is Result.Success -> {
                binding.errorLayout.errorContainer.isVisible = false
                binding.swipeRefreshLayout.isRefreshing = false
                storesListAdapter.submitList(result.value as List<Store>)
            }
            is Result.Error -> {
                binding.errorLayout.errorContainer.isVisible = true
                binding.swipeRefreshLayout.isRefreshing = false
            }
            is Result.InProgress -> {
                binding.errorLayout.errorContainer.isVisible = false
                binding.swipeRefreshLayout.isRefreshing = true
            }
        }
    }

    override fun onStoreClick(store: Store) {
        storesListViewModel.openStore(store)
    }

    override fun onStoreCheckboxChanged(store: Store, isChecked: Boolean) {
        // The view model is updated first and FavouritesModule is notified afterwards, so anything
        // listening to it reads the new favourite state.
        storesListViewModel.onStoreCheckboxChanged(store, isChecked)
        FavouritesModule.instance.notifyChanged()
    }
}

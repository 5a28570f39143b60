/*
 * Shows grouped leaflets in a RecyclerView, fed by the view model's grouped LiveData, whose Result
 * values handleGroupedTallerioResult turns into error-view visibility, refresh state and adapter
 * contents. setupAdapter picks a plain or advert-mixing adapter from settings, and a list-type
 * change rebuilds it and replays the last result. Clicks on leaflets, groups and articles either
 * open screens directly or go through the view model, which sends navigation events back to
 * handleActions. The view binding exists only from onCreateView to onDestroyView, and the
 * remote-config receiver only from onResume to onPause. Subclasses can change the recycler,
 * bottom-navigation padding and refresh behaviour through the open members.
 */
package com.tallerio.application.view.tallerio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.ImmutableListMultimap
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.api.Occurrence
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.gone
import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheet
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel
import com.tallerio.application.view.localization.TallerioCloseToMeFragment
import com.cyvodex.ad.AdParameters
import com.cyvodex.ad.AllTallerioListBinding
import com.cyvodex.ad.ArticleClickListener
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.LeafletClickListener
import com.cyvodex.ad.TallerioAdapterApi
import com.cyvodex.ad.TallerioDirections
import com.cyvodex.ad.TallerioNativeAdFactory
import androidx.core.content.ContextCompat
import com.cyvodex.ad.dpToPx
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class AllTallerioListFragmentBase : InjectableTallerioFragment(), ArticleClickListener, LeafletClickListener {

    /**
     * Nulled in onDestroyView so the fragment does not keep views past their lifecycle.
     */
    private var viewBinding: AllTallerioListBinding? = null
    /**
     * Non-null only between onResume and onPause, which lets unregisterRemoteConfigReceiver tell
     * whether there is anything to unregister.
     */
    private var remoteConfigReceiver: BroadcastReceiver? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    protected val binding get() = viewBinding!!

    @JvmField
    protected val settings: SettingsModule = SettingsModule.getInstance()

    protected val mainViewModel by activityViewModels<MainViewModel>()
    protected val allTallerioViewModel by viewModels<AllTallerioViewModel>()

    @JvmField
    protected var adapter: TallerioAdapterApi<Leaflet>? = null

    protected open val tallerioRecycler: RecyclerView
        get() = binding.tallerioListRecycler

    protected open fun hasBottomNavigation(): Boolean = true

    open fun setRefreshing(refreshing: Boolean) {
        binding.listSwipeToRefresh.isRefreshing = refreshing
    }

    /**
     * Success hides the error view and stops refreshing, Error shows the error view, and
     * InProgress hides it while the refresh indicator spins.
     */
    protected open fun handleGroupedTallerioResult(result: Result<ImmutableListMultimap<String, Leaflet>?>) {
        when (result) {
            is Result.Success -> {
                binding.errorLayout.errorView.visibility = View.GONE
                val tallerio = result.value
                setRefreshing(false)
                // A null or empty multimap leaves the adapter's current contents unchanged rather
                // than clearing them.
                if (tallerio == null || tallerio.isEmpty()) {
                    return
                }
                val inspirations = allTallerioViewModel.inspirationsSection
                val mutableAdapter = adapter
                // Inspirations are merged only when the view model has them, the adapter supports
                // them and this is a TallerioListFragment; otherwise only the tallerio are
                // updated.
                if (inspirations != null && mutableAdapter is TallerioAdapterApi<*> && this is TallerioListFragment) {
                    mutableAdapter.setGroupedTallerioWithInspirations(tallerio, inspirations, this)
                } else {
                    mutableAdapter?.setGroupedTallerio(tallerio)
                }
            }

            is Result.Error -> {
                binding.errorLayout.errorView.visibility = View.VISIBLE
                setRefreshing(false)
            }

            is Result.InProgress -> {
                binding.errorLayout.errorView.visibility = View.GONE
                setRefreshing(true)
            }
        }
    }

    /**
     * Open so subclasses can observe a different source while reusing the same result handling.
     */
    protected open fun registerGroupedTallerioLiveData() {
        allTallerioViewModel.groupedTallerio.observe(
            viewLifecycleOwner,
            ::handleGroupedTallerioResult
        )
    }

    protected open fun registerObservers() {
        registerGroupedTallerioLiveData()
        // The observer runs on registration and on every list-type change, so the adapter is
        // rebuilt to match the new layout.
        allTallerioViewModel.listTypeState.observe(viewLifecycleOwner) {
            setupAdapter()
            // A new adapter starts empty, so the last grouped result, if there is one, is replayed
            // into it.
            allTallerioViewModel.groupedTallerio.value?.let(::handleGroupedTallerioResult)
        }
        allTallerioViewModel.navigationEvents.observe(viewLifecycleOwner, ::handleActions)
        // Menu reselect events are collected only while the view is RESUMED, and collection stops
        // when it drops below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainViewModel.getMenuReselectEvents().collect(::handleMainMenuItemReselected)
            }
        }
    }

    open fun setupAdapter() {
        // Throws if settings hold no list type.
        val listType = settings.getListType()!!
        // Runs before the new adapter is assigned, so the setListType call inside reaches the
        // previous adapter, or nothing on the first call.
        configureLayoutManager(listType, binding.tallerioListRecycler)

        // The settings flag chooses between the adapter that mixes native ads into the list and
        // the plain TallerioAdapter, and both are stored in adapter and set on the recycler.
        if (settings.isAdCompanionAllLeafletList()) {
            val allTallerioUnitId = getString(R.string.all_tallerio_ad_unit_id)
            val nativeAdFactory = TallerioNativeAdFactory()
            val strategy = AdParameters.forListType(listType)
            val leafletLoadingViewFactory = LeafletLoadingViewFactory(true, this)

            val advertAdapter = TallerioWithAdvertAdapter(
                requireActivity(),
                allTallerioUnitId,
                this,
                leafletLoadingViewFactory,
                nativeAdFactory,
                1,
                this,
                true,
                listType,
                strategy,
                false
            )
            adapter = advertAdapter
            binding.tallerioListRecycler.adapter = advertAdapter
        } else {
            val tallerioAdapter = TallerioAdapter(
                requireContext(), 1, this, true, listType, false
            )
            adapter = tallerioAdapter
            binding.tallerioListRecycler.adapter = tallerioAdapter
        }
    }

    protected fun configureLayoutManager(
        listType: SettingsModuleBase.ListType,
        recyclerView: RecyclerView
    ) {
        // LIST gives a vertical linear list, and any other type gives a two-column grid.
        val layoutManager = if (listType == SettingsModuleBase.ListType.LIST) {
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        } else {
            GridLayoutManager(requireContext(), 2)
        }

        adapter?.setListType(listType)
        recyclerView.layoutManager = layoutManager
        // With bottom navigation the bottom padding is 104 dp so the last rows can scroll clear of
        // it; otherwise it is 4 dp, and only the bottom edge is changed.
        if (hasBottomNavigation()) {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                104.dpToPx()
            )
        } else {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                4.dpToPx()
            )
        }
    }

    override fun onArticleClick(article: Article) {
        // newInstance may return null, in which case nothing is shown and the click is not
        // tracked.
        val fragment = ArticleBottomSheet.newInstance(article.articleUrl)
        fragment?.let { dialog ->
            dialog.show(
                childFragmentManager,
                "inspiration_article_bottom_sheet"
            )
            AppAnalytics.trackInspirationArticleClicked(article)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = AllTallerioListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding no longer points at the destroyed views.
        viewBinding = null
        super.onDestroyView()
    }


    override fun onPause() {
        // Paired with registerRemoteConfigReceiver in onResume, so each resume registers a fresh
        // receiver and each pause removes it.
        unregisterRemoteConfigReceiver()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackNavigateNewest(activity)
        registerRemoteConfigReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observers start, because the first grouped result is
        // pushed into it.
        setupAdapter()

        //pull to refresh handling
        binding.listSwipeToRefresh.setOnRefreshListener {
            allTallerioViewModel.refreshData()
        }
        binding.errorLayout.retryButton.setOnClickListener {
            allTallerioViewModel.refreshData()
        }

        registerObservers()
        binding.listSwipeToRefresh.gone()
    }

    override fun onLeafletClicked(leaflet: Leaflet, occurrence: Occurrence?, position: Int) {
        ImagesActivityBase.openLeaflet(leaflet, requireActivity())
    }

    /**
     * Group events open the shared bottom sheet under the same tag, with the store variant also
     * passing the store name, while store events navigate to the map or closest-stores
     * destination.
     */
    private fun handleActions(action: TallerioDestination) {
        when (action) {
            is TallerioDestination.OpenGroupedTallerioFromAll -> {
                TallerioBottomSheet
                    .newInstance(
                        action.groupId,
                        TallerioBottomSheetViewModel.DataSource.GROUPS
                    )
                    .show(childFragmentManager, "tallerio_bottom_sheet")
            }

            is TallerioDestination.OpenGroupedTallerioFromStore -> {
                TallerioBottomSheet
                    .newInstanceWithStoreName(
                        action.groupId,
                        TallerioBottomSheetViewModel.DataSource.GROUPS,
                        action.storeUsableName
                    )
                    .show(childFragmentManager, "tallerio_bottom_sheet")
            }

            is TallerioDestination.OpenStoreLocationsMap -> {
                findNavController().navigate(
                    TallerioDirections.openStoreLocationsMap(
                        action.storeUsableName
                    )
                )
            }

            is TallerioDestination.OpenClosestStores -> {
                findNavController().navigate(TallerioDirections.openClosestStores(action.storeUsableName))
            }
        }
    }

    private fun handleMainMenuItemReselected(itemId: Int) {
        // Only TallerioListFragment and TallerioCloseToMeFragment scroll back to the top when the
        // menu item is reselected, and other subclasses do nothing.
        when (this) {
            is TallerioListFragment, is TallerioCloseToMeFragment -> {
                tallerioRecycler.smoothScrollToPosition(0)
            }
        }
    }

    private fun registerRemoteConfigReceiver() {
        remoteConfigReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // When the broadcast arrives, inspirations are added only for a
                // TallerioListFragment whose adapter already has content. An empty adapter gets
                // them later, when handleGroupedTallerioResult merges them with the first
                // non-empty result.
                allTallerioViewModel.inspirationsSection?.let {
                    val adapter = adapter
                    if (adapter is TallerioAdapterApi<*> && this@AllTallerioListFragmentBase is TallerioListFragment) {
                        if (!adapter.isEmpty()) {
                            adapter.setInspirations(it, this@AllTallerioListFragmentBase)
                        }
                    }
                }
            }
        }

        // The filter matches only this single action string.
        val broadcastManager = IntentFilter("com.tallerio.application.FETCHING_REMOTE_CONFIG_FINISHED_BROADCAST")
        ContextCompat.registerReceiver(requireContext(), remoteConfigReceiver, broadcastManager, 2)
    }

    private fun unregisterRemoteConfigReceiver() {
        remoteConfigReceiver?.let {
            // Unregisters with the same context that registered it, then clears the field so a
            // second call does nothing.
            requireContext().unregisterReceiver(it)
            remoteConfigReceiver = null
        }
    }

    override fun onGroupClicked(groupId: String) {
        // The view model answers with a navigation event, which handleActions turns into a bottom
        // sheet.
        allTallerioViewModel.onLeafletGroupClicked(groupId)
    }
}

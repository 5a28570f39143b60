/*
 * Shows leaflets for the user's chosen location and switches between a no-location panel, a list,
 * an empty panel and an error panel. The view binding is created in onCreateView, used in
 * onViewCreated to set up the adapter, buttons and swipe refresh, and cleared in onDestroyView.
 * Two LiveData streams drive the screen: the fragment's own view model reports whether a location
 * is set, and allTallerioViewModel delivers grouped results that fill the adapter or show the
 * empty and error panels. Retry and swipe refresh both call refreshData, and the new results come
 * back through the same grouped stream.
 */
package com.tallerio.application.view.localization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.ImmutableListMultimap
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.setupSwipeRefresh
import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.tallerio.DataSource
import com.tallerio.application.view.tallerio.TallerioAdapter
import com.cyvodex.ad.TallerioCloseToMeBinding
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.HttpException

@AndroidEntryPoint
class TallerioCloseToMeFragment : CloseToMeFragmentBase() {
    /**
     * The viewModels() delegate scopes this view model to the fragment, so it outlives view
     * recreation but not removal of the fragment.
     */
    private val viewModel: TallerioCloseToMeViewModel by viewModels()
    /**
     * Nullable backing field, cleared in onDestroyView so the fragment does not hold on to a
     * destroyed view hierarchy.
     */
    private var _closeToMeBinding: TallerioCloseToMeBinding? = null
    private val closeToMeBinding: TallerioCloseToMeBinding
        get() = _closeToMeBinding!!

    override val tallerioRecycler: RecyclerView
        get() = closeToMeBinding.tallerioListRecycler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding exists only between onCreateView and onDestroyView; reading closeToMeBinding outside
        // that window throws, because the getter uses !!.
        _closeToMeBinding = TallerioCloseToMeBinding.inflate(inflater, container, false)
        return closeToMeBinding.root
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackNavigateInNear(requireActivity())
    }

    override fun setupAdapter() {
        // The !! throws if no list type is set. The same value goes to both the layout manager and
        // the adapter, so the two agree on the layout.
        val listType = SettingsModule.getInstance().listType!!
        configureLayoutManager(listType, closeToMeBinding.tallerioListRecycler)
        val tallerioAdapter = TallerioAdapter(requireContext(), 1, this, true, listType, true)
        // Kept in the base class's adapter field so that later results can reach it through
        // adapter?. calls.
        adapter = tallerioAdapter
        closeToMeBinding.tallerioListRecycler.adapter = tallerioAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run before registerObservers below. If a result arrived before the adapter
        // existed, the adapter?. calls would skip it without any error.
        setupAdapter()
        closeToMeBinding.errorLayout.retryButton.setOnClickListener { onRetryClick(it) }
        closeToMeBinding.listSwipeToRefresh.setOnRefreshListener { onRefresh() }
        // The string resource contains HTML markup, which is rendered here as styled text.
        closeToMeBinding.locationInfoText.text =
            HtmlCompat.fromHtml(getString(R.string.close_to_me_location_hint), HtmlCompat.FROM_HTML_MODE_LEGACY)
        closeToMeBinding.changeLocationButton.setOnClickListener { openLocationSettings(it) }
        closeToMeBinding.listSwipeToRefresh.setupSwipeRefresh()
        registerObservers()
    }

    override fun onDestroyView() {
        // Cleared before super. Any applyRefreshing call that was posted earlier reads the field
        // with safe calls and does nothing.
        _closeToMeBinding = null
        super.onDestroyView()
    }

    override fun registerObservers() {
        super.registerObservers()
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again on each onViewCreated.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            onSearchStateChanged(state)
        }
    }

    private fun onSearchStateChanged(state: TallerioCloseToMeViewModel.UiState) {
        // An empty location name means no location is chosen, so any tallerio already listed are
        // cleared rather than left on screen.
        if (state.currentLocalizationName.isEmpty()) {
            adapter?.setTallerio(emptyList())
            closeToMeBinding.noLocationView.visibility = View.VISIBLE
            closeToMeBinding.tallerioContent.visibility = View.GONE
        } else {
            closeToMeBinding.noLocationView.visibility = View.GONE
            closeToMeBinding.tallerioContent.visibility = View.VISIBLE
        }
    }

    override fun registerGroupedTallerioLiveData() {
        allTallerioViewModel.groupedTallerio.observe(viewLifecycleOwner) {
            handleGroupedTallerioResult(it)
        }
    }

    override fun handleGroupedTallerioResult(result: Result<ImmutableListMultimap<String, Leaflet>?>) {
        when (result) {
            is Result.InProgress -> {
                closeToMeBinding.errorLayout.errorContainer.visibility = View.GONE
                closeToMeBinding.noTallerioView.visibility = View.GONE
                closeToMeBinding.listSwipeToRefresh.isRefreshing = true
            }

            is Result.Success -> {
                closeToMeBinding.errorLayout.errorContainer.visibility = View.GONE
                closeToMeBinding.listSwipeToRefresh.isRefreshing = false
                // A null payload is treated as an empty multimap and takes the empty branch.
                val values = result.value ?: ImmutableListMultimap.of()
                // An empty result shows the no-tallerio view only when a location is set. Without
                // a location, onSearchStateChanged already shows noLocationView instead.
                if (values.isEmpty) {
                    // If the state has not been delivered yet, this is null. The no-tallerio view
                    // then stays hidden, as the InProgress branch left it.
                    val text = viewModel.state.value?.currentLocalizationName
                    if (!text.isNullOrBlank()) {
                        closeToMeBinding.noTallerioView.visibility = View.VISIBLE
                    }
                } else {
                    closeToMeBinding.noTallerioView.visibility = View.GONE
                    // For example, keys {"A"} give false and a flat list. Keys {"A","B"} give true
                    // and a grouped list.
                    val isMultipleGroups = hasMultipleGroups(values)
                    adapter?.setLeafletGrouped(isMultipleGroups)
                    if (isMultipleGroups) {
                        adapter?.setGroupedTallerio(values)
                    } else {
                        // Flattens the values into a single list, in the multimap's iteration
                        // order.
                        adapter?.setTallerio(values.values().asList())
                    }
                }
            }

            is Result.Error -> {
                val error = result.error
                // An HTTP 400 counts as "no tallerio here", not as a failure, so the retry panel
                // stays hidden.
                if (error is HttpException && error.code() == 400) {
                    closeToMeBinding.noTallerioView.visibility = View.VISIBLE
                    closeToMeBinding.errorLayout.errorContainer.visibility = View.GONE
                } else {
                    closeToMeBinding.errorLayout.errorContainer.visibility = View.VISIBLE
                    closeToMeBinding.noTallerioView.visibility = View.GONE
                }
                // The spinner stops in both error branches.
                closeToMeBinding.listSwipeToRefresh.isRefreshing = false
            }
        }
    }

    private fun hasMultipleGroups(groupedTallerio: ImmutableListMultimap<String, Leaflet>): Boolean {
        // An empty multimap also counts as multiple groups. The only caller passes a non-empty
        // one.
        return groupedTallerio.keySet().size != 1
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // Reads the binding with !!, so this must be called only while the view exists. The post
        // defers the change to the view's message queue, and by the time it runs the view may
        // already be gone.
        closeToMeBinding.listSwipeToRefresh.post {
            applyRefreshing(isRefreshing)
        }
    }

    private fun applyRefreshing(isRefreshing: Boolean) {
        _closeToMeBinding?.listSwipeToRefresh?.isRefreshing = isRefreshing
    }

    private fun onRetryClick(v: View) {
        // Does the same as a swipe refresh. Any result, error or empty state arrives through
        // handleGroupedTallerioResult.
        allTallerioViewModel.refreshData()
    }

    private fun onRefresh() {
        allTallerioViewModel.refreshData()
    }

    private fun openLocationSettings(v: View) {
        // Opens LocationActivity so the user can pick a location. A chosen name later arrives
        // through viewModel.state.
        LocationActivity.launch(
            requireActivity(),
            true
        )
    }

    companion object {
        fun newInstance(): TallerioCloseToMeFragment {
            val result = TallerioCloseToMeFragment()
            // The system keeps fragment arguments across recreation, so the CLOSE_TO_ME data
            // source survives. Creating the fragment through this factory ensures the argument is
            // always set.
            result.arguments = bundleOf("dataSource" to DataSource.CLOSE_TO_ME)
            return result
        }
    }
}

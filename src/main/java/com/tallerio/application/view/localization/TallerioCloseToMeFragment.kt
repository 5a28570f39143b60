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
    private val viewModel: TallerioCloseToMeViewModel by viewModels()
    private var binding2: TallerioCloseToMeBinding? = null
    private val binding: TallerioCloseToMeBinding
        get() = binding2!!

    override val tallerioRecycler: RecyclerView
        get() = binding.tallerioListRecycler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding exists only between onCreateView and onDestroyView; reading binding outside
        // that window throws, because the getter uses !!.
        binding2 = TallerioCloseToMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackNavigateInNear(requireActivity())
    }

    override fun setupAdapter() {
        // This throws if no list type is stored in settings.
        val listType = SettingsModule.getInstance().listType!!
        configureLayoutManager(listType, binding.tallerioListRecycler)
        val tallerioAdapter = TallerioAdapter(requireContext(), 1, this, true, adapterExtras.current(), true)
        adapter = tallerioAdapter
        binding.tallerioListRecycler.adapter = tallerioAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must exist before registerObservers runs, because results pushed through
        // adapter?. are silently dropped while adapter is null.
        setupAdapter()
        binding.errorLayout.retryButton.setOnClickListener { onRetryClick(it) }
        binding.listSwipeToRefresh.setOnRefreshListener { onRefresh() }
        binding.locationInfoText.text =
            HtmlCompat.fromHtml(getString(R.string.close_to_me_location_hint), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.changeLocationButton.setOnClickListener { openLocationSettings(it) }
        binding.listSwipeToRefresh.setupSwipeRefresh()
        registerObservers()
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive after its view
        // is gone.
        binding2 = null
        super.onDestroyView()
    }

    override fun registerObservers() {
        super.registerObservers()
        viewModel.state.observe(viewLifecycleOwner) { state ->
            onSearchStateChanged(state)
        }
    }

    private fun onSearchStateChanged(state: TallerioCloseToMeViewModel.UiState) {
        // An empty location name means no location is chosen, so any tallerio already listed are
        // cleared rather than left on screen.
        if (state.currentLocalizationName.isEmpty()) {
            adapter?.setTallerio(emptyList())
            binding.noLocationView.visibility = View.VISIBLE
            binding.tallerioContent.visibility = View.GONE
        } else {
            binding.noLocationView.visibility = View.GONE
            binding.tallerioContent.visibility = View.VISIBLE
        }
    }

    override fun registerGroupedTallerioLiveData() {
        baseViewModel.groupedTallerio.observe(viewLifecycleOwner) {
            handleGroupedTallerioResult(it)
        }
    }

    override fun handleGroupedTallerioResult(result: Result<ImmutableListMultimap<String, Leaflet>>) {
        when (result) {
            is Result.InProgress -> {
                binding.errorLayout.errorContainer.visibility = View.GONE
                binding.noTallerioView.visibility = View.GONE
                binding.listSwipeToRefresh.isRefreshing = true
            }

            is Result.Success -> {
                binding.errorLayout.errorContainer.visibility = View.GONE
                binding.listSwipeToRefresh.isRefreshing = false
                val values = result.value
                // An empty result shows the no-tallerio view only when a location is set. Without
                // a location, onSearchStateChanged already shows noLocationView instead.
                if (values.isEmpty) {
                    val text = viewModel.state.value?.currentLocalizationName
                    if (!text.isNullOrBlank()) {
                        binding.noTallerioView.visibility = View.VISIBLE
                    }
                } else {
                    binding.noTallerioView.visibility = View.GONE
                    val isMultipleGroups = hasMultipleGroups(values)
                    adapter?.setLeafletGrouped(isMultipleGroups)
                    if (isMultipleGroups) {
                        adapter?.setGroupedTallerio(values)
                    } else {
                        adapter?.setTallerio(values.values().asList())
                    }
                }
            }

            is Result.Error -> {
                val error = result.error
                // An HTTP 400 counts as "no tallerio here", not as a failure, so the retry panel
                // stays hidden.
                if (error is HttpException && error.code() == 400) {
                    binding.noTallerioView.visibility = View.VISIBLE
                    binding.errorLayout.errorContainer.visibility = View.GONE
                } else {
                    binding.errorLayout.errorContainer.visibility = View.VISIBLE
                    binding.noTallerioView.visibility = View.GONE
                }
                binding.listSwipeToRefresh.isRefreshing = false
            }
        }
    }

    private fun hasMultipleGroups(groupedTallerio: ImmutableListMultimap<String, Leaflet>): Boolean {
        // Empty results are handled before this is called, so only one key or two or more reach
        // it. For example, keys {"A"} give a flat list, and {"A", "B"} give grouped sections.
        return groupedTallerio.keySet().size != 1
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The update is posted to the view's message queue instead of being applied during the
        // current call.
        binding.listSwipeToRefresh.post {
            applyRefreshing(isRefreshing)
        }
    }

    private fun applyRefreshing(isRefreshing: Boolean) {
        binding.listSwipeToRefresh.isRefreshing = isRefreshing
    }

    private fun onRetryClick(v: View) {
        baseViewModel.retry()
    }

    private fun onRefresh() {
        baseViewModel.retry()
    }

    private fun openLocationSettings(v: View) {
        LocationActivity.launch(
            requireActivity(),
            true
        )
    }

    companion object {
        fun newInstance(): TallerioCloseToMeFragment {
            val result = TallerioCloseToMeFragment()
            // The "dataSource" key tells the shared base which source this list loads from.
            result.arguments = bundleOf("dataSource" to DataSource.CLOSE_TO_ME)
            return result
        }
    }
}

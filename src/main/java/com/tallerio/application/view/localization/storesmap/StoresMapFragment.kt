/*
 * Shows stores on a Google map with marker clustering, and opens a bottom sheet for the store the
 * user picks. After the view is inflated, the map is requested asynchronously. Only once it
 * arrives are the cluster manager, the location layer and the observers of the view model's state
 * and events set up, so every handler can rely on googleMap and clusterManager being assigned.
 * Marker clicks go to the view model. The bottom sheet's fragment result clears the selection.
 * Error flags pass through a throttled callback to an indefinite retry snackbar.
 */
package com.tallerio.application.view.localization.storesmap

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterManager
import com.tallerio.application.R
import com.tallerio.application.common.setupToolbar
import com.tallerio.application.common.throttleLatest
import com.tallerio.application.common.viewRelated.SnackbarNoSwipeBehavior
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.FragmentStoresMapBinding
import javax.inject.Inject
import com.cyvodex.ad.LogoLoadOptions
import com.cyvodex.ad.SelectableSimpleStoreInArea
import com.cyvodex.ad.StoreClusterRenderer
import android.annotation.SuppressLint

@AndroidEntryPoint
class StoresMapFragment : StoresMapFragmentBase() {

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes while the
     * fragment does.
     */
    private val viewModel: StoresMapViewModel by viewModels()
    /**
     * This and googleMap are assigned only in onMapReady, so any use before the map arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clusterManager: ClusterManager<SelectableSimpleStoreInArea>
    private lateinit var googleMap: GoogleMap
    private lateinit var errorSnackbar: Snackbar
    private lateinit var onErrorStateChanged: (isError: Boolean) -> Unit

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentStoresMapBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. The location layer and button are switched to match the
     * grant, and a denial turns them off.
     */
    @SuppressLint("MissingPermission")
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            updateMyLocation(isGranted)
        }

    companion object {
        /**
         * Used only when the camera jumps to the initial location.
         */
        private const val ZOOM_LEVEL = 14.5F
        /**
         * Result key the bottom sheet's result is listened for under on childFragmentManager.
         */
        const val BOTTOM_SHEET_RESULT_KEY = "store_bottom_sheet_result_key"
    }

    /**
     * With the permission already granted, the layer is enabled directly. Otherwise the prompt is
     * launched only on first creation, so recreating the fragment after rotation does not ask
     * again.
     */
    private fun enableMyLocation(isFirstRun: Boolean) {
        if (ContextCompat.checkSelfPermission(
                requireContext().applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            googleMap.isMyLocationEnabled = true
            googleMap.uiSettings.isMyLocationButtonEnabled = true
        } else if (isFirstRun) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun handleErrorState(isError: Boolean) {
        if (isError) {
            errorSnackbar.show()
        } else {
            errorSnackbar.dismiss()
        }
    }

    /**
     * Each event is a one-off action; an Idle event leaves the screen by navigating up.
     */
    private fun handleEvent(event: StoresMapViewModel.SideEffect) {
        when (event) {
            is StoresMapViewModel.SideEffect.SetInitialLocation -> {
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            event.mapLocation.latitude,
                            event.mapLocation.longitude,
                        ),
                        ZOOM_LEVEL,
                    ),
                )
            }

            is StoresMapViewModel.SideEffect.Idle -> {
                findNavController().navigateUp()
            }

            is StoresMapViewModel.SideEffect.OpenStoreDetailsBottomSheet -> {
                // Shown in childFragmentManager so that its fragment result reaches the listener
                // registered in onCreate.
                StoreMapBottomSheet.Factory
                    .createForStoreUid(event.uid, event.store)
                    .show(
                        childFragmentManager,
                        "StoreMapBottomSheet",
                    )
            }
        }
    }

    /**
     * Replaces the whole item set; cluster() is needed for the map to redraw with the new items.
     */
    private fun renderSimpleStores(simpleStores: List<SelectableSimpleStoreInArea>) {
        clusterManager.clearItems()
        clusterManager.addItems(simpleStores)
        clusterManager.cluster()
    }

    private fun handleUiState(uiState: StoresMapViewModel.UiState) {
        with(binding) {
            // When localization is empty, only the message is shown; loading, logo, stores and
            // error state are left as they were.
            if (uiState.isLocalizationEmpty) {
                localizationMessage.visibility = View.VISIBLE
            } else {
                localizationMessage.visibility = View.GONE
                swipeRefresh.isRefreshing = uiState.isLoading
                // A null URL leaves whatever logo image was loaded before.
                uiState.storeLogoUrl?.let { url ->
                    Glide.with(requireContext())
                        .load(url)
                        .apply(LogoLoadOptions.defaultOptions())
                        .centerInside()
                        .into(logoImage)
                }
                renderSimpleStores(simpleStores = uiState.simpleStores)
                onErrorStateChanged(uiState.isError)
            }
        }
    }

    private fun updateMyLocation(isEnabled: Boolean) {
        googleMap.isMyLocationEnabled = isEnabled
        googleMap.uiSettings.isMyLocationButtonEnabled = isEnabled
    }

    private fun onStoreMarkerClick(store: SelectableSimpleStoreInArea): Boolean {
        viewModel.onStoreSelected(selectableSimpleStoreInArea = store)
        // Returning true consumes the click, so the map's default marker behaviour does not run.
        return true
    }

    private fun onNavigationClick() {
        findNavController().navigateUp()
    }

    private fun onRetryClick() {
        viewModel.refreshData()
    }

    private fun onMapReady(savedInstanceState: Bundle?, googleMap: GoogleMap) {
        this.googleMap = googleMap
        clusterManager = ClusterManager(requireContext(), googleMap)
        clusterManager.renderer = StoreClusterRenderer(requireContext(), googleMap, clusterManager)
        clusterManager.setOnClusterItemClickListener { item ->
            onStoreMarkerClick(item)
        }

        // As camera idle listener, the cluster manager reclusters after pans and zooms. As marker
        // click listener, it dispatches to the cluster item click listener set above.
        googleMap.setOnCameraIdleListener(clusterManager)
        googleMap.setOnMarkerClickListener(clusterManager)
        googleMap.setOnInfoWindowClickListener(clusterManager)

        googleMap.uiSettings.let {
            it.isMapToolbarEnabled = false
            it.isTiltGesturesEnabled = false
        }

        // A null savedInstanceState means this is the first creation, which is the only case that
        // may prompt for permission.
        enableMyLocation(isFirstRun = savedInstanceState == null)

        // Registered last so that state and events only arrive after the map and the cluster
        // manager exist.
        registerObservers()
    }

    private fun registerObservers() {
        with(viewModel) {
            // Observation is tied to the view's lifecycle, so it stops when the view is destroyed.
            state.observe(viewLifecycleOwner, ::handleUiState)
            events.observe(viewLifecycleOwner, ::handleEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as owner, so it outlives view recreation. Any
        // result clears the selection, whatever the bundle holds.
        childFragmentManager.setFragmentResultListener(
            BOTTOM_SHEET_RESULT_KEY,
            this,
        ) { _, _ ->
            viewModel.clearSelectedStore()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentStoresMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is destroyed while the fragment itself lives on.
        _binding = null
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar, onNavigate = { onNavigationClick() })

        // The swipe refresh layout serves only as a loading indicator; pulling to refresh is
        // disabled.
        binding.swipeRefresh.isEnabled = false

        // The snackbar is indefinite and cannot be swiped away, so it stays until the error state
        // clears. Its action asks the view model to refresh.
        errorSnackbar = Snackbar.make(
            binding.swipeRefresh,
            R.string.e0,
            Snackbar.LENGTH_INDEFINITE,
        ).setBehavior(SnackbarNoSwipeBehavior()).setAction(R.string.p6) {
            onRetryClick()
        }

        // Error state changes are throttled before the snackbar is shown or dismissed.
        onErrorStateChanged = throttleLatest(
            coroutineScope = viewLifecycleOwner.lifecycleScope,
            destinationFunction = ::handleErrorState,
        )

        // The cast assumes the layout holds a SupportMapFragment under this id.
        val mapFragment = childFragmentManager.findFragmentById(R.id.z6)
                as SupportMapFragment

        // savedInstanceState is captured so that onMapReady can decide whether to prompt for
        // location.
        mapFragment.getMapAsync { map -> onMapReady(savedInstanceState, map) }
    }
}

/*
 * Shows one store in a bottom sheet dialog, with a static map preview, a name and address, and a
 * list of opening hours, all rendered from a view model's UI state. After the view is created, it
 * wires the buttons and then waits for the map asynchronously. Only once the map is ready does it
 * start observing state and one-off events. Events either launch an external map app with a geo
 * URI or navigate to another destination. Dismissal always posts an empty fragment result so a
 * listener can react to the sheet closing.
 */
package com.tallerio.application.view.localization.storesmap

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tallerio.application.R
import com.tallerio.application.models.Store
import com.tallerio.application.view.localization.storesmap.model.StoreMapBottomSheetData
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.DisplayableAdapter
import javax.inject.Inject
import com.cyvodex.ad.StoreMapBottomSheetBinding
import android.annotation.SuppressLint

@AndroidEntryPoint
class StoreMapBottomSheet : StoreMapBottomSheetBase(){

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private val viewModel: StoreMapBottomSheetViewModel by viewModels()
    /**
     * Assigned only inside the getMapAsync callback, which is also where observation starts, so
     * handleUiState never reads it before it is set.
     */
    private lateinit var googleMap: GoogleMap
    private lateinit var adapter: DisplayableAdapter
    /**
     * Nullable so the view tree can be dropped in onDestroyView; getBinding throws
     * IllegalStateException if it is read outside the onCreateView to onDestroyView window.
     */
    private var binding: StoreMapBottomSheetBinding? = null
    private val getBinding get() = checkNotNull(binding)

    /**
     * Turns one-off view model actions into an external intent or an in-app navigation.
     */
    private fun handleEvent(viewModelEvent: StoreMapBottomSheetViewModel.ViewModelEvent) {
        when (viewModelEvent) {
            is StoreMapBottomSheetViewModel.ViewModelEvent.NavigateToLocation -> {
                // With latitude 40.4 and longitude -3.7 this builds "geo:?q=40.4,-3.7", which any
                // app handling geo URIs can open.
                val mapIntentUri = Uri.parse(
                    String.format("geo:?q=%s,%s", viewModelEvent.latitude, viewModelEvent.longitude)
                )
                val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri)
                startActivity(mapIntent)
            }
            is StoreMapBottomSheetViewModel.ViewModelEvent.OpenClosestStores -> {
                // These keys are the argument names the destination reads, so renaming one here
                // breaks that screen.
                val args = bundleOf(
                    "selectedStoreUidKey" to viewModelEvent.uid,
                    "storeUsableName" to viewModelEvent.storeUsableName,
                    "storeInitialMapLocation" to viewModelEvent.mapLocation
                )
                findNavController().navigate(R.id.i, args)
            }
        }
    }

    /**
     * Each state fully redraws the sheet. For example, loading shows only the progress bar, while
     * a non-loading error shows the header container. Content appears only when the state is
     * neither loading nor an error.
     */
    private fun handleUiState(uiState: StoreMapBottomSheetViewModel.UiState) {
        adapter.submitList(uiState.openingHourItems)
        getBinding.let { binding ->
            binding.progressBar.isVisible = uiState.isLoading
            binding.header.container.isVisible = uiState.isError
            binding.contentContainer.isVisible = !uiState.isLoading && !uiState.isError
            binding.mapView.isVisible = uiState.isMapVisible
            with(binding) {
                uiState.storeMapBottomSheetData?.let { data ->
                    storeName.text = data.storeName
                    address.text = data.address
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(data.latitude, data.longitude), ZOOM_LEVEL
                        )
                    )
                    // Clearing after the camera move removes the previous store's marker, so
                    // repeated states never stack markers.
                    googleMap.clear()
                    val marker = MarkerOptions()
                        .position(LatLng(data.latitude, data.longitude))
                    val icon = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.a3,
                        null
                    )!!
                    googleMap.addMarker(marker.icon(BitmapDescriptorFactory.fromBitmap(icon.toBitmap())))
                }
            }
        }
    }

    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.actions.observe(viewLifecycleOwner, ::handleEvent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The empty bundle carries no data; its arrival under this key is the whole signal.
        setFragmentResult("store_bottom_sheet_result_key", Bundle())
        super.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = StoreMapBottomSheetBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        adapter = DisplayableAdapter()
        with(getBinding) {
            recycler.adapter = adapter
            closeButton.setOnClickListener { dismiss() }
            retryButton.setOnClickListener { viewModel.refreshData() }
            directionsButton.setOnClickListener { viewModel.onNavigateToLocation() }
            header.detailsButton.setOnClickListener { viewModel.onOpenClosestStores() }
        }
        // A hard cast, so a missing or differently typed child fragment with this id throws
        // ClassCastException.
        val supportMapFragment =
            (childFragmentManager.findFragmentById(R.id.z6) as SupportMapFragment)
        // Observers are registered only once the map is ready, since rendering needs it
        supportMapFragment.getMapAsync { googleMap ->
            this.googleMap = googleMap
            with(this.googleMap) {
                uiSettings.isMapToolbarEnabled = false
                uiSettings.isTiltGesturesEnabled = false
                // Disabling every gesture turns the map into a fixed preview, moved only by
                // moveCamera in handleUiState.
                uiSettings.setAllGesturesEnabled(false)
                observeViewModel()
            }
        }
    }

    companion object Factory {
        private const val ZOOM_LEVEL = 17f
        const val TAG = "StoreMapBottomSheet"

        /**
         * The two factories differ only in the first entry and the caller value. This one sends a
         * uid with MAP_VIEW, while createForData sends prebuilt data with NEAREST_LIST.
         */
        fun createForStoreUid(uid: Long, store: Store): StoreMapBottomSheet {
            return StoreMapBottomSheet().apply {
                arguments = bundleOf(
                    "key_store_map_bottom_sheet_uid" to uid,
                    "key_store_map_bottom_sheet_caller" to StoreMapBottomSheetViewModel.Companion.Caller.MAP_VIEW,
                    "key_store_map_bottom_sheet_store_id" to store.storeId,
                    "key_store_map_bottom_sheet_store_usable_name" to store.name
                )
            }
        }

        fun createForData(data: StoreMapBottomSheetData, store: Store): StoreMapBottomSheet {
            return StoreMapBottomSheet().apply {
                // bundleOf throws IllegalArgumentException if the data object is of a type a
                // Bundle cannot hold.
                arguments = bundleOf(
                    "key_store_map_bottom_sheet_data" to data,
                    "key_store_map_bottom_sheet_caller" to StoreMapBottomSheetViewModel.Companion.Caller.NEAREST_LIST,
                    "key_store_map_bottom_sheet_store_id" to store.storeId,
                    "key_store_map_bottom_sheet_store_usable_name" to store.name
                )
            }
        }
    }
}

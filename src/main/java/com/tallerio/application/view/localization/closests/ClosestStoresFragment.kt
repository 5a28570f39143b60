/*
 * Shows the stores near the user on a swipe-to-refresh screen, with logo, error, empty and
 * location-prompt states. onCreateView inflates the binding, and onViewCreated wires the listeners
 * and then observes the view model's UI state and one-off events for the view's lifetime. Every
 * user action is forwarded to the view model. The fragment only renders state and turns events
 * into a bottom sheet, a navigation or a location screen launch.
 */
package com.tallerio.application.view.localization.closests

import android.os.Bundle
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.R
import com.tallerio.application.common.safeNavigate
import com.tallerio.application.common.setupToolbar
import com.tallerio.application.view.localization.LocationActivity
import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.ClosestStoresAdapter
import com.cyvodex.ad.ClosestStoresBinding
import androidx.core.text.HtmlCompat
import com.cyvodex.ad.ImageOptions
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class ClosestStoresFragment : ClosestStoresFragmentBase() {
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  private var _binding: ClosestStoresBinding? = null
  private val viewModel: ClosestStoresViewModel by viewModels()

  /**
   * Built on first main-thread access, so it needs no locking. It lives as long as the fragment
   * rather than the view, and store clicks go straight to the view model.
   */
  private val adapter: ClosestStoresAdapter by lazy(LazyThreadSafetyMode.NONE) {
    ClosestStoresAdapter(viewModel::onStoreInAreaClicked)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = ClosestStoresBinding.inflate(inflater, container, false)
    return binding.getRoot()
  }

  override fun onDestroyView() {
    // The adapter outlives the view, so it is detached here to let the RecyclerView drop its item
    // views.
    binding.rvData.setAdapter(null)
    _binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.apply {
      setupToolbar(toolbar) {
        onToolbarNavigationClick(it)
      }
      rvData.setAdapter(adapter)
      // Swipe refresh and the error retry button both end in onRefreshClicked.
      swipeLayout.setOnRefreshListener(this@ClosestStoresFragment::onRefresh)
      layoutError.btnContent.setOnClickListener(this@ClosestStoresFragment::onRetryClick)
      // The empty text resource holds HTML markup, so it is parsed before being shown.
      tvEmptyContent.setText(HtmlCompat.fromHtml(getString(R.string.closest_stores_empty_content), FROM_HTML_MODE_LEGACY))
      btnAllow.setOnClickListener(this@ClosestStoresFragment::onLocalizationClick)
      btnAddNickname.setOnClickListener(this@ClosestStoresFragment::onShowMapClick)
    }
    // Called last, after the adapter and listeners are in place, so the first state delivered
    // renders into a ready view.
    registerObservers()
  }

  /**
   * Throws NullPointerException outside the view lifecycle, for example from a late callback after
   * onDestroyView.
   */
  private val binding: ClosestStoresBinding
    get() = _binding!!

  private fun handleEvent(event: ClosestStoresViewModel.Event) {
    when (event) {
      is ClosestStoresViewModel.Event.OpenStoreDetailsBottomSheet -> {
        StoreMapBottomSheet.createForData(event.bottomSheetData, event.store)
          .show(childFragmentManager, "StoreMapBottomSheet")
      }
      is ClosestStoresViewModel.Event.OpenStoresMap -> {
        val directions = ClosestStoresActions.openStoresAt(event.storeUsableName)
        findNavController().safeNavigate(directions)
      }
      is ClosestStoresViewModel.Event.OpenLocationSettings -> {
        LocationActivity.launch(requireActivity(), true)
      }
    }
  }

  private fun handleUiState(uiState: ClosestStoresViewModel.UiState) {
    adapter.submitList(uiState.storesInArea)
    with(binding) {
      swipeLayout.setRefreshing(uiState.isLoading)
      // A null URL keeps whatever image was loaded before.
      uiState.storeLogoUrl?.let { imageUrl ->
        Glide.with(requireContext()).load(imageUrl)
          .apply(ImageOptions.loadOptions()).centerInside()
          .into(ivIcon)
      }
      setLocalizationPrompt.setVisibility(if (uiState.isLocalizationEmpty) VISIBLE else GONE)
      layoutError.container.setVisibility(if (uiState.isError) VISIBLE else GONE)
      // The empty view appears only when nothing is loading or failing. For example, an empty list
      // with isLoading true shows just the refresh spinner.
      emptyView.setVisibility(if (uiState.storesInArea.isEmpty() && !uiState.isLoading && !uiState.isError) VISIBLE else GONE)
      // The scroll container is only needed while the error or the empty view is shown
      nestedScrollView.setVisibility(if (layoutError.container.getVisibility() == VISIBLE || emptyView.getVisibility() == VISIBLE) VISIBLE else GONE)
    }
  }

  private fun onToolbarNavigationClick(view: View) {
    // Inside ImagesActivityBase, back is handled by the activity. Otherwise the navigation graph
    // pops this destination.
    if (requireActivity() is ImagesActivityBase) {
      (requireActivity() as ImagesActivityBase).navigateBack()
    } else {
      findNavController().navigateUp()
    }
  }

  private fun onRefresh() {
    viewModel.onRefreshClicked()
  }

  private fun onRetryClick(view: View) {
    viewModel.onRefreshClicked()
  }

  private fun onLocalizationClick(view: View) {
    viewModel.openLocationSettings()
  }

  private fun onShowMapClick(view: View) {
    viewModel.onMapClicked()
  }

  private fun registerObservers() {
    // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and a recreated
    // view registers again.
    viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::handleUiState)
    viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
  }
}

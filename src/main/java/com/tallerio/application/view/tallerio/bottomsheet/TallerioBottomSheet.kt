/*
 * Shows a bottom-sheet dialog listing leaflets from TallerioBottomSheetViewModel, switching
 * between a spinner, an error panel and a list or two-column grid. Factory methods pack an id,
 * data source, optional store name and distance flag into fragment arguments, and only the
 * distance flag is read in this class. The view model's tallerioLiveData drives the loading and
 * error views and feeds the adapter. A leaflet click goes from the adapter through
 * onLeafletClicked to the view model, which sends back an OpenLeaflet event. This class then opens
 * the leaflet through ImagesActivityBase.
 */
package com.tallerio.application.view.tallerio.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.R
import com.tallerio.application.api.Occurrence
import com.tallerio.application.common.getColorCompat
import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase
import com.tallerio.application.view.tallerio.TallerioAdapter
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel.Event
import com.cyvodex.ad.LeafletClickListener
import com.cyvodex.ad.TallerioBottomSheetBinding
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.SpacingItemDecoration

@AndroidEntryPoint
class TallerioBottomSheet : TallerioBottomSheetBase(), LeafletClickListener {

    /**
     * Every builder ends in newInstanceWithDistance, so all of them share the same argument keys.
     * The shorter ones pass false for the distance flag, and newInstance also passes a null store
     * name.
     */
    companion object Factory {
        @JvmOverloads
        @JvmStatic
        fun newInstance(id: String, dataSource: TallerioBottomSheetViewModel.DataSource): TallerioBottomSheet {
            return newInstanceWithDistance(id, dataSource, null, false)
        }

        @JvmOverloads
        @JvmStatic
        fun newInstanceWithStoreName(id: String, dataSource: TallerioBottomSheetViewModel.DataSource, storeName: String?): TallerioBottomSheet {
            return newInstanceWithDistance(id, dataSource, storeName, false)
        }

        @JvmOverloads
        @JvmStatic
        fun newInstanceWithDistance(id: String, dataSource: TallerioBottomSheetViewModel.DataSource, storeName: String?, shouldShowDistance: Boolean): TallerioBottomSheet {
            return TallerioBottomSheet().apply {
                // These key strings must match whatever reads the arguments. onViewCreated reads
                // "KEY_SHOULD_SHOW_DISTANCE" and falls back to false when arguments are absent.
                arguments = Bundle().apply {
                    putString("KEY_ID", id)
                    putSerializable("KEY_DATA_SOURCE", dataSource)
                    putString("KEY_STORE_USABLE_NAME", storeName)
                    putBoolean("KEY_SHOULD_SHOW_DISTANCE", shouldShowDistance)
                }
            }
        }
    }

    private val viewModel: TallerioBottomSheetViewModel by viewModels()
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException from the non-null assertion.
     */
    private val binding get() = _binding!!
    private var _binding: TallerioBottomSheetBinding? = null
    private val settingsModule = SettingsModule.getInstance()

    override fun onGroupClicked(groupId: String) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TallerioBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view references because the fragment can outlive its view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super on every dismissal, whether it comes from dismissButton or another
        // route.
        viewModel.onTallerioChanged()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        setupLayoutManager(binding.recyclerView)
        // The adapter gets the same listType that setupLayoutManager checks, so the item layout
        // and the layout manager agree.
        val adapter = TallerioAdapter(context, 1, this, settingsModule.listType, arguments?.getBoolean("KEY_SHOULD_SHOW_DISTANCE")?: false)
        binding.recyclerView.adapter = adapter
        binding.dismissButton.setOnClickListener {
            dismiss()
        }
        // Retries the load. The next InProgress result hides this panel and shows the spinner
        // again.
        binding.errorLayout.id.setOnClickListener {
            viewModel.refresh()
        }
        binding.errorLayout.container.setBackgroundColor(getColorCompat(R.color.b0))

        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is Event.OpenLeaflet -> {
                    ImagesActivityBase.openLeaflet(it.leaflet, requireActivity())
                    // A position of -1 means there is no row to update. Any other position rebinds
                    // just that row instead of the whole list.
                    if (it.listPosition != -1) {
                        adapter.notifyItemChanged(it.listPosition)
                    }
                }
            }
        }

        viewModel.tallerioLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    binding.errorLayout.container.visibility = View.GONE
                    binding.progressView.visibility = View.GONE
                    val tallerio = it.value
                    adapter.setTallerio(tallerio)
                    // The quantity picks the plural form and the same number fills the format. For
                    // example, 3 leaflets select the form for 3 and show "3" in it.
                    binding.titleView.text = String.format(resources.getQuantityString(R.plurals.c, tallerio.size), tallerio.size)
                }

                is Result.InProgress -> {
                    binding.errorLayout.container.visibility = View.GONE
                    binding.progressView.visibility = View.VISIBLE
                }

                is Result.Error -> {
                    binding.errorLayout.container.visibility = View.VISIBLE
                    binding.progressView.visibility = View.GONE
                }
            }.apply { }
        }
    }

    private fun setupLayoutManager(recyclerView: RecyclerView) {
        val manager: RecyclerView.LayoutManager
        // List mode adds a spacing decoration of 2 and uses a linear manager, while grid mode uses
        // two columns with no decoration. The decoration is added on each call, so this runs once
        // per created view.
        if (settingsModule.listType == SettingsModuleBase.ListType.LIST) {
            recyclerView.addItemDecoration(SpacingItemDecoration(2))
            manager = LinearLayoutManager(requireContext())
        } else {
            manager = GridLayoutManager(requireContext(), 2)
        }
        recyclerView.layoutManager = manager
    }

    override fun onLeafletClicked(leaflet: Leaflet, storeModelResponse: Occurrence?, position: Int) {
        // The store argument is not used. The position is forwarded so the view model can return
        // it in OpenLeaflet for the row refresh.
        viewModel.openLeaflet(leaflet, position)
    }
}

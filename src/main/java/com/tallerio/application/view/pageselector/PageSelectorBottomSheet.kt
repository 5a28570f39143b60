package com.tallerio.application.view.pageselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tallerio.application.view.pageselector.model.PageSelector
import com.cyvodex.ad.PageSelectorBottomSheetBinding

/**
 * Page thumbnails of the open leaflet; a tap hands the chosen page number back to the viewer.
 * Its view model needs only the arguments, so the default factory builds it.
 */
class PageSelectorBottomSheet : BottomSheetDialogFragment(), PageSelectorAdapter.OnPageClickListener {

    private val viewModel: PageSelectorViewModel by viewModels()
    private lateinit var binding: PageSelectorBottomSheetBinding
    private val adapter = PageSelectorAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageSelectorBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pagesRecyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.pagesRecyclerView.adapter = adapter

        viewModel.thumbnailsLiveData.observe(viewLifecycleOwner) { adapter.setPageSelectors(it.orEmpty()) }
        viewModel.positionLiveData.observe(viewLifecycleOwner) { adapter.setSelectedPosition(it) }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is PageSelectorViewModel.PageSelectorEvent.ScrollToPosition ->
                    binding.pagesRecyclerView.scrollToPosition(event.position)

                is PageSelectorViewModel.PageSelectorEvent.FinishAndSetPage -> {
                    setFragmentResult(REQUEST_KEY, bundleOf(PAGE_SELECTED_KEY to event.position))
                    dismiss()
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        viewModel.finishAndSetPage(position)
    }

    companion object {
        private const val SPAN_COUNT = 3
        const val REQUEST_KEY = "PAGE_SELECTOR_BOTTOM_SHEET_REQUEST_KEY"
        const val PAGE_SELECTED_KEY = "PAGE_SELECTED_KEY"

        /** [currentPosition] is the zero-based index of the page being read. */
        fun newInstance(pages: ArrayList<PageSelector>, currentPosition: Int) = PageSelectorBottomSheet().apply {
            arguments = bundleOf(
                PageSelectorViewModel.THUMBNAILS_LIST_KEY to pages,
                PageSelectorViewModel.CURRENT_POSITION_KEY to currentPosition
            )
        }
    }
}

/*
 * Shows the calendar items held by the shared CalendarViewModel in a calendar view and opens a
 * detail dialog when an item is tapped. Successful results are passed to the view, errors show a
 * toast, and other results are ignored. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.tallerio.application.view.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.showToast
import com.tallerio.application.data.model.CalendarItem
import com.cyvodex.ad.CalendarItemCallback
import com.cyvodex.ad.CalendarViewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class CalendarFragment : HiltCalendarFragment(), CalendarItemCallback {

    // --- VIEW BINDING ---
    private var _binding: CalendarViewBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    // --- VIEWMODELS ---
    private val viewModel: CalendarViewModel by activityViewModels()

    // --- VIEW MODEL OBSERVATION ---
    private fun observeViewModel() {
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so the
        // callback never reaches a cleared binding.
        viewModel.calendarItems.observe(viewLifecycleOwner) { calendar ->
            when (calendar) {
                is Result.Success -> {
                    binding.calendarView.setEvents(calendar.value)
                }

                is Result.Error -> {
                    showToast(R.string.error_occurred)
                }

                else -> {}
            }
        }
    }

    // --- COMPANION OBJECT ---
    companion object {
        fun newInstance() = CalendarFragment()
    }

    // --- ITEM CLICK CALLBACK ---

    override fun onItemClick(clickedItem: CalendarItem) {
        // Analytics receives the item's full formatted date, its status as a string and its title.
        AppAnalytics.trackTradeDayClicked(clickedItem.formatFullDate(), clickedItem.status.toString(), clickedItem.title)
        val dialog = CalendarItemDialog.newInstance(clickedItem)
        // Shown through the child fragment manager without a tag.
        dialog.show(childFragmentManager, null)
    }

    // --- LIFECYCLE ---

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CalendarViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view reference, because the fragment can outlive its view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click callback is set before observing, so items delivered right away can already be
        // tapped.
        binding.calendarView.setItemClickCallback(this)

        observeViewModel()
    }
}

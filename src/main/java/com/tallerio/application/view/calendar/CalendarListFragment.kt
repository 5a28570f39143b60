/*
 * Shows a scrollable calendar list and a header for the currently selected day, both driven by a
 * view model shared with the host activity. onCreateView inflates the binding, and onViewCreated
 * builds the list, restores the motion layout's progress and then starts observing. List results
 * go to the adapter or raise a toast, while every selected item rewrites the header texts and
 * applies one of three styles by its status. All view access goes through the binding, which
 * exists between onCreateView and onDestroyView.
 */
package com.tallerio.application.view.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallerio.application.R
import com.tallerio.application.common.Result
import com.tallerio.application.common.getDrawableOrNull
import com.tallerio.application.common.showGlobalToast
import com.tallerio.application.data.model.CalendarItem
import com.cyvodex.ad.CalendarListAdapter
import com.cyvodex.ad.FragmentCalendarListBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CalendarListFragment : HiltCalendarListFragment() {

    /**
     * Scoped to the activity, so other fragments in the same activity see the same list and
     * selection.
     */
    private val viewModel: CalendarViewModel by activityViewModels()

    private var _binding: FragmentCalendarListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in setupViews; handleListResult depends on setupViews having run first.
     */
    private lateinit var calendarListAdapter: CalendarListAdapter

    /**
     * With no saved state the motion progress starts at 0f; after recreation it resumes from the
     * value written in onSaveInstanceState.
     */
    private fun setupViews(savedInstanceState: Bundle?) = with(binding) {
        calendarListAdapter = CalendarListAdapter()

        calendarList.layoutManager = LinearLayoutManager(requireContext())
        calendarList.adapter = calendarListAdapter

        // Load calendar view motion layout progress
        motionLayout.progress = savedInstanceState?.getFloat(motionProgressKey) ?: 0f
    }

    private fun handleHeaderItem(
        item: CalendarItem
    ) = with(binding) {

        headerDateText.text = String.format("%s %s", getString(R.string.calendar_header_label), item.formatShortDate())

        headerDescriptionText.text = String.format(
            "%s - %s", getString(R.string.calendar_header_label), item.customDescription
        )

        // A null title falls back to the default title string.
        val dayOfWeek = item.title ?: getString(R.string.calendar_default_title)

        dayLabelText.text = String.format(
            "%s - %s",
            item.getDayLabel(false, null),
            dayOfWeek
        )

        descriptionText.text = item.customDescription

        dayTipText.text = item.dayTip

        // Hide the tip when there is nothing to show
        if (item.dayTip.isNullOrEmpty()) {
            motionLayout.getConstraintSet(R.id.header_constraint_set).setVisibility(R.id.day_tip_container, View.GONE)
        } else {
            // Visibility is set in both branches because an earlier item may have hidden the tip
            // container on the same constraint set.
            motionLayout.getConstraintSet(R.id.header_constraint_set).setVisibility(R.id.day_tip_container, View.VISIBLE)
        }

        // Any status other than CLOSED or CUSTOM gets the active style. The closed and active
        // styles run after the texts above and overwrite both description texts when
        // customDescription is null or empty.
        when (item.status) {
            CalendarItem.Status.CLOSED -> applyClosedStyle(item)
            CalendarItem.Status.CUSTOM -> applyCustomStyle()
            else -> applyActiveStyle(item)
        }
    }

    /**
     * Success replaces the adapter's list and Error shows a toast. Any other Result subtype leaves
     * the list unchanged.
     */
    private fun handleListResult(item: Result<List<CalendarItem>>) {
        when (item) {
            is Result.Success -> {
                calendarListAdapter.submitList(item.value)
            }
            is Result.Error -> {
                showGlobalToast(R.string.calendar_list_error)
            }
            else -> {
                // no-op
            }
        }
    }

    private fun registerObservers() = with(viewModel) {
        // Both observers are tied to the view lifecycle, so they stop at onDestroyView before the
        // binding is cleared.
        listItems.observe(viewLifecycleOwner, ::handleListResult)
        selectedCalendarItem.observe(viewLifecycleOwner, ::handleHeaderItem)
    }


    /**
     * With a customDescription of "" the header reads the label, then " - ", then the closed tip
     * instead of ending in a bare dash.
     */
    private fun applyClosedStyle(item: CalendarItem) {
        if (item.customDescription.isNullOrEmpty()) {
            val shopClosedTip = getString(R.string.shop_closed_tip)

            binding.descriptionText.text = shopClosedTip

            binding.headerDescriptionText.text = String.format(
                "%s - %s", getString(R.string.calendar_header_label), shopClosedTip
            )
        }

        binding.headerBackground.setBackgroundResource(R.drawable.bg_header_closed)

        binding.headerDateText.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableOrNull(R.drawable.ic_status_closed), null, null, null
        )

        binding.headerDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableOrNull(R.drawable.ic_status_closed), null, null, null
        )
    }

    /**
     * Leaves the description texts from handleHeaderItem unchanged, even when customDescription is
     * empty.
     */
    private fun applyCustomStyle() {
        binding.headerBackground.setBackgroundResource(R.drawable.bg_header_custom)

        binding.headerDateText.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableOrNull(R.drawable.ic_status_custom), null, null, null
        )

        binding.headerDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableOrNull(R.drawable.ic_status_custom), null, null, null
        )
    }

    private fun applyActiveStyle(item: CalendarItem) {
        if (item.customDescription.isNullOrEmpty()) {
            val shopActiveTip = getString(R.string.shop_active_tip)

            binding.descriptionText.text = shopActiveTip

            binding.headerDescriptionText.text = String.format(
                "%s - %s", getString(R.string.calendar_header_label), shopActiveTip
            )
        }

        binding.headerBackground.setBackgroundResource(R.drawable.bg_header_active)

        binding.headerDateText.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableOrNull(R.drawable.ic_status_active), null, null, null
        )

        binding.headerDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableOrNull(R.drawable.ic_status_active), null, null, null
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view hierarchy is not kept while the fragment
        // instance remains.
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that setupViews reads back.
        super.onSaveInstanceState(outState)

        // Save calendar view motion layout progress
        outState.putFloat(motionProgressKey, binding.motionLayout.progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers can deliver a list, so setupViews runs
        // before registerObservers.
        setupViews(savedInstanceState)
        registerObservers()
    }

    companion object {
        private const val motionProgressKey = "key_motion_layout_progress"

        /**
         * Takes no arguments, so the fragment carries no arguments bundle.
         */
        fun create(): CalendarListFragment {
            return CalendarListFragment()
        }
    }
}

/*
 * Shows one calendar item in a Material alert dialog, built from a CalendarItem passed as a
 * Parcelable argument through newInstance. onCreateDialog inflates the view binding first, then
 * bindItemDetails fills the header, day label, title and description, and uses the item's status
 * to pick the icon and fallback texts. The positive button is tinted once the dialog is shown, and
 * the binding is released in onDestroyView.
 */
package com.tallerio.application.view.calendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tallerio.application.R
import com.tallerio.application.data.model.CalendarItem
import com.cyvodex.ad.DialogCalendarItemBinding
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CalendarItemDialog : DialogFragment() {

    /**
     * Non-null view of the binding; it throws if read before onCreateDialog inflates it or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private var _binding: DialogCalendarItemBinding? = null

    private fun bindItemDetails() {
        // Throws when the fragment was built without the argument, for example directly instead of
        // through newInstance.
        val calendarItem = arguments?.getParcelable<CalendarItem>(ARG_ITEM_KEY)
            ?: throw IllegalArgumentException("CalendarItem is missing")

        binding.apply {
            tvHeader.text = calendarItem.formatFullDate()
            tvDay.text = calendarItem.getDayLabel(false, getString(R.string.calendar_day_label))
            tvItemTitle.text = calendarItem.title
            tvItemDescription.text = calendarItem.customDescription
            // Views first take the item's own values; each branch then sets the icon and, for
            // OPENED and CLOSED only, swaps in default text where the item has none. CLOSED keeps
            // the item's title as given.
            when (calendarItem.status) {
                CalendarItem.Status.OPENED -> {
                    ivIcon.setImageResource(R.drawable.ic_calendar_opened)

                    if (calendarItem.customDescription == null) {
                        tvItemDescription.text = getString(R.string.calendar_opened_description)
                    }

                    if (calendarItem.title == null) {
                        tvItemTitle.text = getString(R.string.calendar_opened_title)
                    }
                }

                CalendarItem.Status.CLOSED -> {
                    ivIcon.setImageResource(R.drawable.ic_calendar_closed)

                    if (calendarItem.customDescription == null) {
                        tvItemDescription.text = getString(R.string.calendar_closed_description)
                    }
                }

                CalendarItem.Status.CUSTOM -> {
                    ivIcon.setImageResource(R.drawable.ic_calendar_custom)
                }

                else -> {
                    // Do nothing.
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before bindItemDetails, because the binding getter throws while _binding is
        // null.
        _binding = DialogCalendarItemBinding.inflate(requireActivity().layoutInflater)

        val mDialogBuilder = MaterialAlertDialogBuilder(requireActivity())

        // Runs only when the dialog is created, so the views are filled from the argument each
        // time it is built.
        bindItemDetails()

        val dialog: AlertDialog = mDialogBuilder
            .setView(binding.root)
            .setPositiveButton(R.string.calendar_dialog_ok, null)
            .create()

        // The button is only reachable once the dialog has been created, so tinting waits for the
        // show event rather than happening right after create().
        dialog.setOnShowListener {
            dialog.tintPositiveButton(this)
        }

        return dialog
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {

        private const val ARG_ITEM_KEY = "ARG_ITEM"

        fun newInstance(item: CalendarItem) = CalendarItemDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ITEM_KEY, item)
            }
        }

        private fun AlertDialog.tintPositiveButton(fragment: CalendarItemDialog) {
            val color = ContextCompat.getColor(fragment.requireContext(), R.color.dialog_positive_button)
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color)
        }
    }
}

/*
 * Shows and hides one non-cancelable progress dialog through a fragment manager. A fixed tag lets
 * show() skip when a dialog is already registered, and lets hide() find that dialog again.
 */
package com.cyvodex.ad

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A blocking progress dialog, shown once per fragment manager and removed by hide(). */
object ProgressDialogHelper {
    private const val TAG = "progress_dialog"

    fun show(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            ProgressDialogFragment().show(fragmentManager, TAG)
        }
    }

    fun hide(fragmentManager: FragmentManager) {
        // Pending transactions run first, so a dialog whose show() is still queued is already
        // registered under the tag and gets dismissed too.
        fragmentManager.executePendingTransactions()
        (fragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    class ProgressDialogFragment : DialogFragment() {
        init {
            // Back presses and touches outside the dialog leave it open; only hide() removes it.
            isCancelable = false
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
    }
}

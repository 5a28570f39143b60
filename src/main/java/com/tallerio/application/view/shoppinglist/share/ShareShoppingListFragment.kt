/*
 * Shows a dialog for sharing a shopping list: the user can send its link, copy it, or stop sharing
 * it. Callers use showForList, which stores the list id and shared flag in the arguments; onCreate
 * reads them back and initializes the view model. Button clicks only forward to the view model.
 * The view model answers through two LiveData streams: state updates toggle the progress indicator
 * and the stop-sharing button, and one-off effects copy the link, open a send chooser, ask for
 * confirmation or close the dialog. The host activity is told through DismissListener when a link
 * has been copied or handed to the chooser.
 */
package com.tallerio.application.view.shoppinglist.share

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.tallerio.application.R
import com.cyvodex.ad.ClipboardUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvodex.ad.ProgressDialogHelper
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.ShareShoppingListBinding
import com.cyvodex.ad.ToastUtils

@AndroidEntryPoint
class ShareShoppingListFragment : BaseShareFragment() {

    private val viewModelDelegate: ShareShoppingListViewModel by viewModels()
    private val viewModel: ShareShoppingListViewModel
        get() = viewModelDelegate

    /**
     * Set in onCreateView; getBinding throws a NullPointerException if it is called while this is
     * still null.
     */
    private var binding: ShareShoppingListBinding? = null
    private fun getBinding() = binding!!

    fun showForList(
        fragmentManager: FragmentManager?,
        tag: String?,
        shoppingListId: Long,
        isShared: Boolean,
    ) {
        // The values go into the arguments Bundle rather than fields, so they outlive recreation
        // of the fragment.
        val args = Bundle().apply {
            putLong(ARG_SHOPPING_LIST_ID_KEY, shoppingListId)
            putBoolean(ARG_IS_SHARED_KEY, isShared)
        }
        arguments = args
        // A null fragmentManager throws a NullPointerException here.
        show(fragmentManager!!, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ShareShoppingListDialog)

        arguments ?: throw IllegalArgumentException()
        // -1 marks a missing id, so the require below throws IllegalArgumentException when the
        // caller skipped showForList.
        val shoppingListId = requireArguments().getLong(ARG_SHOPPING_LIST_ID_KEY, -1)
        // Defaults to false when the key is absent.
        val isShared = requireArguments().getBoolean(ARG_IS_SHARED_KEY)

        require(shoppingListId != -1L)
        viewModel.initialize(shoppingListId, isShared)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShareShoppingListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().apply {
            // Each handler takes a nullable View, so the method references fit
            // View.OnClickListener.
            closeButton.setOnClickListener(::onCloseClick)
            shareButton.setOnClickListener(::onShareClick)
            copyLinkButton.setOnClickListener(::onCopyLinkClick)
            stopSharingButton.setOnClickListener(::onStopSharingClick)
        }
        observeViewModel()
    }

    private fun handleEvent(event: ShareShoppingListViewModel.ShareEffect) {
        when (event) {
            is ShareShoppingListViewModel.ShareEffect.SaveSharingUriInClipboard -> {
                val successful = ClipboardUtils.copyToClipboard(
                    requireActivity(),
                    getString(R.string.share_list_clipboard_label),
                    event.shareUri
                )
                // The toast and host notification happen only on a successful copy, but the dialog
                // closes in both cases.
                if (successful) {
                    notifyHostDismissed()
                    ToastUtils.show(requireActivity(), getString(R.string.share_list_link_copied), false)
                }
                dismiss()
            }
            is ShareShoppingListViewModel.ShareEffect.SendSharedUriToIntentChooser -> {
                val intent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, event.shareUri)
                    .setType("text/plain")
                requireActivity().startActivity(Intent.createChooser(intent, getString(R.string.share_list_chooser_title)))
                // The host is notified once the chooser starts, whether or not the user finishes
                // sending.
                notifyHostDismissed()
                dismiss()
            }
            is ShareShoppingListViewModel.ShareEffect.Dismiss -> {
                dismiss()
            }
            is ShareShoppingListViewModel.ShareEffect.ShowStopSharingUI -> {
                // Only the positive button reaches the view model; a null negative listener just
                // closes the alert.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.stop_sharing_dialog_message))
                    .setPositiveButton(R.string.stop_sharing_dialog_confirm, ::onStopSharingConfirmed)
                    .setNegativeButton(R.string.stop_sharing_dialog_cancel, null)
                    .create()
                    .show()
            }
        }
    }

    private fun onStopSharingConfirmed(dialog: DialogInterface?, which: Int) {
        viewModel.confirmStopSharing()
    }

    private fun handleUiState(uiState: ShareShoppingListViewModel.UiState) {
        getBinding().apply {
            // This runs on every state emission, so a state whose isProgressVisible is false hides
            // the indicator again.
            if (uiState.isProgressVisible) showProgress() else hideProgress()
            stopSharingButton.visibility =
                if (uiState.isShoppingListShared) View.VISIBLE else View.GONE
        }
    }

    private fun notifyHostDismissed() {
        val host = activity
        // Nothing happens if the fragment is detached or the activity does not implement
        // DismissListener.
        if (host is DismissListener) {
            host.onDismissed()
        }
    }

    private fun onCloseClick(view: View?) {
        viewModel.dismissDialog()
    }

    private fun onShareClick(view: View?) {
        viewModel.shareLinkViaIntent()
    }

    private fun onCopyLinkClick(view: View?) {
        viewModel.copySharingLink()
    }

    private fun onStopSharingClick(view: View?) {
        viewModel.requestStopSharing()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // getBinding is not reached without a binding.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) {
            handleUiState(
                it
            )
        }
        viewModel.effectsLiveData.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    private fun showProgress() {
        // Using childFragmentManager attaches the progress dialog to this fragment rather than to
        // the activity.
        ProgressDialogHelper.show(childFragmentManager)
    }

    private fun hideProgress() {
        ProgressDialogHelper.hide(childFragmentManager)
    }

    /**
     * The host activity implements this interface to learn that a share or copy finished.
     */
    interface DismissListener {
        fun onDismissed()
    }

    companion object {
        private const val ARG_SHOPPING_LIST_ID_KEY = "ARG_SHOPPING_LIST_ID"
        private const val ARG_IS_SHARED_KEY = "ARG_IS_SHARED"
    }
}

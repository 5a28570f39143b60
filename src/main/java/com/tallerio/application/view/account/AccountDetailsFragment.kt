/*
 * Shows the account's details and runs account deletion. A screen-scoped view model supplies UI
 * state and one-off events, which are observed only while the view exists. The activity-scoped
 * view model receives the action button click. State fills in the name and email and toggles the
 * delete link and the progress overlay. Events open a confirmation dialog or an error dialog, or
 * finish the activity.
 */
package com.tallerio.application.view.account

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tallerio.application.R
import com.cyvodex.ad.AccountDetailsBinding
import com.cyvodex.ad.AccountDetailsViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountDetailsFragment : HiltAccountFragment() {

    companion object {

        fun createInstance() =
            AccountDetailsFragment()
    }

    /**
     * Holds a value only from onCreateView until onDestroyView, so views are not kept after they
     * are destroyed; getBinding throws if it is called outside that window.
     */
    private var binding: AccountDetailsBinding?  = null
    private val viewModel: AccountDetailsFragmentViewModel by viewModels()
    /**
     * Shared with the host activity, so the action click is handled at activity scope rather than
     * by this screen.
     */
    private val activityViewModel: AccountDetailsViewModel by activityViewModels()

    private fun getBinding() = binding!!

    private fun handleEvent(event: AccountDetailsFragmentViewModel.Event) {
        when (event) {
            is AccountDetailsFragmentViewModel.Event.DeleteAccount -> {
                // Only the positive button continues the deletion, via onDeleteAccountConfirmed;
                // the negative button just dismisses the dialog.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.b)
                    .setMessage(getString(R.string.c, event.userEmail))
                    .setPositiveButton(R.string.a) { _, _ ->
                        viewModel.onDeleteAccountConfirmed()
                    }
                    .setNegativeButton(R.string.y3) { _, _ ->
                    }.show()
            }

            is AccountDetailsFragmentViewModel.Event.ShowDeleteAccountErrorDialog -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.d)
                    .setMessage(R.string.e)
                    .setPositiveButton(R.string.K6) { _, _ ->
                    }.show()
            }

            is AccountDetailsFragmentViewModel.Event.CloseAccountScreen -> {
                // Ends the whole host activity rather than only this fragment.
                requireActivity().finish()
            }
        }
    }

    private fun handleUiState(uiState: AccountDetailsFragmentViewModel.UiState) {
        // A null name or email leaves the previously shown text in place instead of clearing it.
        uiState.userName?.let {
            getBinding().nameTextView.text = getString(R.string.m, it)
        }
        uiState.userEmail?.let {
            getBinding().emailTextView.text = it
        }
        // The delete link appears only when an email is known, so an account with a null or empty
        // email cannot start deletion here.
        getBinding().deleteAccountButton.isVisible = !uiState.userEmail.isNullOrEmpty()
        getBinding().progressBarContainer.isVisible = uiState.isDeleteAccountProgressVisible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountDetailsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getBinding()) {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            actionButton.setOnClickListener {
                activityViewModel.onActionClicked()
            }
            // The OR adds underlining while keeping the existing paint flags.
            deleteAccountButton.paintFlags = deleteAccountButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            deleteAccountButton.setOnClickListener {
                viewModel.onDeleteAccountClicked()
            }
        }
        registerObservers()
    }

    private fun registerObservers() {
        // Using viewLifecycleOwner stops callbacks at onDestroyView, before binding is nulled, and
        // avoids duplicate observers when the view is recreated.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
    }
}

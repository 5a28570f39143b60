/*
 * Shows a screen inviting the user to log in to use loyalty cards. Its view model is scoped to the
 * parent fragment, so login requests reach whatever observes that shared instance. The binding
 * exists from onCreateView to onDestroyView. Clicks route to a login request, an info dialog or a
 * back press, and each resume records an analytics event.
 */
package com.tallerio.application.view.loyaltycard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.databinding.AccountInvitationBinding
import com.tallerio.application.databinding.DialogInfoBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountInvitationFragment : AccountInvitationFragmentBase() {
    // The view model is shared with the parent fragment.
    private val viewModel: LoyaltyCardViewModel by viewModels(ownerProducer = { requireParentOwner() })
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: AccountInvitationBinding? = null

    private fun requireBinding() = binding!!

    private fun requireParentOwner(): ViewModelStoreOwner = requireParentFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountInvitationBinding.inflate(inflater, container, false)
        requireBinding().apply {
            close.setOnClickListener { onLogInClick(it) }
            // The string resource is parsed as HTML so its markup renders as styled text.
            caption.text = HtmlCompat.fromHtml(getString(R.string.account_invitation_caption), HtmlCompat.FROM_HTML_MODE_LEGACY)
            info.setOnClickListener { onInfoButtonClick(it) }
        }
        setupToolbar()
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen tracks the event again.
        AppAnalytics.trackCardsInvitation()
    }

    private fun onLogInClick(view: View) {
        viewModel.requestLogin()
    }

    private fun onInfoButtonClick(view: View) {
        showInfoDialog()
    }

    private fun setupToolbar() {
        // The ?. skips toolbar setup when the layout has no view with this id.
        val toolbar = requireBinding().root.findViewById<Toolbar>(R.id.actionBar)
        toolbar?.apply {
            navigationIcon = ResourcesCompat.getDrawable(resources,R.drawable.ic_back_arrow,null)
            setNavigationOnClickListener { navigateBack(it) }
        }
    }

    private fun navigateBack(view: View) {
        // Going through the dispatcher lets registered back callbacks handle the press first.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showInfoDialog() {
        val dialogInfoBinding = DialogInfoBinding.inflate(layoutInflater)
        // The null listener means OK only dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext(), R.style.Tallerio_Dialog)
            .setView(dialogInfoBinding.root)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

}

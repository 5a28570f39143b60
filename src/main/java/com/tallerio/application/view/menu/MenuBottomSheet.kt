/*
 * Shows a bottom-sheet menu whose item list and info banner come from a fragment-scoped
 * MenuViewModel, while signed-in user state comes from the activity-shared MainViewModel.
 * onCreateView inflates the binding that onViewCreated wires up and onDestroyView clears, so
 * binding may only be read between those callbacks. Clicking a menu item runs its navigation
 * action against the host activity, then dismisses the sheet. Login and account rows are wired
 * only when LoginAvailability reports availability; otherwise both are hidden and user state is
 * never observed.
 */
package com.tallerio.application.view.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.common.Extensions
import com.tallerio.application.view.account.AccountDetailsActivity
import com.cyvodex.ad.AccountLayoutBinding
import com.cyvodex.ad.LoginAvailability
import com.cyvodex.ad.MenuAdditionalInfo
import com.cyvodex.ad.MenuItemAdapter
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.SessionUser

@AndroidEntryPoint
class MenuBottomSheet : MenuBottomSheetBase() {

    companion object {
        @JvmStatic
        fun newInstance(): MenuBottomSheet = MenuBottomSheet()
    }

    /**
     * Scoped to this fragment, unlike mainViewModel, which is shared with the host activity and
     * outlives the sheet.
     */
    private val menuViewModel: MenuViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Nulled in onDestroyView so the view hierarchy is not held after the view is gone; the
     * binding getter throws if read outside that window.
     */
    private var _binding: AccountLayoutBinding? = null
    private val binding: AccountLayoutBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener(::onCloseClicked)

        val adapter = MenuItemAdapter {
            handleMenuItemClick(it)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callbacks never reach the cleared binding.
        menuViewModel.menuItems.observe(viewLifecycleOwner) {
            adapter.setMenuItems(it)
        }

        menuViewModel.uiState.observe(viewLifecycleOwner, ::handleAdditionalInfo)

        val context = requireContext()
        if (LoginAvailability.isAvailable(context)) {
            mainViewModel.userState.observe(viewLifecycleOwner, ::onCurrentUserChanged)
            binding.loginLayout.setOnClickListener(::onLoginClicked)
            binding.logoutLayout.setOnClickListener(::onAccountClicked)
        } else {
            binding.loginLayout.isVisible = false
            binding.logoutLayout.isVisible = false
        }
    }

    private fun handleAdditionalInfo(menuAdditionalInfo: MenuAdditionalInfo) {
        binding.additionalInfoLine1.text = menuAdditionalInfo.title
        binding.additionalInfoLine2.text = menuAdditionalInfo.subtitle
        // The tint is applied even when the container ends up hidden below.
        binding.additionalInfoContainer.background.setTint(
            Extensions.resolveColor(
                this,
                menuAdditionalInfo.backgroundColorRes
            )
        )

        // The container hides only when both texts are empty; a title with an empty subtitle still
        // shows the container with just the first line.
        if (menuAdditionalInfo.title.isEmpty() && menuAdditionalInfo.subtitle.isEmpty()) {
            binding.additionalInfoContainer.isVisible = false
        } else {
            binding.additionalInfoContainer.isVisible = true
        }

        binding.additionalInfoLine1.isVisible = menuAdditionalInfo.title.isNotEmpty()
        binding.additionalInfoLine2.isVisible = menuAdditionalInfo.subtitle.isNotEmpty()
        // The text color is only applied when there is a subtitle to show
        if (menuAdditionalInfo.subtitle.isNotEmpty()) {
            // A null textColor falls back to R.color.c0, so a previous banner's color is never
            // left on the second line.
            menuAdditionalInfo.textColor?.let {
                binding.additionalInfoLine2.setTextColor(it)
            } ?: binding.additionalInfoLine2.setTextColor(Extensions.resolveColor(this, R.color.c0))
        }
    }

    private fun handleMenuItemClick(menuItem: MenuItem2) {
        // Only these two variants act; any other MenuItem2 click does nothing and leaves the sheet
        // open.
        if(menuItem is MenuItem2.TextWithIcon){
            menuItem.menuNavAction.invoke(requireActivity())
            dismiss()
        }else if(menuItem is MenuItem2.Text) {
            menuItem.menuNavAction.invoke(requireActivity())
            dismiss()
        }
    }

    private fun onCurrentUserChanged(currentUser: SessionUser?) {

        if (currentUser == null) {
            binding.loginLayout.isVisible = true
            binding.logoutLayout.isVisible = false
        } else {
            binding.loginLayout.isVisible = false
            binding.logoutLayout.isVisible = true
            // Falls back from displayName to email to an empty string; a displayName of "Ana"
            // gives the avatar letter "A", and an empty name leaves the avatar blank.
            val name = currentUser.displayName ?: currentUser.email ?: ""
            binding.currentUserTitle.text = getString(R.string.k5, name)
            binding.accountIcon.text = name.firstOrNull()?.toString() ?: ""
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onLoginClicked(view: View) {
        // Login is delegated to the shared view model, and the sheet is not dismissed here.
        mainViewModel.requestLogin()
    }

    private fun onAccountClicked(view: View) {
        // Opens the account screen without dismissing the sheet.
        AccountDetailsActivity.start(requireActivity())
    }
}

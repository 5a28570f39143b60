/*
 * Shows the user's loyalty cards in a list, or an empty-state message when there are none. Card
 * data arrives from CardListViewModel as Result values through LiveData. Taps, the add button and
 * logout are passed on to view models owned by the parent fragment and the activity. The view
 * binding exists only while the view is alive, so every view access runs between onCreateView and
 * onDestroyView.
 */
package com.tallerio.application.view.loyaltycard.cardList

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel
import com.cyvodex.ad.FragmentCardListBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CardListFragment: HiltCardListFragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView; reading binding outside that span
     * throws a NullPointerException.
     */
    private var _binding: FragmentCardListBinding? = null
    private val binding: FragmentCardListBinding
        get() = _binding!!

    private val cardListViewModel: CardListViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this instance is shared with the parent;
     * requireParentFragment throws if the fragment is not nested.
     */
    private val loyaltyCardViewModel: LoyaltyCardViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val mainViewModel: MainViewModel by activityViewModels()

    private val itemClickListener: CardListAdapter.OnCardClickListener =
        CardListAdapter.OnCardClickListener { position ->
            val adapter = binding.cardsRecyclerView.adapter as? CardListAdapter
            // The safe cast and getItem result are both null-checked, so a tap during adapter
            // replacement does nothing instead of crashing.
            adapter?.getItem(position)?.let { loyaltyCardViewModel.goToCardEdit(it, false, false) }
        }

    private fun onAddCardClicked() {
        loyaltyCardViewModel.requestAddCard()
    }

    private fun setupClickListeners() {
        binding.reloadButton.setOnClickListener { onAddCardClicked() }
        binding.menuButton.setOnClickListener {
            showPopupMenu()
        }
    }

    private fun showPopupMenu() {
        val inflater = LayoutInflater.from(requireContext())
        val popupView = inflater.inflate(R.layout.popup_user_menu, null)

        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
        }

        val actionButton = popupView.findViewById<View>(R.id.logout_button) as Button
        // Read once when the popup opens; if no user is present, the name view keeps its layout
        // default.
        val currentUser = mainViewModel.userState.value
        if (currentUser != null) {
            val userNameTextView = popupView.findViewById<View>(R.id.user_name) as TextView
            userNameTextView.text = currentUser.displayName
        }

        actionButton.setOnClickListener {
            onPopupActionClicked(popupWindow)
        }

        // The button is used only for its window token, so the position is the window's top-right
        // corner with zero offset, not a spot next to the button.
        popupWindow.showAtLocation(binding.menuButton, Gravity.TOP or Gravity.RIGHT, 0, 0)
    }

    private fun onPopupActionClicked(popupWindow: PopupWindow) {
        // Dismissed before logging out so the popup does not outlive the session.
        popupWindow.dismiss()
        mainViewModel.logOut()
    }

    private fun observeViewModels() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // handleResult never touches a null binding.
        cardListViewModel.cards.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while resumed; it is cancelled on pause and restarted on the
            // next resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mainViewModel.getMenuReselectEvents().collect { itemId ->
                    handleMainMenuItemReselected(itemId)
                }
            }
        }
    }

    /**
     * itemId is ignored: any reselection of this menu item scrolls the list back to the first
     * card.
     */
    private fun handleMainMenuItemReselected(itemId: Int) {
        binding.cardsRecyclerView.smoothScrollToPosition(0)
    }

    private fun handleResult(result: Result<*>) {
        // The list cast is unchecked; InProgress produces no visible change because showEmpty is
        // empty.
        when (result) {
            is Result.Success<*> -> showCards(result.value as List<LoyaltyCardDefinition>)
            is Result.InProgress -> showEmpty()
            is Result.Error -> showError()
        }
    }

    private fun showError() {
        Toast.makeText(requireContext(), R.string.card_list_error, Toast.LENGTH_SHORT).show()
    }

    private fun showEmpty() {
    }

    private fun showCards(items: List<LoyaltyCardDefinition>) {
        val adapter = binding.cardsRecyclerView.adapter as? CardListAdapter
        adapter?.setItems(items)

        // show empty state if list is empty
        val isCardsEmpty = items.isEmpty()
        // An empty list shows the three empty-state views and hides the list; for example, three
        // cards give GONE, GONE, GONE, VISIBLE.
        binding.plusImage.visibility = if (isCardsEmpty) View.VISIBLE else View.GONE
        binding.emptyStateTitle.visibility = if (isCardsEmpty) View.VISIBLE else View.GONE
        binding.emptyStateText.visibility = if (isCardsEmpty) View.VISIBLE else View.GONE
        binding.cardsRecyclerView.visibility = if (isCardsEmpty) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so no later call reuses views from the destroyed hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppAnalytics.trackCardsListShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set before observing so the first delivered result finds it; otherwise
        // the safe cast in showCards yields null and the items are dropped.
        binding.cardsRecyclerView.adapter = CardListAdapter(itemClickListener)
        observeViewModels()
        setupClickListeners()
    }
}

/*
 * Hosts the loyalty card screen by turning each state from the fragment-scoped view model into an
 * action: asking the main view model for login, launching the add or edit activity contracts, or
 * swapping one child fragment into a single container. Session changes from the activity-scoped
 * view model are passed back into the host view model, which then emits the next state. Add-card
 * results either navigate to a store by name or open the editor for a returned card definition,
 * while edit results can only navigate to a store. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.tallerio.application.view.loyaltycard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.view.loyaltycard.cardList.CardListFragment
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.EditCardContract
import com.cyvodex.ad.HuaweiWalletFragment
import com.cyvodex.ad.LoyaltyCardsHostBinding
import androidx.lifecycle.Observer
import com.cyvodex.ad.AddLoyaltyCardContract
import com.cyvodex.ad.SessionUser
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@AndroidEntryPoint
class LoyaltyCardsHostFragment : LoyaltyCardsHostFragmentBase() {

    /**
     * Scoped to the activity, so the session state is shared with the activity and its other
     * fragments, while hostViewModel lives and dies with this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val hostViewModel: LoyaltyCardViewModel by viewModels()

    private var binding: LoyaltyCardsHostBinding? = null

    /**
     * Both launchers are created as property initializers because result callers must be
     * registered before the fragment reaches the started state.
     */
    private val addCardLauncher =
        registerForActivityResult(AddLoyaltyCardContract()) { result -> onAddCardResult(result) }

    private val editCardLauncher =
        registerForActivityResult(EditCardContract()) { result -> onStoreResult(result) }

    /**
     * Observer that forwards every change to [fn]; two instances are equal when they wrap the same function.
     */
    private class LambdaFun<T>(val fn: (t: T) -> Unit) : Observer<T>, FunctionAdapter {
        /**
         * Exposing the wrapped function makes equality depend on it, so two wrappers of the same
         * bound reference, such as ::handleViewAction on this fragment, compare equal.
         */
        override fun getFunctionDelegate(): Function<*> = fn

        override fun onChanged(t: T) = fn(t)

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode(): Int = fn.hashCode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoyaltyCardsHostBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the old view hierarchy once it is destroyed;
        // getBinding throws from here until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes both observers with the view; on recreation
        // LiveData redelivers the latest state, so the child fragment and login state are applied
        // again.
        hostViewModel.navigationEvents.observe(viewLifecycleOwner, LambdaFun(::handleViewAction))
        mainViewModel.userState.observe(viewLifecycleOwner, LambdaFun(::handleUserChanged))
    }

    private fun launchCardEditor(
        cardDefinition: LoyaltyCardDefinition,
        startInEditMode: Boolean,
        hideDelete: Boolean
    ) {
        EditCardContract.Input(cardDefinition, startInEditMode, hideDelete).let { input ->
            editCardLauncher.launch(input)
        }
    }

    private fun navigateToStore(storeName: String) {
        LoyaltyCardActions.createStoreAction(storeName).let { action ->
            findNavController().navigate(action)
        }
    }

    private fun handleViewAction(action: LoyaltyCardViewModel.LoyaltyCardState) {
        when (action) {
            is LoyaltyCardViewModel.LoyaltyCardState.LoginRequested -> {
                mainViewModel.requestLogin()
            }
            is LoyaltyCardViewModel.LoyaltyCardState.GoToCardEditScreen -> {
                launchCardEditor(
                    action.cardDefinition,
                    action.startInEditMode,
                    action.hideDelete,
                )
            }
            is LoyaltyCardViewModel.LoyaltyCardState.AddCard -> {
                addCardLauncher.launch(Unit)
            }
            is LoyaltyCardViewModel.LoyaltyCardState.CardList -> {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    // replace removes whatever occupies the container, so at most one of the three
                    // child screens is shown at a time.
                    replace<CardListFragment>(R.id.r6)
                }
            }
            is LoyaltyCardViewModel.LoyaltyCardState.LoginInvitation -> {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace<AccountInvitationFragment>(R.id.r6)
                }
            }
            is LoyaltyCardViewModel.LoyaltyCardState.HuaweiWallet -> {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    replace<HuaweiWalletFragment>(R.id.r6)
                }
            }
        }
    }

    private fun handleUserChanged(user: SessionUser?) {
        // A null user means nobody is signed in, so the invitation is shown instead of the card
        // list.
        if (user == null) {
            hostViewModel.showLoginInvitation()
        } else {
            hostViewModel.onUserLoggedIn()
        }
    }

    private fun onAddCardResult(result: AddLoyaltyCardContract.Result) {
        result.stringResult?.let { storeName ->
            navigateToStore(storeName)
            // Returning here means a store name always wins: if the result carries both a store
            // name and a card definition, the definition is ignored.
            return
        }

        // A newly added card opens in the editor in view mode, with the delete option shown.
        result.cardDefinition?.let { cardDefinition ->
            launchCardEditor(cardDefinition, false, false)
        }
    }

    private fun onStoreResult(result: String?) {
        // A null result does nothing and leaves the current screen as it is.
        result?.let { storeName ->
            navigateToStore(storeName)
        }
    }

    /**
     * Valid only while the view exists; outside that window the non-null assertion throws.
     */
    private fun getBinding(): LoyaltyCardsHostBinding = binding!!
}

/*
 * Host-screen view model that drives loyalty-card navigation through one SingleLiveEvent of
 * HostAction. On creation it chooses the first screen from a services check, two installed-package
 * checks and whether the repository holds cards. After that, each public method pushes one fixed
 * action, and signOut first logs the current user's provider to analytics.
 */
package com.tallerio.application.view.loyaltycard

import android.app.Application

import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.utils.SingleLiveEvent
import com.tallerio.application.data.repositories.LoyaltyCardsRepository
import com.cyvodex.ad.AnalyticsTracker
import androidx.lifecycle.AndroidViewModel
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.PackageChecker
import com.cyvodex.ad.ServicesAvailability

@HiltViewModel
class LoyaltyCardsHostViewModel @Inject constructor(
    application: Application,
    private val loyaltyCardsRepository: LoyaltyCardsRepository
) : AndroidViewModel(application) {

    /**
     * Public and mutable, so the hosting view observes it and could also post actions itself.
     */
    val actions = SingleLiveEvent<HostAction>()

    // True when a Huawei wallet or app market package is present
    private val isWalletAppInstalled: Boolean
        get() = PackageChecker.run {
                // Evaluated on every read rather than cached, so it reflects packages installed at
                // the moment of the check.
                isInstalled(getApplication(), "com.huawei.wallet")
                        ||
                        isInstalled(getApplication(), "com.huawei.appmarket")
        }

    /**
     * Runs during construction, so the first action is set before any observer can subscribe.
     */
    init {
        emitInitialState()
    }

    private fun emitInitialState() {
        // Branch order matters because the first match wins. With services available and no cards
        // the result is ShowNoCards; with services unavailable but neither package installed, it
        // falls through to the card check.
        val action: HostAction = when {
            !ServicesAvailability.isAvailable(getApplication()) && isWalletAppInstalled ->
                HostAction.ShowWalletApp
            !loyaltyCardsRepository.hasCards() ->
                HostAction.ShowNoCards
            else ->
                HostAction.ShowCards
        }

        actions.r(action)
    }

    fun signOut() {
        // A null current user skips the analytics call, but ShowCards is still emitted.
        loyaltyCardsRepository.getCurrentUser()?.let {
            AnalyticsTracker.logSignOut(it.providerId)
        }

        actions.r(HostAction.ShowCards)
    }

    fun showNoCards() {
        actions.r(HostAction.ShowNoCards)
    }

    fun goToCardEdit(card: LoyaltyCardDefinition, startInEditMode: Boolean, hideDelete: Boolean) {
        actions.r(HostAction.GoToCardEditScreen(card, startInEditMode, hideDelete))
    }

    fun navigateToAddCard() {
        actions.r(HostAction.ShowAddCard)
    }

    fun navigateToSettings() {
        actions.r(HostAction.ShowSettings)
    }

    /**
     * Every screen the host can switch to; only GoToCardEditScreen carries data, the card and two
     * edit-screen flags.
     */
    sealed class HostAction {
        object ShowCards : HostAction()
        object ShowNoCards : HostAction()
        object ShowWalletApp : HostAction()
        object ShowAddCard : HostAction()
        data class GoToCardEditScreen(
            val cardDefinition: LoyaltyCardDefinition,
            val startInEditMode: Boolean,
            val hideDelete: Boolean
        ) : HostAction()
        object ShowSettings: HostAction()
    }

}

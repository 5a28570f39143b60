/*
 * Chooses which loyalty card screen to show and publishes each choice as a state on
 * navigationEvents. On construction it emits one initial state, based on Play services
 * availability, installed wallet or market packages and the repository's login flag. After that,
 * each public method emits one fixed state; goToCardEdit also carries the card and its two flags.
 * The class keeps no other state, so observers learn everything through navigationEvents.
 */
package com.tallerio.application.view.loyaltycard

import android.app.Application
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.repositories.LoyaltyCardsRepository
import androidx.lifecycle.AndroidViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.PackageUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.cyvodex.ad.SingleEventLiveData

@HiltViewModel
class LoyaltyCardViewModel @Inject constructor(
    application: Application,
    private val loyaltyCardsRepository: LoyaltyCardsRepository
) : AndroidViewModel(application) {

    val navigationEvents: SingleEventLiveData<LoyaltyCardState> = SingleEventLiveData()

    /**
     * Property initialisers and init blocks run in declaration order, so this block must stay
     * below navigationEvents; moved above it, emitValue would be called on a field that is not yet
     * set.
     */
    init {
        updateInitialState()
    }

    /**
     * GoToCardEditScreen is the only state that carries data; the others are singletons compared
     * by identity.
     */
    sealed class LoyaltyCardState {
        object HuaweiWallet : LoyaltyCardState()
        object LoginInvitation : LoyaltyCardState()
        object CardList : LoyaltyCardState()
        object AddCard : LoyaltyCardState()
        object LoginRequested : LoyaltyCardState()
        data class GoToCardEditScreen(
            val cardDefinition: LoyaltyCardDefinition,
            val startInEditMode: Boolean,
            val hideDelete: Boolean
        ) : LoyaltyCardState()
    }

    /**
     * The card and both flags are passed through unchanged; this method does not check or save
     * anything.
     */
    fun goToCardEdit(card: LoyaltyCardDefinition, startInEditMode: Boolean, hideDelete: Boolean) {
        navigationEvents.emitValue(
            LoyaltyCardState.GoToCardEditScreen(
                card,
                startInEditMode,
                hideDelete
            )
        )
    }

    fun requestAddCard() {
        navigationEvents.emitValue(LoyaltyCardState.AddCard)
    }

    fun requestLogin() {
        navigationEvents.emitValue(LoyaltyCardState.LoginRequested)
    }

    /**
     * Login is tracked only when a current user exists; CardList is emitted either way.
     */
    fun onUserLoggedIn() {
        val user = loyaltyCardsRepository.currentUser
        user?.let { AppAnalytics.trackLogin(it.providerId) }
        navigationEvents.emitValue(LoyaltyCardState.CardList)
    }

    fun showLoginInvitation() {
        navigationEvents.emitValue(LoyaltyCardState.LoginInvitation)
    }

    private fun updateInitialState() {
        navigationEvents.emitValue(
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplication()) == ConnectionResult.SUCCESS || !hasWalletApp()) {
                if (loyaltyCardsRepository.isLoggedIn) {
                    LoyaltyCardState.CardList
                } else {
                    LoyaltyCardState.LoginInvitation
                }
            } else {
                LoyaltyCardState.HuaweiWallet
            }
        )
    }

    // True if the Huawei wallet or the Huawei app market is installed.
    private fun hasWalletApp(): Boolean =
        PackageUtils.isPackageInstalled(getApplication(), "com.huawei.wallet") || PackageUtils.isPackageInstalled(
            getApplication(),
            "com.huawei.appmarket"
        )
}

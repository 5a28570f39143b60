/*
 * Drives the card selection screen through two streams: state carries navigation actions and cards
 * carries repository results. At construction, a logged-in user triggers refreshData. That method
 * collects the repository's card definitions in viewModelScope and forwards each Result to cards
 * through CardsRefreshCollector. A logged-out user instead gets EmptyAction, and no collection
 * starts. Scan results then decide whether a card opens straight in the editor or is first tracked
 * and saved through the repository.
 */
package com.tallerio.application.view.loyaltycard.cardSelect

import android.app.Activity
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LoyaltyCardsRepository
import com.tallerio.application.view.loyaltycard.BarcodeScannerActivity
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.ScanCardContract
import com.cyvodex.ad.StateLiveData
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

@HiltViewModel
class CardSelectViewModel @Inject constructor(
    private val loyaltyCardsRepository: LoyaltyCardsRepository
) : ViewModel() {

    val state = StateLiveData<CardSelectAction>()
    val cards: StateLiveData<Result<List<LoyaltyCardDefinition>>> = StateLiveData()

    sealed class CardSelectAction {
        object EmptyAction : CardSelectAction()
        object IdleAction : CardSelectAction()
        data class GoToStore(val storeName: String) : CardSelectAction()
        data class GoToCardEditScreenAction(
            val cardDefinition: LoyaltyCardDefinition,
            val startInEditMode: Boolean,
            val hideDelete: Boolean
        ) : CardSelectAction()
        data class GoToNewlyAddedCard(val cardDefinition: LoyaltyCardDefinition) : CardSelectAction()
    }

    /**
     * This block must stay below state and cards, because it emits to state and refreshData's
     * collector writes to cards.
     */
    init {
        if (loyaltyCardsRepository.isLoggedIn) {
            refreshData()
        } else {
            state.emit(CardSelectAction.EmptyAction)
        }
    }

    /**
     * Cards marked isOther open in edit mode with delete hidden. Any other card is tracked, passed
     * to addCard, then opened out of edit mode with delete shown.
     */
    private fun selectCard(item: LoyaltyCardDefinition) {
        if (item.isOther) {
            state.emit(CardSelectAction.GoToCardEditScreenAction(item, true, true))
        } else {
            AppAnalytics.trackCardSavedByScanner(item)
            loyaltyCardsRepository.addCard(item)
            state.emit(CardSelectAction.GoToCardEditScreenAction(item, false, false))
        }
    }

    fun goToStore(storeName: String) {
        state.emit(CardSelectAction.GoToStore(storeName))
    }

    fun onScanResult(result: ScanCardContract.ScanResult) {
        // The when has no else branch, so any result code other than the three listed, such as a
        // cancelled scan, emits nothing.
        when (result.resultCode) {
            // A missing card in the result is ignored. An OK result emits a single action.
            Activity.RESULT_OK -> result.card?.let { card ->
                if (card.isOther) {
                    state.emit(
                        CardSelectAction.GoToCardEditScreenAction(
                            card,
                            true,
                            true
                        )
                    )
                } else {
                    // The card is tracked and handed to addCard before any action is emitted. This
                    // path ends in GoToNewlyAddedCard, not in the edit screen action.
                    AppAnalytics.trackCardSavedByScanner(card)
                    loyaltyCardsRepository.addCard(card)
                    state.emit(CardSelectAction.GoToNewlyAddedCard(card))
                }
            }
            // With either code, a present card opens in edit mode with delete hidden, whatever its
            // isOther value, and nothing is tracked or saved.
            BarcodeScannerActivity.RESULT_CARD_UPDATED, BarcodeScannerActivity.RESULT_PERMISSION_DENIED -> {
                result.card?.let { card ->
                    state.emit(
                        CardSelectAction.GoToCardEditScreenAction(
                            card,
                            true,
                            true
                        )
                    )
                }
            }
        }
    }

    /**
     * Each call launches a new collection that runs until the flow completes or viewModelScope is
     * cancelled when the ViewModel is cleared.
     */
    fun refreshData() {
        viewModelScope.launch {
            loyaltyCardsRepository.cardsToAddDefinitions.collect(CardsRefreshCollector(this@CardSelectViewModel))
        }
    }
}

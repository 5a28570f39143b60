/*
 * Exposes the actions a single loyalty card screen can take. Each method emits one SingleCardEvent
 * on the events stream for the view to observe. Add and remove call the repository before
 * emitting, so an observer reacting to CardAdded or CardRemoved runs after that call has returned.
 */
package com.tallerio.application.view.loyaltycard.singleCard

import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.data.repositories.LoyaltyCardsRepository
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.StateLiveData

@HiltViewModel
class SingleCardViewModel @Inject constructor(
    private val repository: LoyaltyCardsRepository
) : ViewModel() {

    val events: StateLiveData<SingleCardEvent> = StateLiveData()

    fun openStore(card: LoyaltyCardDefinition) {
        // Only the store name travels in the event, not the rest of the card.
        events.emit(SingleCardEvent.GoToStore(card.storeName))
    }

    fun addCard(cardDefinition: LoyaltyCardDefinition) {
        repository.addCard(cardDefinition)
        events.emit(SingleCardEvent.CardAdded)
    }

    fun removeCard(cardDefinition: LoyaltyCardDefinition) {
        repository.removeCard(cardDefinition)
        events.emit(SingleCardEvent.CardRemoved)
    }

    sealed class SingleCardEvent {
        data class GoToStore(val storeName: String) : SingleCardEvent()
        object CardAdded : SingleCardEvent()
        object CardRemoved : SingleCardEvent()
    }
}

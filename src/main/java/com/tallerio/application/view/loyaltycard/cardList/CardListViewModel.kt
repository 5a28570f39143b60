/*
 * Card-list view model that exposes the repository's user-data flow as LiveData bound to
 * viewModelScope's context; the flow is requested once, when the view model is built.
 */
package com.tallerio.application.view.loyaltycard.cardList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tallerio.application.data.repositories.LoyaltyCardsRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CardListViewModel @Inject constructor(
    private val loyaltyCardsRepository: LoyaltyCardsRepository
) : ViewModel() {

    val cards = loyaltyCardsRepository.loadUserDataFlow().asLiveData(viewModelScope.coroutineContext)

}

/*
 * Connects the repository's flow of card-definition results to CardSelectViewModel by forwarding
 * every emitted Result, unchanged, into the model's cards stream.
 */
package com.tallerio.application.view.loyaltycard.cardSelect

import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.Result
import kotlinx.coroutines.flow.FlowCollector

internal class CardsRefreshCollector(
    private val model: CardSelectViewModel
) : FlowCollector<Result<ArrayList<LoyaltyCardDefinition>>> {
    override suspend fun emit(value: Result<ArrayList<LoyaltyCardDefinition>>) {
        return emitResult(value)
    }

    suspend fun emitResult(result: Result<ArrayList<LoyaltyCardDefinition>>) {
        model.cards.emit(result)
    }
}

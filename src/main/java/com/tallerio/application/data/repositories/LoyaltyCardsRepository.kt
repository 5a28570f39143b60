/*
 * Exposes the signed-in user's loyalty cards from Firebase Realtime Database and the card
 * catalogue from ApiService as cold flows of Result. loadUserDataFlow turns live snapshots into a
 * sorted card list, and cardsToAddFlow combines it with the catalogue to offer cards not yet
 * added. addCard and removeCard write under the same per-user node, keyed by storeId, and report
 * analytics.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.tallerio.application.api.ApiService
import com.tallerio.application.api.LoyaltyCardDefinition
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.google.firebase.database.DatabaseError
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import javax.inject.Singleton
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class LoyaltyCardsRepository @Inject constructor(
    private val api: ApiService,
    private val dispatchersProvider: DispatchersProvider
) {

    /**
     * Read from FirebaseAuth on each access, so it follows sign-in changes without rebuilding the
     * repository.
     */
    val currentUser: FirebaseUser?
        get() = FirebaseAuth.getInstance().currentUser

    val isLoggedIn: Boolean
        get() = FirebaseAuth.getInstance().currentUser != null

    /**
     * Each collector triggers a fresh getLoyaltyCards call. It must stay declared above
     * cardsToAddFlow, because property initializers run in order and cardsToAddFlow reads it
     * during construction.
     */
    private val cardDefinitionsFlow: Flow<Result<List<LoyaltyCardDefinition>>> = flow {
        emit(Result.InProgress)
        try {
            api.getLoyaltyCards().cards?.store?.let { cardDefinitions ->
                emit(Result.Success(cardDefinitions))
            }
        } catch (e: Exception) {
            // Exceptions from the call are emitted as Error rather than thrown to the collector.
            emit(Result.Error(e))
        }
    }.flowOn(dispatchersProvider.io())

    /**
     * The path is <uid>/loyaltyCards, and the result is null when nobody is signed in, which
     * callers treat as a no-op.
     */
    private fun getUserCardsReference(): DatabaseReference? {
        val currentUser = FirebaseAuth.getInstance().currentUser
        return if (currentUser != null)
            FirebaseDatabase.getInstance()
                .getReference(currentUser.uid)
                .child("loyaltyCards")
        else
            null
    }

    fun loadUserDataFlow(): Flow<Result<List<LoyaltyCardDefinition>>> {
        return callbackFlow<Result<DataSnapshot>> {
            trySend(Result.InProgress)
            // The reference is resolved once per collection, so a later sign-in or sign-out does
            // not retarget an active listener.
            val reference = getUserCardsReference()
            if (reference != null) {
                val listener = object : ValueEventListener {
                    override fun onCancelled(error: DatabaseError) {
                        val exception = error.toException()
                        trySend(Result.Error(exception))
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        trySend(Result.Success(dataSnapshot))
                    }
                }

                reference.addValueEventListener(listener)

                // Keeps the flow open until the collector cancels, then detaches the listener so
                // it does not outlive the subscriber.
                awaitClose { reference.removeEventListener(listener) }
            } else {
                // Signed out: there is nothing to listen to, so the flow ends after InProgress.
                close()
            }
        }.map { result ->
            if (result is Result.Success) {
                val cards = result.value
                    .children
                    .mapNotNullTo(mutableListOf()) {
                        // Children that deserialize to null are dropped, so both the analytics
                        // count and the list cover only readable cards.
                        it.getValue(LoyaltyCardDefinition::class.java)
                    }
                AppAnalytics.trackCardsLoaded(cards.size)
                // Sorting ignores case: "bravo", "Alpha" becomes "Alpha", "bravo".
                cards.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER, LoyaltyCardDefinition::name))
                Result.Success(cards)
            } else {
                result as Result<List<LoyaltyCardDefinition>>
            }
        }.flowOn(dispatchersProvider.io())
    }

    val cardsToAddDefinitions: Flow<Result<ArrayList<LoyaltyCardDefinition>>>
        get() = cardsToAddFlow

    // Card definitions the user has not added yet, followed by the generic "other" card
    private val cardsToAddFlow: Flow<Result<ArrayList<LoyaltyCardDefinition>>> = cardDefinitionsFlow
        .combine(loadUserDataFlow()) { cardDefinitions, userData ->
            if (cardDefinitions is Result.InProgress || userData is Result.InProgress) {
                // Either side still loading makes the result InProgress, and combine re-evaluates
                // whenever either side emits. An Error on either side becomes a generic
                // UnknownError, and the original exception is not kept.
                Result.InProgress
            } else if (cardDefinitions is Result.Success && userData is Result.Success) {

                // Matching uses storeId only. With catalogue storeIds a and b and a saved card b,
                // the result is a followed by the other card.
                val addedCardsStoreIds = userData.value.map {
                    it.storeId
                }
                val toAddCardsDefinitions = ArrayList(cardDefinitions.value)
                toAddCardsDefinitions.removeAll { card ->
                    addedCardsStoreIds.contains(card.storeId)
                }
                toAddCardsDefinitions.add(LoyaltyCardDefinition.getOtherCardDefinition())
                Result.Success(toAddCardsDefinitions)
            } else
                Result.Error(UnknownError())
        }.flowOn(dispatchersProvider.io())

    fun removeCard(cardDefinition: LoyaltyCardDefinition) {
        val reference = getUserCardsReference()
        if (reference != null) {
            // Removal targets the storeId child, and the analytics event is sent without waiting
            // for the write to finish.
            reference.child(cardDefinition.storeId)
                .removeValue()
            AppAnalytics.trackCardDeleted(cardDefinition)
        }
    }

    /**
     * Writes the definition under its storeId, replacing any card already stored with that id.
     * When signed out, nothing happens.
     */
    fun addCard(cardDefinition: LoyaltyCardDefinition) {
        val reference = getUserCardsReference()

        // Reports whether the card is new or replaces an existing one
        reference?.child(cardDefinition.storeId)
            ?.addListenerForSingleValueEvent(CardExistenceListener(cardDefinition))

        reference?.child(cardDefinition.storeId)
            ?.setValue(cardDefinition)
    }

    class CardExistenceListener(private val definition: LoyaltyCardDefinition) : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {

        }

        /**
         * Whether the storeId node exists when read decides between the edit event and the
         * manual-save event.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.exists())
                AppAnalytics.trackCardSavedAfterEdit(definition)
            else
                AppAnalytics.trackCardSavedManually(definition)
        }

    }

}

/*
 * Connects the AdCompanion SDK to the shopping list. initializeAds registers a callback, and each
 * item added from an ad is written through ShoppingListRepository on the IO dispatcher. The
 * resulting list id and ad source are then pushed into a buffered channel that callers read
 * through getAddedItems. From construction on, a collector forwards every consent change to
 * AdCompanion. The channel and MainScope are shared by the consent collector and all item
 * handlers, and items can only arrive after initializeAds has run.
 */
package com.tallerio.application

import android.app.Application
import android.content.Context
import com.tallerio.application.view.gdpr.ConsentManager
import com.tallerio.application.view.tallerio.ads.AdCompanionGlobalParametersManager
import com.cyvodex.ad.AdItemMapper
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.AdCompanionCallback
import com.cyvodex.ad.companion.base.ItemAddedZone
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Initializes and controls AdCompanion mechanics.
 */
@Singleton
class AdCompanionManager @Inject constructor(
    private val application: Application,
    private val shoppingListRepository: ShoppingListRepository,
    private val adCompanionGlobalParametersManager: AdCompanionGlobalParametersManager,
    private val consentManager: ConsentManager,
    private val dispatchersProvider: DispatchersProvider,
) {

    /**
     * trySend never suspends, so when this buffer is full a result is not delivered; receiveAsFlow
     * hands each element to only one collector.
     */
    private val itemAddedChannel = Channel<ItemFromAddAddedResult>(Channel.BUFFERED)
    private val itemAddedFlow = itemAddedChannel.receiveAsFlow()
    private val scope = MainScope()

    init {
        // The collector runs on the main scope for the singleton's lifetime and ignores the
        // consent value itself, only signalling that it changed.
        scope.launch {
            consentManager.consentFlow.collect {
                AdCompanion.onConsentChanged()
            }
        }
    }

    /**
     * For a named ad list, an item already stored emits its existing list id and returns without
     * adding anything. Otherwise a new list is created and the items are added to it. A blank name
     * leaves the id null at the start.
     */
    private fun onItemAddedFromCyvodex(data: AdItemData, zone: ItemAddedZone) {
        scope.launch(dispatchersProvider.io()) {
            val shoppingListName = data.adItemListData.name
            var shoppingListId: Long? = null

            if (!shoppingListName.isNullOrBlank()) {
                val existingShoppingListId =
                    shoppingListRepository.findShoppingListIdFor(data.id!!)

                if (existingShoppingListId != null) {
                    itemAddedChannel.trySend(
                        ItemFromAddAddedResult(
                            existingShoppingListId,
                            getItemSource(zone),
                        )
                    )
                    return@launch
                }

                shoppingListId =
                    shoppingListRepository.createShoppingList(shoppingListName, data.id)
                        .await()
            }

            val newItems = data.adItemListData.items

            for (i in newItems) {
                try {
                    // The returned id replaces shoppingListId, so each later item goes to the list
                    // produced by the previous call. For example, with a blank name the first item
                    // gets null and the second gets the first item's id.
                    shoppingListId = shoppingListRepository.addAdCompanionItem(
                        AdItemMapper.map(i),
                        i.description,
                        i.image,
                        shoppingListId
                    ).await()

                    try {
                        // Reporting happens once per successfully added item, and a reporting
                        // failure is only logged without undoing the addition.
                        AdCompanion.reportAddedItem(data)
                    } catch (exception: Exception) {
                        Timber.e(
                            exception,
                            "Failed to add item from AdCompanion to the shopping list"
                        )
                    }
                } catch (exception: Exception) {
                    // A failed item is logged and skipped, and the loop continues with the next
                    // one.
                    Timber.e(
                        exception,
                        "Failed to add item from AdCompanion to the shopping list"
                    )
                }
            }

            // A result is emitted only when at least one item existed and some list id was
            // obtained.
            if (shoppingListId != null && newItems.isNotEmpty()) {
                itemAddedChannel.trySend(
                    ItemFromAddAddedResult(
                        shoppingListId!!,
                        getItemSource(zone),
                    )
                )
            }
        }
    }

    enum class AdCompanionItemSource {
        UNKNOWN,
        INTERSTITIAL,
        BANNER
    }

    private fun getItemSource(zone: ItemAddedZone) = when {
        // The interstitial zone is checked first, so a zone matching both names counts as
        // INTERSTITIAL.
        zone.isZoneMatch(application, "offers_interstitial") -> AdCompanionItemSource.INTERSTITIAL
        zone.isZoneMatch(application, "offers") -> AdCompanionItemSource.BANNER
        else -> AdCompanionItemSource.UNKNOWN
    }

    fun getAddedItems(): Flow<ItemFromAddAddedResult> = itemAddedFlow

    fun initializeAds() {
        AdCompanion.initialize(
            application,
            false,
            object : AdCompanionCallback() {
                override fun onItemAdded(
                    adItemData: AdItemData,
                    context: Context,
                    itemAddedZone: ItemAddedZone
                ) {
                    // The base callback runs before the item is handed to the repository flow.
                    super.onItemAdded(adItemData, context, itemAddedZone)

                    onItemAddedFromCyvodex(adItemData, itemAddedZone)
                }

                override fun onUrlIntercepted(url: String?): Boolean = false
            }
        )

        // Global parameters start only after AdCompanion has been initialized.
        adCompanionGlobalParametersManager.start()
    }

    data class ItemFromAddAddedResult(
        val shoppingListId: Long,
        val source: AdCompanionItemSource,
    )
}

/*
 * Contract for reporting that an ad item was added, or failed to be added with an optional
 * message, along with the context and zone.
 */
package com.cyvodex.ad.companion.base

import android.content.Context
import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData

@Keep
interface ItemAddingCallback {

    fun onItemAdded(adItemData: AdItemData, context: Context, itemAddedZone: ItemAddedZone)

    fun onItemFailedToAdd(errorMessage: String?, context: Context, itemAddedZone: ItemAddedZone)
}

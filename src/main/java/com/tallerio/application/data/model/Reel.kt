/*
 * Parcelable reel models: a sealed generic base gives every reel an id, channel, title, icon and a
 * typed item list, and one subtype fills that list with leaflet page entries.
 */
package com.tallerio.application.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * T fixes the element type of data, so each subtype picks its own item class while sharing the
 * common header fields.
 */
sealed class Reel<T> : Parcelable {
    abstract val id: String
    abstract val channelId: String
    abstract val title: String
    abstract val iconUrl: String
    abstract val data: List<T>

    @Parcelize
    data class LeafletReel(
        override val id: String,
        override val channelId: String,
        override val title: String,
        override val iconUrl: String,
        override val data: List<Data>
    ) : Reel<LeafletReel.Data>(), Parcelable {

        @Parcelize
        data class Data(
            val leafletId: String,
            val leafletPageUrl: String,
            val description: String
        ) : Parcelable
    }
}

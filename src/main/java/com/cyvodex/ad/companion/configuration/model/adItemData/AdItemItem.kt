package com.cyvodex.ad.companion.configuration.model.adItemData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for a single ad item.
 * Holds json converted data of ad item.
 *
 * @param name json name
 * @param amount json amount
 * @param unit json unit
 * @param description json description
 * @param image json image
 * @param url json url
 * @param metadata json metadata info
 *
 */
@Keep
data class AdItemItem(
    @Expose @SerializedName(alternate = ["Name"], value = "name") var name: String?,
    @Expose @SerializedName(alternate = ["Amount"], value = "amount") var amount: String?,
    @Expose @SerializedName(alternate = ["Unit"], value = "unit") var unit: String?,
    @Expose @SerializedName(alternate = ["Description"], value = "description") var description: String?,
    @Expose @SerializedName(alternate = ["Image"], value = "image") var image: String?,
    @Expose @SerializedName("url") var url: String?,
    @Expose @SerializedName("metadata") var metadata: String?
) : Parcelable {
    /**
     * Seven strings are read by position, so any reordering must be mirrored in writeToParcel or
     * values land in the wrong properties. A null written for a field reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(amount)
        parcel.writeString(unit)
        parcel.writeString(description)
        parcel.writeString(image)
        // url and metadata accept only the lowercase json keys. The other fields also accept
        // capitalised forms such as "Name".
        parcel.writeString(url)
        parcel.writeString(metadata)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdItemItem> {
        override fun createFromParcel(parcel: Parcel): AdItemItem {
            return AdItemItem(parcel)
        }

        override fun newArray(size: Int): Array<AdItemItem?> {
            return arrayOfNulls(size)
        }
    }
}

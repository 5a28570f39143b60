/*
 * Holds a named list of AdItemItem entries and two optional AdItemTrackers. rawTrackers comes from
 * JSON "trackers"/"Trackers", while parametrizedTrackers has no Gson annotation. In the parcel,
 * the fields go in this order: name, items as a typed list, rawTrackers, parametrizedTrackers. The
 * Parcel constructor must read them in that same sequence, or values shift into the wrong fields.
 */
package com.cyvodex.ad.companion.configuration.model.adItemData

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for a list of ad items.
 * Holds json converted data of ad item.
 *
 * @param name json name
 * @param items json items list
 * @param rawTrackers json trackers
 * @param parametrizedTrackers parametrized trackers
 *
 */
@Keep
data class AdItemListData(
    @Expose @SerializedName(alternate = ["Name"], value = "name") var name: String?,
    @Expose @SerializedName(alternate = ["Items"], value = "items") var items: List<AdItemItem> = emptyList(),
    @Expose @SerializedName(alternate = ["Trackers"], value = "trackers") var rawTrackers: AdItemTrackers?,
    var parametrizedTrackers: AdItemTrackers?
) : Parcelable {
    /**
     * createTypedArrayList returns null when a null list was written. items is non-null, so that
     * case throws ParcelFormatException instead of building a broken object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(AdItemItem.CREATOR) ?: throw ParcelFormatException(),
        parcel.readParcelable(AdItemTrackers::class.java.classLoader),
        parcel.readParcelable(AdItemTrackers::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // writeTypedList writes the count and then each item without its class name. That is why
        // reading needs AdItemItem.CREATOR passed explicitly.
        parcel.writeTypedList(items)
        // Both tracker fields may be null. writeParcelable writes a null marker that
        // readParcelable turns back into null.
        parcel.writeParcelable(rawTrackers, flags)
        parcel.writeParcelable(parametrizedTrackers, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdItemListData> {
        override fun createFromParcel(parcel: Parcel): AdItemListData {
            return AdItemListData(parcel)
        }

        override fun newArray(size: Int): Array<AdItemListData?> {
            return arrayOfNulls(size)
        }
    }
}

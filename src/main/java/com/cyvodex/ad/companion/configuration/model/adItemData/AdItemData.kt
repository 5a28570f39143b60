/*
 * Holds one ad entry that Gson fills from JSON "type"/"Type" and "data"/"Data", plus an id with no
 * Gson annotation. It is passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor use the same order: type, nested AdItemListData, id.
 */
package com.cyvodex.ad.companion.configuration.model.adItemData

import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for ad item data.
 * Holds json converted data of ad item.
 *
 * @param type json type
 * @param adItemListData json data
 * @param id item id
 */
@Keep
data class AdItemData(
    @Expose @SerializedName(alternate = ["Type"], value = "type") var type: String?,
    @Expose @SerializedName(alternate = ["Data"], value = "data") var adItemListData: AdItemListData,
    var id: String? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. adItemListData is non-null, so a
     * missing nested object throws ParcelFormatException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(AdItemListData::class.java.classLoader) ?: throw ParcelFormatException(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // writeParcelable stores the class name, so readParcelable can rebuild the object with
        // AdItemListData's class loader.
        parcel.writeParcelable(adItemListData, flags)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR to rebuild instances. newArray returns an array of the given size
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<AdItemData> {
        override fun createFromParcel(parcel: Parcel): AdItemData {
            return AdItemData(parcel)
        }

        override fun newArray(size: Int): Array<AdItemData?> {
            return arrayOfNulls(size)
        }
    }
}

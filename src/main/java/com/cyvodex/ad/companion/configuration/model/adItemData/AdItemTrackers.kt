/*
 * Holds two tracker strings: click from JSON "click"/"Click", and success only from lowercase
 * "success". The parcel stores them as two plain strings, click first, then success. Swapping the
 * order on one side would silently swap the values after a round trip.
 */
package com.cyvodex.ad.companion.configuration.model.adItemData

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for ad item trackers.
 * Holds json converted data of ad item.
 *
 * @param click json click tracker
 * @param success json success tracker
 *
 */
@Keep
data class AdItemTrackers(
    @Expose @SerializedName(alternate = ["Click"], value = "click") var click: String?,
    @Expose @SerializedName("success") var success: String?
) : Parcelable {
    /**
     * readString returns null where writeString wrote null, so null trackers survive parceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(click)
        parcel.writeString(success)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * AdItemListData's readParcelable calls rely on this CREATOR to rebuild both tracker fields.
     */
    companion object CREATOR : Parcelable.Creator<AdItemTrackers> {
        override fun createFromParcel(parcel: Parcel): AdItemTrackers {
            return AdItemTrackers(parcel)
        }

        override fun newArray(size: Int): Array<AdItemTrackers?> {
            return arrayOfNulls(size)
        }
    }
}

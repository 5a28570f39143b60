/*
 * Carries a store's identity, map position, opening hours and address details across Android
 * Parcel boundaries. writeToParcel writes the fields in a fixed sequence: the opening-hours map
 * goes as a count followed by key/value pairs, and the nested AdditionalInfo is written last by
 * its own writeToParcel. The creator classes read the values back in exactly that sequence. A
 * Parcel stores no field names, so any change to field order or types must be made to the writer
 * and the reader together.
 */
package com.tallerio.application.view.localization.storesmap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyvodex.ad.ParcelableModel
import java.util.LinkedHashMap

@ParcelableModel
@Keep
data class StoreMapBottomSheetData(
    val uid: Long,
    val storeUsableName: String?,
    val storeName: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val openingHours: Map<String, String>,
    val additionalInfo: AdditionalInfo
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreMapBottomSheetData> = StoreMapBottomSheetDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        // storeUsableName is the only nullable string, so readString may return null for it; the
        // other strings are unwrapped with !!.
        dest.writeString(storeUsableName)
        dest.writeString(storeName)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // The size goes first so the reader knows how many pairs follow; two entries produce an
        // int 2 and then four strings.
        dest.writeInt(openingHours.size)
        for ((key, value) in openingHours) {
            dest.writeString(key)
            dest.writeString(value)
        }
        // The nested fields are appended inline with no marker, so they must be read after the
        // opening hours.
        additionalInfo.writeToParcel(dest, flags)
    }

    @Keep
    @ParcelableModel
    data class AdditionalInfo(
        val locationId: String,
        val city: String,
        val country: String,
        val postalCode: String,
        val route: String,
        val routeNumber: String
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdditionalInfo> = AdditionalInfoCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(locationId)
            dest.writeString(city)
            dest.writeString(country)
            dest.writeString(postalCode)
            dest.writeString(route)
            dest.writeString(routeNumber)
        }

        class AdditionalInfoCreator : Parcelable.Creator<AdditionalInfo> {
            /**
             * Reads the six strings in the order writeToParcel wrote them; a null in any of them
             * throws through !!.
             */
            override fun createFromParcel(parcel: Parcel) = AdditionalInfo(
                locationId = parcel.readString()!!,
                city = parcel.readString()!!,
                country = parcel.readString()!!,
                postalCode = parcel.readString()!!,
                route = parcel.readString()!!,
                routeNumber = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<AdditionalInfo?> {
                return arrayOfNulls<AdditionalInfo>(size)
            }
        }
    }

    class StoreMapBottomSheetDataCreator : Parcelable.Creator<StoreMapBottomSheetData> {
        override fun createFromParcel(parcel: Parcel): StoreMapBottomSheetData {
            // Named arguments are evaluated in source order, so these reads follow the write
            // order.
            return StoreMapBottomSheetData(
                uid = parcel.readLong(),
                storeUsableName = parcel.readString(),
                storeName = parcel.readString()!!,
                address = parcel.readString()!!,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                openingHours = readOpeningHoursMap(parcel),
                additionalInfo = createAdditionalInfoFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StoreMapBottomSheetData?> {
            return arrayOfNulls<StoreMapBottomSheetData>(size)
        }

        @Suppress("UNCHECKED_CAST")
        private fun readOpeningHoursMap(parcel: Parcel): Map<String, String> {
            val size = parcel.readInt()
            // Entries are stored as read, without null checks on keys or values
            val openingHours: MutableMap<String?, String?> = LinkedHashMap(size)
            var i = 0
            // A size of zero exits at once and yields an empty map.
            while (i != size) {
                // The key is read before the value, matching the write order; a repeated key
                // replaces the earlier value.
                openingHours[parcel.readString()] = parcel.readString()
                i++
            }
            return openingHours as Map<String, String>
        }

        /**
         * Delegates to AdditionalInfo's creator, so the nested layout is defined in only one
         * place.
         */
        private fun createAdditionalInfoFromParcel(parcel: Parcel): AdditionalInfo {
            return AdditionalInfo.CREATOR.createFromParcel(parcel)
        }
    }
}

/*
 * A latitude/longitude pair made Parcelable by hand, written and read back as two doubles.
 */
package com.tallerio.application.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MapLocation(
   val latitude: Double,
   val longitude: Double
) : Parcelable {

   override fun describeContents() = 0

   /**
    * The write order must match the read order in createFromParcel: latitude, then longitude.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeDouble(latitude)
      dest.writeDouble(longitude)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<MapLocation> = MapLocationCreator()
   }

   class MapLocationCreator : Parcelable.Creator<MapLocation> {
      /**
       * Kotlin evaluates arguments left to right, so the first double read becomes latitude.
       */
      override fun createFromParcel(parcel: Parcel) =
         MapLocation(parcel.readDouble(), parcel.readDouble())

      override fun newArray(size: Int): Array<MapLocation?> = arrayOfNulls(size)
   }
}

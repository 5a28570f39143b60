/*
 * Holds one recipe step (name, description, extra description and image URL) in private fields
 * that are exposed only through getter methods. It is Parcelable: the four strings are written in
 * order and read back in the same order.
 */
package com.tallerio.application.data.model

import android.os.Parcel
import android.os.Parcelable

data class RecipeStep(
    private val name: String,
    private val description: String,
    private val extraDescription: String,
    private val imageUrl: String
): Parcelable {

    fun getStepName(): String = this.name

    fun getStepDescription(): String = this.description

    fun getStepExtraDescription(): String = this.extraDescription

    fun getStepImageUrl(): String = this.imageUrl

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.description)
        parcel.writeString(this.extraDescription)
        parcel.writeString(this.imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipeStep> {
        /**
         * Each read uses !!, so a null string in the parcel throws NullPointerException instead of
         * building a step.
         */
        override fun createFromParcel(parcel: Parcel): RecipeStep {
            return RecipeStep(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RecipeStep?> {
            return arrayOfNulls(size)
        }
    }
}

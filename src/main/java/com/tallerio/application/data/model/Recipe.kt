/*
 * Holds one recipe record and lets Android carry it between components inside a Parcel.
 * writeToParcel flattens the sixteen fields in a fixed order, and the CREATOR companion reads them
 * back in exactly that order. Any field that is added, removed or reordered must therefore change
 * on both sides together. Booleans travel as 1 or 0 ints, and the difficulty travels as its enum
 * name.
 */
package com.tallerio.application.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Recipe(
    val recipeId: String,
    val cookId: String,
    val cookName: String,
    val urlRecipe: String,
    val storeId: String?,
    val storeName: String?,
    val tags: List<String>,
    val title: String,
    val preparationTime: Int,
    val numberOfServings: Int,
    val difficulty: Difficulty,
    val activeOnIos: Boolean,
    val activeOnAndroid: Boolean,
    val activeOnWeb: Boolean,
    val leafletId: String?,
    val productList: List<String>
): Parcelable {

    /**
     * parse is the lenient path and matches case-sensitively, so parse("medium") returns EASY; the
     * Parcel path uses valueOf on the written name instead.
     */
    enum class Difficulty() { EASY, MEDIUM, HARD; companion object DifficultyParser {
            // Any value other than "HARD" or "MEDIUM" falls back to EASY
            fun parse(input: String): Difficulty {
                return when(input) {
                    "HARD" -> HARD;
                    "MEDIUM" -> MEDIUM;
                    else -> EASY
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.recipeId)
        parcel.writeString(this.cookId)
        parcel.writeString(this.cookName)
        parcel.writeString(this.urlRecipe)
        parcel.writeString(this.storeId)
        parcel.writeString(this.storeName)
        parcel.writeStringList(this.tags)
        parcel.writeString(this.title)
        parcel.writeInt(this.preparationTime)
        parcel.writeInt(this.numberOfServings)
        // Writing the enum name lets createFromParcel rebuild it with Difficulty.valueOf, so
        // MEDIUM is written as "MEDIUM" and read back as MEDIUM.
        parcel.writeString(this.difficulty.name)
        // Each flag is stored as 1 or 0 and read back with readInt() != 0, so true round-trips
        // through 1.
        parcel.writeInt(if (this.activeOnIos) 1 else 0)
        parcel.writeInt(if (this.activeOnAndroid) 1 else 0)
        parcel.writeInt(if (this.activeOnWeb) 1 else 0)
        parcel.writeString(this.leafletId)
        parcel.writeStringList(this.productList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Recipe> {
        override fun createFromParcel(parcel: Parcel): Recipe {
            // The non-null fields use !!, so a parcel holding null in one of those slots throws
            // NullPointerException; storeId, storeName and leafletId pass null straight through.
            return Recipe(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                Difficulty.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Recipe?> {
            return arrayOfNulls(size)
        }
    }

}

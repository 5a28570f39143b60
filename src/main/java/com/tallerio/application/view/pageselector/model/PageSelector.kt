/*
 * Holds a page number and a thumbnail URL, and writes them to and reads them from a Parcel so that
 * lists of them can be stored in a Bundle or SavedStateHandle.
 */
package com.tallerio.application.view.pageselector.model

import android.os.Parcel
import android.os.Parcelable

data class PageSelector(val pageNumber: Int, val pageThumbnailUrl: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageNumber)
        dest.writeString(pageThumbnailUrl)
    }

    class PageSelectorCreator : Parcelable.Creator<PageSelector> {
        /**
         * Reads the fields in the same order writeToParcel wrote them; the !! throws if the string
         * was written as null.
         */
        override fun createFromParcel(source: Parcel) = with(source) {
            PageSelector(
                pageNumber = readInt(),
                pageThumbnailUrl = readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PageSelector?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageSelector> = PageSelectorCreator()
    }

}

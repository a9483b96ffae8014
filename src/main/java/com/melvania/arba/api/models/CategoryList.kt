/*
 * Groups a list of CategoryItem records under one id, name and localized label, and writes the
 * whole group into a single Parcel. Each item is written inline by CategoryItem.writeToParcel and
 * read back with CategoryItem.createFromParcel, so both classes share the item format.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

data class CategoryList(
    var id: Long,
    val name: String,
    val code: String?,
    var localization: String,
    var categories: List<CategoryItem>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(localization)
        // A null list writes only the 0 flag, while an empty list writes 1 and then a size of 0.
        // This keeps null and empty distinct after a round trip.
        if (categories != null) {
            parcel.writeInt(1)
            parcel.writeInt(categories!!.size)
            categories!!.forEach { category ->
                category.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryList> {
        override fun createFromParcel(parcel: Parcel): CategoryList {
            val id = parcel.readLong()
            val name = parcel.readString()!!
            val code = parcel.readString()
            val localization = parcel.readString()!!
            var categories: ArrayList<CategoryItem>? = null
            // Presence flag, then the item count
            if (parcel.readInt() != 0) {
                val listSize = parcel.readInt()
                // The list is presized to the count just read. For a count of 3, exactly three
                // CategoryItem records are read from the current parcel position.
                categories = ArrayList(listSize)
                for (i in 0 until listSize)
                    categories.add(CategoryItem.createFromParcel(parcel))
            }
            return CategoryList(id, name, code, localization, categories)
        }

        override fun newArray(size: Int): Array<CategoryList?> {
            return arrayOfNulls(size)
        }
    }
}

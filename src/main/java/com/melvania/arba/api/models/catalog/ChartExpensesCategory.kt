/*
 * Groups chart category items under one expenses category and carries them through an Android
 * Parcel. The nullable list is written as a presence flag, then its size, then each item through
 * ChartCategoryItem's own writer, and createFromParcel reads them back in that order.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcel
import android.os.Parcelable

data class ChartExpensesCategory(
    var id: Long,
    val name: String,
    val code: String?,
    var categories: List<ChartCategoryItem>?
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<ChartExpensesCategory> {
        override fun createFromParcel(parcel: Parcel): ChartExpensesCategory {
            return ChartExpensesCategory(parcel.readLong(), parcel.readString()!!, parcel.readString(), if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val categories = ArrayList<ChartCategoryItem>(size)
                // Counts down only so the loop runs size times; a size of 0 gives an empty list,
                // while a flag of 0 gives null.
                for (i in size downTo 1) {
                    categories.add(ChartCategoryItem.CREATOR.createFromParcel(parcel))
                }
                categories
            })
        }

        override fun newArray(size: Int): Array<ChartExpensesCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(code)
        if (categories != null) {
            parcel.writeInt(1)
            parcel.writeInt(categories!!.size)
            categories!!.forEach {
                // No class name is written for the item, so the reader must already know the
                // element type.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

}

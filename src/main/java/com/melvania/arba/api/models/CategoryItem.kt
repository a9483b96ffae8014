/*
 * Holds one category record and makes it Parcelable by hand, so it can be passed in Android
 * Bundles or Intents. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order. Nullable numbers are written as an int flag (1 for present, 0 for absent) followed
 * by the value. Nullable strings rely on Parcel's own null handling.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

data class CategoryItem(
    val id: Long,
    var color: String?,
    val userID: Long? = null,
    var name: String,
    val code: String,
    val groupID: Long,
    val isExtendable: Int? = null,
    val parentID: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    var localization: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(color)
        // Parcel has no nullable long, so a 1 flag comes before the value. When the reader sees 0,
        // it yields null and reads no value.
        if (userID != null) {
            parcel.writeInt(1)
            parcel.writeLong(userID)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeLong(groupID)
        if (isExtendable != null) {
            parcel.writeInt(1)
            parcel.writeInt(isExtendable)
        } else {
            parcel.writeInt(0)
        }
        if (parentID != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentID)
        } else {
            parcel.writeInt(0)
        }
        // This order must match the constructor argument order in createFromParcel; moving one
        // write shifts every later read.
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(localization)
    }

    /**
     * 0 means the parcel contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryItem> {
        /**
         * Reads happen in exactly the order writeToParcel writes. The !! on name, code and
         * localization throws if the parcel held null in those slots.
         */
        override fun createFromParcel(parcel: Parcel): CategoryItem {
            // Nullable numbers are preceded by a presence flag
            return CategoryItem(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryItem?> {
            return arrayOfNulls(size)
        }
    }
}

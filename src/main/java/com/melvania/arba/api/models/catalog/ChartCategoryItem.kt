/*
 * Models one chart category that Gson fills from JSON, with two fields mapped from snake_case
 * keys, and that Android passes between components as a Parcel. A Parcel stores values without
 * names, so writeToParcel and createFromParcel must handle the fields in the same order. Nullable
 * strings rely on the Parcel's own null handling, while nullable numbers need the flag described
 * below.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChartCategoryItem(
    val id: Long,
    var color: String?,
    val userID: Long? = null,
    var name: String,
    val code: String?,
    val groupID: Long,
    @SerializedName("is_extendable")
    val isExtendable: Int? = null,
    @SerializedName("parent_id")
    val parentID: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChartCategoryItem> {
        override fun createFromParcel(parcel: Parcel): ChartCategoryItem {
            // Arguments follow the constructor order, which is also the write order; moving a
            // field in one method but not the other shifts every later read.
            return ChartCategoryItem(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<ChartCategoryItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable numeric fields are preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(color)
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
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

}

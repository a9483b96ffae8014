/*
 * Carries a small fuelling record (volume, unit price, image link and total) as a data class that
 * can be passed in a Parcel. A hand-written Creator is exposed as a @JvmField CREATOR, so the
 * Android framework finds it as a static field.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

data class FuellingSmallModel(
    val id: Int,
    val fuelling_volume: Float?,
    val price_per_unit: Double,
    val image_link: String?,
    val total: Double?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (fuelling_volume != null) {
            parcel.writeInt(1)
            parcel.writeFloat(fuelling_volume)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(price_per_unit)
        parcel.writeString(image_link)
        if (total != null) {
            parcel.writeInt(1)
            parcel.writeDouble(total)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<FuellingSmallModel> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads follow the write order. For
         * example, a null volume was written as 0 with no float, so reading 0 skips readFloat and
         * gives null.
         */
        override fun createFromParcel(source: Parcel): FuellingSmallModel = FuellingSmallModel(
            source.readInt(),
            if (source.readInt() != 0) source.readFloat() else null,
            source.readDouble(),
            source.readString(),
            if (source.readInt() != 0) source.readDouble() else null
        )

        override fun newArray(size: Int): Array<FuellingSmallModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FuellingSmallModel> = Creator()
    }
}

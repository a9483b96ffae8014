/*
 * Holds a driving location (coordinates plus optional id, address, name, external id and type id)
 * and makes it Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order. Each nullable Int gets a 1/0 presence flag before it, while strings are
 * written directly.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcel
import android.os.Parcelable

data class DrivingLocationDtoOut(
    val id: Int? = null,
    val lat: Double,
    val lng: Double,
    val address: String? = null,
    val name: String? = null,
    val externalLocationId: String? = null,
    val locationTypeId: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A nullable Int is written as flag 1 followed by its value, or as flag 0 alone. For
            // example, id = 5 writes 1,5 and null writes 0.
            if (id != null) {
                writeInt(1)
                writeInt(id)
            } else writeInt(0)
            writeDouble(lat)
            writeDouble(lng)
            // Strings need no flag because writeString accepts null and readString returns it.
            writeString(address)
            writeString(name)
            writeString(externalLocationId)
            if (locationTypeId != null) {
                writeInt(1)
                writeInt(locationTypeId)
            } else writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrivingLocationDtoOut> =
            object : Parcelable.Creator<DrivingLocationDtoOut> {
                // Reads in write order: flag, optional id, lat, lng, three strings, flag, optional
                // type id. Changing the order on either side shifts every later field.
                override fun createFromParcel(parcel: Parcel) =
                    DrivingLocationDtoOut(
                        id = if (parcel.readInt() != 0) parcel.readInt() else null,
                        lat = parcel.readDouble(),
                        lng = parcel.readDouble(),
                        address = parcel.readString(),
                        name = parcel.readString(),
                        externalLocationId = parcel.readString(),
                        locationTypeId = if (parcel.readInt() != 0) parcel.readInt() else null
                    )


                override fun newArray(size: Int) = arrayOfNulls<DrivingLocationDtoOut?>(size)

            }
    }
}

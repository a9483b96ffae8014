/*
 * Describes a fuel type, its optional list of catalog units and an optional local database id, all
 * parcelled field by field. The units list is written as a presence flag, then a count, then each
 * unit as a Parcelable. createFromParcel therefore reads the flag and the count before looping
 * over the units.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcel
import android.os.Parcelable

data class FuelType(
    val id: Int,
    val name: String,
    val code: String,
    val units: ArrayList<CatalogUnit>?,
    var idDb: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeString(name)
            writeString(code)
            // Null units writes only 0. An empty list writes 1 then 0, so null and empty stay
            // distinct after reading.
            if (units != null) {
                writeInt(1)
                writeInt(units.count())
                units.forEach {
                    parcel.writeParcelable(it, 0)
                }
            } else writeInt(0)
            // idDb is a mutable property, so it cannot be smart-cast after the null check, and the
            // elvis operator supplies a non-null Int.
            if (idDb != null) {
                writeInt(1)
                writeInt(idDb ?: 0)
            } else writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FuelType> = object : Parcelable.Creator<FuelType> {
            override fun createFromParcel(parcel: Parcel) =
                FuelType(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    code = parcel.readString()!!,
                    units = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<CatalogUnit>(size).also { list ->
                            repeat(size) {
                                // Each unit is read with CatalogUnit's class loader, and a null
                                // unit throws instead of being added.
                                parcel.readParcelable<CatalogUnit>(CatalogUnit::class.java.classLoader)!!.let { unit ->
                                    list.add(unit)
                                }
                            }
                        }
                    } else null,
                    idDb = if (parcel.readInt() != 0) parcel.readInt() else null,
                )

            override fun newArray(size: Int): Array<FuelType?> = arrayOfNulls(size)
        }
    }
}

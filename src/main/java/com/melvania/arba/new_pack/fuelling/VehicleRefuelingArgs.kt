/*
 * Carries an optional refuelling id through a Parcel, so both null and a real id survive the round
 * trip.
 */
package com.melvania.arba.new_pack.fuelling

import android.os.Parcel
import android.os.Parcelable

data class VehicleRefuelingArgs(val refuellingId: Int?) : Parcelable
{

    // A leading 1/0 flag marks whether the id follows
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) parcel.readInt() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        // For a non-null id, the let block writes the flag 1 first and the outer call then writes
        // the id; a null id writes only 0.
        parcel.writeInt(this.refuellingId?.let {
            parcel.writeInt(1)
            refuellingId
        } ?: run { 0 })
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleRefuelingArgs>
    {
        override fun createFromParcel(parcel: Parcel): VehicleRefuelingArgs = VehicleRefuelingArgs(parcel)

        override fun newArray(size: Int): Array<VehicleRefuelingArgs?> = arrayOfNulls(size)
    }
}

package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Moves an edited mileage entry through a Parcel. The nullable id goes first with a presence flag,
 * then mileage, date-time and notes. createFromParcel must read the fields in exactly the same
 * order as writeToParcel writes them, since a Parcel carries no field names.
 */
class ChecklistEditedMileageModel(val id: Int?, val mileage: Int, val mileageDateTime: String, val notes: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id is written as a single 0 flag, a present one as 1 followed by the value
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(mileage)
        parcel.writeString(mileageDateTime)
        parcel.writeString(notes)
    }

    companion object CREATOR : Parcelable.Creator<ChecklistEditedMileageModel> {
        override fun createFromParcel(parcel: Parcel): ChecklistEditedMileageModel {
            // The flag is read first. A 0 means a null id, and no id value is consumed, so the
            // next read is mileage.
            val id = if(parcel.readInt() != 0) parcel.readInt() else null
            return ChecklistEditedMileageModel(
                id,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChecklistEditedMileageModel?> {
            return arrayOfNulls(size)
        }
    }
}

package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries only a deleted checklist's id through a Parcel, written and read back as one int.
 */
data class ChecklistDeletedModel(val id: Int) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    /**
     * Android finds the creator through the companion named CREATOR when it rebuilds the object.
     */
    companion object CREATOR : Parcelable.Creator<ChecklistDeletedModel> {
        override fun createFromParcel(parcel: Parcel): ChecklistDeletedModel {
            return ChecklistDeletedModel(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ChecklistDeletedModel?> {
            return arrayOfNulls(size)
        }
    }
}

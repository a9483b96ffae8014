/*
 * Carries a vehicle's id, mileage reading and time, checklist id, three flags, an optional
 * checklist reminder and notes as a Parcelable value. writeToParcel and the Parcel constructor
 * must match field for field and in the same order. Nullable Ints and the reminder are written
 * with a presence marker of 1 or 0 before the value. Booleans are written as 1 or 0 ints, and
 * Strings are written directly. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.melvania.arba.new_pack.mvp.vehicle.activities.indicator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melvania.arba.api.models.ChecklistReminder

@Keep
data class VehicleActivitiesModel(
    val vehicleId: Int?,
    val mileage: Int?,
    val mileageDateTime: String?,
    val checklistId: Int?,
    val isEditingCompleteIndicator: Boolean = false,
    val creatingMileageForReg: Boolean = false,
    val reminderModel: ChecklistReminder? = null,
    val isRegistrationItem: Boolean = false,
    val notes: String? = null
) : Parcelable {
    /**
     * Reads in the exact order writeToParcel writes. Each nullable field reads its marker first,
     * so a leading 0 makes vehicleId null and the next int read is mileage's marker.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readParcelable<ChecklistReminder>(
            ChecklistReminder::class.java.classLoader
        ) else null,
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    /**
     * The flags argument is ignored, and the reminder is always written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The marker separates null from a real zero: vehicleId 0 is written as 1, 0, while null
        // is written as a single 0.
        if (vehicleId != null) {
            parcel.writeInt(1)
            parcel.writeInt(vehicleId)
        } else {
            parcel.writeInt(0)
        }
        if (mileage != null) {
            parcel.writeInt(1)
            parcel.writeInt(mileage)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so the String fields need no marker.
        parcel.writeString(mileageDateTime)
        if (checklistId != null) {
            parcel.writeInt(1)
            parcel.writeInt(checklistId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isEditingCompleteIndicator) 1 else 0)
        parcel.writeInt(if (creatingMileageForReg) 1 else 0)
        if (reminderModel != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(reminderModel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isRegistrationItem) 1 else 0)
        parcel.writeString(notes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android's Parcelable contract looks up a static field
     * with that name.
     */
    companion object CREATOR : Parcelable.Creator<VehicleActivitiesModel> {
        override fun createFromParcel(parcel: Parcel): VehicleActivitiesModel {
            return VehicleActivitiesModel(parcel)
        }

        override fun newArray(size: Int): Array<VehicleActivitiesModel?> {
            return arrayOfNulls(size)
        }
    }
}

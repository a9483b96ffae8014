/*
 * Holds one weekday's working hours as a day index plus start and end times kept as strings. Gson
 * maps it from JSON, and it is Parcelable. writeToParcel and the Parcel constructor handle the
 * three fields in the same order: day, start, end.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DayOfWeek : Parcelable {

    @SerializedName("day_of_week")
    var dayPos: Int = 0

    @SerializedName("start_hour")
    var hourFrom: String = "8:00"

    @SerializedName("end_hour")
    var hourTo: String = "18:00"

    // The empty constructor leaves both hours blank
    constructor() : this(0, "", "")

    /**
     * Sets every field directly from the arguments, with no check of the day range or the hour
     * format.
     */
    constructor(dayPos: Int, hourFrom: String, hourTo: String) {
        this.dayPos = dayPos
        this.hourFrom = hourFrom
        this.hourTo = hourTo
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dayPos)
        parcel.writeString(hourFrom)
        parcel.writeString(hourTo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DayOfWeek> {
        override fun createFromParcel(parcel: Parcel): DayOfWeek {
            return DayOfWeek(parcel)
        }

        override fun newArray(size: Int): Array<DayOfWeek?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) {
        dayPos = parcel.readInt()
        // The string template yields a non-null String for the non-null property whatever
        // readString returns.
        hourFrom = "${parcel.readString()}"
        hourTo = "${parcel.readString()}"
    }
}

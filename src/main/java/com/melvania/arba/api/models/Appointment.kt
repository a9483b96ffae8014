/*
 * An appointment record that Gson fills from JSON through the SerializedName keys and Android
 * passes between components as a Parcelable. The secondary constructor must read fields in exactly
 * the order writeToParcel writes them. serviceIds, user, company and mileage are never written to
 * the parcel, so an Appointment recreated from a parcel has them null. The companion object serves
 * both as the required CREATOR and as the holder of integer status codes.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson and the parcel constructor start from the default field
 * values.
 */
class Appointment() : Parcelable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("dsb_id")
    var dsbId: Int = 0

    @SerializedName("total")
    var total: Int? = null

    @SerializedName("app_date")
    var appointmentDate: String? = null

    @SerializedName("car_id")
    var carId = 0

    @SerializedName("user_id")
    var userId = 0

    @SerializedName("company_id")
    var companyId = 0

    @SerializedName("status_id")
    var statusId: Int? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("service_ids")
    var serviceIds: IntArray? = null

    @SerializedName("services")
    var services: List<CompanyServiceModel>? = null

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("company")
    var company: CompanyModel? = null

    @SerializedName("mileage")
    var mileage: List<Mileage>? = null

    @SerializedName("confirmed")
    var confirmed: Boolean? = null

    inner class Mileage {
        @SerializedName("created_at")
        var createdAt: String? = null

        @SerializedName("datetime")
        var datetime: String? = null

        @SerializedName("id")
        var id = 0

        @SerializedName("mileageable_id")
        var mileageableId = 0

        @SerializedName("updated_at")
        var updatedAt: String? = null

        @SerializedName("value")
        var value: String? = null
    }

    /**
     * Nullable Int and Boolean fields go through readValue with a safe cast, so a written null
     * comes back as null. Non-null Ints use readInt, matching the writeInt calls.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        dsbId = parcel.readInt()
        total = parcel.readValue(Int::class.java.classLoader) as? Int
        appointmentDate = parcel.readString()
        carId = parcel.readInt()
        userId = parcel.readInt()
        companyId = parcel.readInt()
        statusId = parcel.readValue(Int::class.java.classLoader) as? Int
        comment = parcel.readString()
        phone = parcel.readString()
        createdAt = parcel.readString()
        updatedAt = parcel.readString()
        // Pairs with writeTypedList, and each element is rebuilt through
        // CompanyServiceModel.CREATOR. A null list comes back as null.
        services = parcel.createTypedArrayList(CompanyServiceModel.CREATOR)
        confirmed = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * The write order here defines the parcel layout. Adding, removing or reordering a line
     * requires the same change in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(dsbId)
        parcel.writeValue(total)
        parcel.writeString(appointmentDate)
        parcel.writeInt(carId)
        parcel.writeInt(userId)
        parcel.writeInt(companyId)
        parcel.writeValue(statusId)
        parcel.writeString(comment)
        parcel.writeString(phone)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeTypedList(services)
        parcel.writeValue(confirmed)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Appointment> {

        override fun createFromParcel(parcel: Parcel): Appointment {
            return Appointment(parcel)
        }

        override fun newArray(size: Int): Array<Appointment?> {
            return arrayOfNulls(size)
        }
        /**
         * Integer codes from 0 to 6, reached as Appointment.PENDING and so on. Nothing in this
         * class checks statusId against them.
         */
        const val BLANK = 0
        const val PENDING = 1
        const val CONFIRMED = 2
        const val CANCELED_BY_CLIENT = 3
        const val CANCELED_BY_WORKSHOP = 4
        const val RESCHEDULED = 5
        const val COMPLETED = 6
    }
}

/*
 * Models a driving location that Gson fills from JSON, with the snake_case keys mapped by
 * SerializedName, and lets Android move it between components as a Parcelable. The secondary
 * Parcel constructor and writeToParcel must read and write the fields in exactly the same order.
 * The outer class hands off to the nested Option and Type classes, which each read and write their
 * own fields inline in the same parcel. nameAndAddress builds a display label, and mapToDtoOut
 * copies part of the fields into DrivingLocationDtoOut.
 */
package com.melvania.arba.api.models.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// Nullable fields are parcelled as a presence flag (1/0) followed by the value only when present.
data class DrivingLocation(
    val id: Int?,
    @SerializedName("external_location_id")
    val externalLocationId: String?,
    @SerializedName("creator_id")
    val creatorId: Int?,
    @SerializedName("location_type_id")
    val locationTypeId: Int?,
    @SerializedName("public_name")
    val publicName: String?,
    @SerializedName("private_name")
    val privateName: String?,
    val address: String?,
    val lat: Double,
    val lng: Double,
    @SerializedName("is_private")
    val isPrivate: Boolean?,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("in_favorites")
    val inFavorites: Boolean?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    val options: List<Option>?,
    val type: Type?
): Parcelable {

    /**
     * Label preference goes publicName, then privateName, then address alone. A name that is null
     * or empty is skipped. For example, publicName "Lot A" with address "Main St" gives "Lot A,
     * Main St". If address is null beside a chosen name, the string template writes the text null
     * in its place.
     */
    val nameAndAddress: String
        get() {
            val title = if (publicName.isNullOrEmpty().not()) {
                "$publicName, $address"
            } else if (privateName.isNullOrEmpty().not()) {
                "$privateName, $address"
            } else {
                // Only this branch turns a null address into an empty string, so the getter itself
                // never returns null.
                address.orEmpty()
            }
            return title
        }

    data class Option(
        val id: Int?,
        val name: String?,
        val code: String?,
        @SerializedName("location_type_id")
        val locationTypeId: Int?
    ): Parcelable {

        /**
         * Reads in writeToParcel's order: flag and id, name, code, then flag and locationTypeId.
         * readString and writeString carry null on their own, so strings need no flag.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.let {
                // The presence flag is written even for a null id. A reader therefore consumes one
                // int when the id is absent and two when it is present.
                it.writeInt(id?.let { 1 } ?: 0)
                id?.let { value -> it.writeInt(value) }
                it.writeString(name)
                it.writeString(code)
                it.writeInt(locationTypeId?.let { 1 } ?: 0)
                locationTypeId?.let { value -> it.writeInt(value) }
            }
        }

        /**
         * Android finds the rebuild hook through this companion's CREATOR name.
         */
        companion object CREATOR : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                return Option(parcel)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Type(
        val id: Int?,
        val name: String?,
        val code: String?
    ): Parcelable {

        /**
         * Same layout as Option but without locationTypeId.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.let {
                it.writeInt(id?.let { 1 } ?: 0)
                id?.let { value -> it.writeInt(value) }
                it.writeString(name)
                it.writeString(code)
            }
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                return Type(parcel)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Any change in read order shifts every later field, because the Parcel holds positions only
     * and no field names.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        (if (parcel.readInt() != 0) parcel.readInt() else null)?.let {
            ArrayList<Option>(it).apply {
                for (i in 0 until it) this.add(Option(parcel))
            }
        },
        if (parcel.readInt() != 0) Type(parcel) else null
    )

    /**
     * Writes lat and lng with no flag, since they are non-null; the constructor reads them the
     * same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeInt(id?.let { 1 } ?: 0)
            id?.let { value -> it.writeInt(value) }
            it.writeString(externalLocationId)
            it.writeInt(creatorId?.let { 1 } ?: 0)
            creatorId?.let { value -> it.writeInt(value) }
            it.writeInt(locationTypeId?.let { 1 } ?: 0)
            locationTypeId?.let { value -> it.writeInt(value) }
            it.writeString(publicName)
            it.writeString(privateName)
            it.writeString(address)
            it.writeDouble(lat)
            it.writeDouble(lng)

            // A Boolean takes two ints when present and one when null. For example, false writes 1
            // then 0 and reads back as false, while null writes only 0.
            it.writeInt(isPrivate?.let { 1 } ?: 0)
            isPrivate?.let { boolean ->
                it.writeInt(if (boolean) 1 else 0)
            }

            it.writeInt(isActive?.let { 1 } ?: 0)
            isActive?.let { boolean ->
                it.writeInt(if (boolean) 1 else 0)
            }

            it.writeInt(inFavorites?.let { 1 } ?: 0)
            inFavorites?.let { boolean ->
                it.writeInt(if (boolean) 1 else 0)
            }

            it.writeString(createdAt)
            it.writeString(updatedAt)
            // The list layout is a flag, then the size, then each Option's fields one after
            // another. Two options write 1, then 2, then both layouts. The constructor reads the
            // size, uses it as the ArrayList capacity, and calls Option(parcel) that many times.
            it.writeInt(options?.let { 1 } ?: 0)
            options?.let { list ->
                it.writeInt(list.size)
                // Each Option writes straight into the shared parcel with no length prefix. Any
                // change to Option's layout must be made on both its write and read sides.
                list.forEach { option -> option.writeToParcel(it, 0) }
            }
            it.writeInt(type?.let { 1 } ?: 0)
            // Type follows its flag inline and is read back through Type(parcel) only when the
            // flag is nonzero.
            type?.writeToParcel(it, 0)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DrivingLocation> {
        override fun createFromParcel(parcel: Parcel): DrivingLocation {
            return DrivingLocation(parcel)
        }

        override fun newArray(size: Int): Array<DrivingLocation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The name takes publicName whenever it is non-null, even when empty, unlike nameAndAddress.
     */
    fun mapToDtoOut(): DrivingLocationDtoOut {
        // Only the id, coordinates, address, name, external id and location type are copied;
        // options, type, timestamps and the Boolean flags are not carried over.
        return DrivingLocationDtoOut(
            id = id,
            lat = lat,
            lng = lng,
            address = address,
            name = publicName ?: privateName,
            externalLocationId = externalLocationId,
            locationTypeId = locationTypeId
        )
    }
}

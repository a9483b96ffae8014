/*
 * Models the JSON reply for a channel's about information, filled by Gson through its field-name
 * mapping, with car and location setting lists whose items can also be sent through Android
 * Parcels. Data holds the channel's descriptive fields and a SettingsNew that carries both lists.
 * CarItem and LocationItem write each nullable Int as a presence flag followed by the value, then
 * the name. Their Parcel constructors must read the fields back in exactly the same order as
 * writeToParcel writes them.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ChannelAboutResponseNew {
    var success: Boolean? = null
    var data: Data? = null

    class Data {
        var category: String? = null
        @SerializedName("created_by") var createdBy: String? = null
        /**
         * Unlike the other numeric fields this Int is not nullable, so a reply without creator_id
         * leaves 0 here rather than null.
         */
        @SerializedName("creator_id") var createdByUserId: Int = 0
        var fullLongTitle: String? = null
        @SerializedName("since_date") var sinceDate: String? = null
        var aboutText: String? = null
        var rulesText: String? = null
        var settings: SettingsNew? = null
        var admins: List<AdminModel>? = null
        @SerializedName("count_members") var countMembers: Int? = null
        var rank: Int? = null
    }

    /**
     * Either list can be null when the reply omits that key, so callers must check before
     * iterating.
     */
    class SettingsNew {
        var car: List<CarItem>? = null
        var location: List<LocationItem>? = null
    }

    data class CarItem(
        val id: Int?,
        @SerializedName("channel_id") val channelId: Int?,
        @SerializedName("mark_id") val markId: Int?,
        @SerializedName("model_id") val modelId: Int?,
        @SerializedName("submodel_id") val submodelId: Int?,
        val original: Int?,
        val name: String?
    ) : Parcelable {
        // Each nullable Int is stored as a presence flag followed by the value
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null, // id
            if (parcel.readInt() != 0) parcel.readInt() else null, // channelId
            if (parcel.readInt() != 0) parcel.readInt() else null, // markId
            if (parcel.readInt() != 0) parcel.readInt() else null, // modelId
            if (parcel.readInt() != 0) parcel.readInt() else null, // submodelId
            if (parcel.readInt() != 0) parcel.readInt() else null, // original
            parcel.readString() // name
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The let block returns Unit, which is non-null, so the elvis branch runs only when id
            // is null. For example, id = 42 writes 1 then 42, while a null id writes a single 0.
            id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            channelId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            markId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            modelId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            submodelId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            original?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            // writeString accepts null and readString returns it, so a missing name survives the
            // round trip as null.
            parcel.writeString(name)
        }

        /**
         * 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CarItem> = object : Parcelable.Creator<CarItem> {
                override fun createFromParcel(parcel: Parcel): CarItem = CarItem(parcel)
                // Each slot starts as null, which is why the array element type is CarItem?.
                override fun newArray(size: Int): Array<CarItem?> = arrayOfNulls(size)
            }
        }
    }

    data class LocationItem(
        val id: Int?,
        @SerializedName("channel_id") val channelId: Int?,
        @SerializedName("country_id") val countryId: Int?,
        val original: Int?,
        val name: String?
    ) : Parcelable {
        // Each nullable Int is stored as a presence flag followed by the value
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null, // id
            if (parcel.readInt() != 0) parcel.readInt() else null, // channelId
            if (parcel.readInt() != 0) parcel.readInt() else null, // countryId
            if (parcel.readInt() != 0) parcel.readInt() else null, // original
            parcel.readString() // name
        )

        /**
         * Writes id, channelId, countryId, original and then name, the same order the Parcel
         * constructor above reads them in. Adding a field means changing both places together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            channelId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            countryId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            original?.let{parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)
            parcel.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LocationItem> = object : Parcelable.Creator<LocationItem> {
                override fun createFromParcel(parcel: Parcel): LocationItem = LocationItem(parcel)
                override fun newArray(size: Int): Array<LocationItem?> = arrayOfNulls(size)
            }
        }
    }
}

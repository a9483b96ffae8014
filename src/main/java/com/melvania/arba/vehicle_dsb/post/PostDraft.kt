/*
 * Holds a post being composed and makes it Parcelable, so it can travel in a Bundle or Intent. A
 * Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must touch the
 * fields in exactly the same order and with the same types. Adding or reordering a field means
 * changing both.
 */
package com.melvania.arba.vehicle_dsb.post

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PostDraft(
    val contentType: String,
    var imageFile: Uri?,
    val videoUri: String?,
    val caption: String,
    val locationId: Int?,
    val mileage: String?,
    val expenses: String?,
    val duration: String?,
    val isPrivate: Boolean,
    val privateDateExp: String?,
    val urlVideo: String?,
    val lat: Double,
    val lng: Double,
    val zoom: Int,
    val supperChannelId: Int?,
    val selectedTags: IntArray
) : Parcelable {

    /**
     * Zero means no special objects, such as file descriptors, are flagged in this parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentType)
        parcel.writeParcelable(imageFile, flags)
        parcel.writeString(videoUri)
        parcel.writeString(caption)
        // A nullable Int is written as a presence flag followed by the value: locationId 42 writes
        // 1 and then 42, while null writes only 0. The reader checks the flag before it reads a
        // second int.
        if (locationId != null) {
            parcel.writeInt(1)
            parcel.writeInt(locationId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mileage)
        parcel.writeString(expenses)
        parcel.writeString(duration)
        // The Boolean is stored as an int, 1 for true and 0 for false, and any non-zero value
        // reads back as true.
        parcel.writeInt(if (isPrivate) 1 else 0)
        parcel.writeString(privateDateExp)
        parcel.writeString(urlVideo)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeInt(zoom)
        if (supperChannelId != null) {
            parcel.writeInt(1)
            parcel.writeInt(supperChannelId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeIntArray(selectedTags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostDraft> = object : Parcelable.Creator<PostDraft> {
            override fun createFromParcel(parcel: Parcel): PostDraft {
                // contentType, caption and selectedTags are read with !!, so a parcel that held
                // null for any of them throws NullPointerException here. The other strings stay
                // nullable.
                return PostDraft(
                    contentType = parcel.readString()!!,
                    imageFile = parcel.readParcelable(PostDraft::class.java.classLoader),
                    videoUri = parcel.readString(),
                    caption = parcel.readString()!!,
                    locationId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    mileage = parcel.readString(),
                    expenses = parcel.readString(),
                    duration = parcel.readString(),
                    isPrivate = parcel.readInt() != 0,
                    privateDateExp = parcel.readString(),
                    urlVideo = parcel.readString(),
                    lat = parcel.readDouble(),
                    lng = parcel.readDouble(),
                    zoom = parcel.readInt(),
                    supperChannelId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    selectedTags = parcel.createIntArray()!!
                )
            }

            // The framework uses this when unparcelling arrays of PostDraft, and every entry
            // starts as null.
            override fun newArray(size: Int): Array<PostDraft?> = arrayOfNulls(size)
        }
    }
}

/*
 * An object reference that Gson fills from JSON and that is passed between Android components as a
 * Parcelable.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ObjectModel() : Parcelable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("link_name")
    var linkName: String? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * The fields are read in the same order writeToParcel writes them: id, name, linkName, type.
     * Changing one order without the other mixes up the fields on restore.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        linkName = parcel.readString()
        type = parcel.readString()
    }

    fun getLinkNameWAt(): String = "@$linkName"


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(linkName)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this creator up by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ObjectModel> {
        override fun createFromParcel(parcel: Parcel): ObjectModel {
            return ObjectModel(parcel)
        }

        override fun newArray(size: Int): Array<ObjectModel?> {
            return arrayOfNulls(size)
        }
    }
}

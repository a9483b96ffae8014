/*
 * Models a service as a node in a tree: an id, a name, a parent id and a list of child services of
 * the same type, plus an isChecked flag that has no JSON key. It is Parcelable, and the children
 * are written and read back through this same CREATOR, node by node, down the tree.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CompanyServiceModel() : Parcelable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("parent_id")
    var parentId: Int = -1

    @SerializedName("children")
    var children: List<CompanyServiceModel>? = null

    var isChecked: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeTypedList(children)
        parcel.writeInt(parentId)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompanyServiceModel> {
        override fun createFromParcel(parcel: Parcel): CompanyServiceModel {
            return CompanyServiceModel(parcel)
        }

        override fun newArray(size: Int): Array<CompanyServiceModel?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        // Children were written before parentId, so they must be read back at this same position.
        children = parcel.createTypedArrayList(CREATOR)
        parentId = parcel.readInt()
        isChecked = parcel.readByte() != 0.toByte()
    }
}

/*
 * Holds one question comment as Gson fills it from the API, with its nested replies and author,
 * and passes it between Android components as a Parcelable. The secondary constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel carries no field
 * names.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.melvania.arba.utils.DateTimeUtils

import com.google.gson.annotations.SerializedName

class QuestionsCommentModel(): Parcelable {
    @field:SerializedName("id")
    var id: Int = 0

    @field:SerializedName("user_id")
    var userId: Int = 0

    @field:SerializedName("body")
    var text: String? = null

    @field:SerializedName("heat_up_count")
    var heatUpCount: Int = 0

    @field:SerializedName("fired")
    var isHeatedUp: Boolean = false

    @field:SerializedName("created_at")
    var createdAt: String? = null

    @field:SerializedName("image_url")
    var imageUrl: String? = null

    @field:SerializedName("video_url")
    var videoUrl : String?=null

    /**
     * Not part of the parcel layout, so a copy rebuilt from a Parcel has width and height of 0.
     */
    var width: Int = 0
    var height: Int = 0

    @field:SerializedName("childrens")
    var replies: List<ReplyModel>? = null

    @field:SerializedName("user")
    var user: UserModel? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        userId = parcel.readInt()
        text = parcel.readString()
        heatUpCount = parcel.readInt()
        // Booleans travel as a byte: writeToParcel writes 1 or 0, and any nonzero byte reads back
        // as true.
        isHeatedUp = parcel.readByte() != 0.toByte()
        createdAt = parcel.readString()
        imageUrl = parcel.readString()
        videoUrl = parcel.readString()
        // writeTypedList writes a null replies list as a -1 length, and createTypedArrayList turns
        // that back into null.
        replies = parcel.createTypedArrayList(ReplyModel.CREATOR)
        user = parcel.readParcelable(UserModel::class.java.classLoader)
    }

    /**
     * Parses createdAt as a UTC date through DateTimeUtils and formats the result as relative
     * "time ago" text.
     */
    fun getCreatedAtRelativeTime(): String {
        val date = DateTimeUtils.parseUtcDate(createdAt, null)
        return DateTimeUtils.formatTimeAgo(date)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(text)
        parcel.writeInt(heatUpCount)
        parcel.writeByte(if (isHeatedUp) 1 else 0)
        parcel.writeString(createdAt)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeTypedList(replies)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionsCommentModel> {
        override fun createFromParcel(parcel: Parcel): QuestionsCommentModel {
            return QuestionsCommentModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionsCommentModel?> {
            return arrayOfNulls(size)
        }
    }
}

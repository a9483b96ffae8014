/*
 * Represents a question posted under a dsb record, with its text, media links, author, comments
 * and image size. Gson maps it from JSON, and it is passed between Android components as a
 * Parcelable. A Parcel has no field names, so the Parcel constructor must read values in exactly
 * the order writeToParcel writes them. The user and the comment list are nested Parcelables,
 * rebuilt through their own creators.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

import com.melvania.arba.utils.DateTimeUtils

import com.google.gson.annotations.SerializedName

class DsbQuestion() : Parcelable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("dsb")
    var dsb: DsbModel? = null

    @SerializedName("dsb_id")
    var dsbId: Int = 0

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("body")
    var caption: String? = null

    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("video_url")
    var videoUrl: String? = null

    @SerializedName("comments")
    var comments: List<QuestionsCommentModel>? = null

    @SerializedName("comments_count")
    var commentsCount: Int = 0

    @SerializedName("company_id")
    var companyId: Int? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    /**
     * Parses createdAt as a UTC date, passing null as the second argument, then formats the result
     * as relative "time ago" text. Both steps go through DateTimeUtils.
     */
    fun getCreatedAtRelativeTime(): String =
        DateTimeUtils.formatTimeAgo(DateTimeUtils.parseUtcDate(createdAt, null))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(dsbId)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(caption)
        parcel.writeInt(userId)
        parcel.writeParcelable(user, flags)
        parcel.writeString(imageUrl)
        parcel.writeTypedList(comments)
        parcel.writeInt(commentsCount)
        // writeValue is used for the nullable Int so that null can round-trip. The constructor
        // reads it back with readValue and a safe cast.
        parcel.writeValue(companyId)
        parcel.writeString(role)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DsbQuestion> {
        override fun createFromParcel(parcel: Parcel): DsbQuestion {
            return DsbQuestion(parcel)
        }

        override fun newArray(size: Int): Array<DsbQuestion?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        dsbId = parcel.readInt()
        createdAt = parcel.readString()
        updatedAt = parcel.readString()
        caption = parcel.readString()
        userId = parcel.readInt()
        // readParcelable uses this class loader to locate UserModel's creator.
        user = parcel.readParcelable(UserModel::class.java.classLoader)
        imageUrl = parcel.readString()
        // Rebuilds the list that writeTypedList wrote, creating each element with the comment
        // model's CREATOR.
        comments = parcel.createTypedArrayList(QuestionsCommentModel.CREATOR)
        commentsCount = parcel.readInt()
        // The safe cast gives null if the stored value is null or is not an Int.
        companyId = parcel.readValue(Int::class.java.classLoader) as? Int
        role = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
    }

}

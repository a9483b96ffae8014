/*
 * Represents one comment reply as read by Gson, with nested replies from the childrens key. It
 * serves the reply to the comments adapter through the CommentItem methods. The level is kept
 * locally and set through setLevel. The Parcelable side writes a fixed subset of fields, and the
 * Parcel constructor reads them back in the same order.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.comments.adapter.CommentItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyModel implements Parcelable, CommentItem {

    @SerializedName("childrens")
    public List<ReplyModel> replies = null;
    /**
     * Has no annotation, so Gson binds it, and the private level field, to keys with the same
     * names.
     */
    public int commentPosition = 0;

    private int level = 0;
    @SerializedName("id")
    public int id;

    @SerializedName("body")
    public String text;

    @SerializedName("heat_up_count")
    public int heatUpCount;

    @SerializedName("fired")
    public boolean fired;

    @SerializedName("dateDiff")
    public String commentTime;

    @SerializedName("user")
    public UserModel user;

    public Boolean police;

    @SerializedName("heatup_mine_count")
    public int heatUpMineCount;

    @SerializedName("dislike_mine_count")
    public int dislikeMineCount;

    public ReplyModel() {
    }


    /**
     * Returns the childrens list, which is null when the key is absent.
     */
    @Override
    public List<ReplyModel> getChildren() {
        return replies;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getRating() {
        return heatUpCount;
    }

    /**
     * Dereferences user, so it throws a NullPointerException when no user was read.
     */
    public int getUserId() {
        return user.id;
    }

    @Override
    public void setLevel(int newLevel) {
        level = newLevel;
    }

    /**
     * Returns the constant 1 for every reply.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, text, count, fired, time, user and commentPosition in the order the constructor
     * reads them. Replies, level, police and the two mine counts are not written, so a rebuilt
     * copy has them null or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeInt(this.heatUpCount);
        dest.writeByte(this.fired ? (byte) 1 : (byte) 0);
        dest.writeString(this.commentTime);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.commentPosition);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; UserModel must be Parcelable
     * for the user read to work.
     */
    protected ReplyModel(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.heatUpCount = in.readInt();
        this.fired = in.readByte() != 0;
        this.commentTime = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.commentPosition = in.readInt();
    }

    public static final Parcelable.Creator<ReplyModel> CREATOR = new Parcelable.Creator<ReplyModel>() {
        @Override
        public ReplyModel createFromParcel(Parcel source) {
            return new ReplyModel(source);
        }

        @Override
        public ReplyModel[] newArray(int size) {
            return new ReplyModel[size];
        }
    };
}

package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.comments.adapter.CommentItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A top-level comment of a post or review, shaped like ReplyModel; its children are the replies.
 */
public class CommentModel implements Parcelable, CommentItem {

    @SerializedName("childrens")
    public List<ReplyModel> replies = null;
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

    public CommentModel() {
    }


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

    public int getUserId() {
        return user.id;
    }

    @Override
    public void setLevel(int newLevel) {
        level = newLevel;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    protected CommentModel(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.heatUpCount = in.readInt();
        this.fired = in.readByte() != 0;
        this.commentTime = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.commentPosition = in.readInt();
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}

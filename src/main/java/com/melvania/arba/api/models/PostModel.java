/*
 * Represents one feed post as read by Gson: the ids of the post, car, user, channel and company,
 * media and caption, counters, privacy, coordinates, blocks and tags. Changes to the heat-up
 * counter go through synchronized methods that hold both the instance lock and the PostModel class
 * lock. The Parcelable side writes a fixed subset of fields in one order, and the Parcel
 * constructor reads them back in that same order. A leading byte marks null for the boxed Integer
 * and Boolean fields. The date helpers pass createdAt to DateTimeUtils.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostModel implements Parcelable {

    /**
     * Starts clickableWords as an empty list; the Parcel constructor does not set it, so a copy
     * rebuilt from a Parcel has it null.
     */
    public PostModel() {
        clickableWords = new ArrayList<>();

    }
    /**
     * Has no annotation, so Gson binds it to the key zoom; writeToParcel does not write it.
     */
    public Integer zoom;

    @SerializedName("id")
    public int id;
    @SerializedName("car_id")
    public int carId;

    @SerializedName("content_type")
    public String contentType;

    @SerializedName("type")
    public String postType;

    @SerializedName("user_id")
    public int userId;

    /**
     * Boxed, so a missing key leaves null; writeToParcel keeps that null with a flag byte.
     */
    @SerializedName("mileage")
    public Integer mileage;

    @SerializedName("expenses")
    public Integer expenses;

    @SerializedName("duration")
    public Integer duration;

    @SerializedName("image")
    public String image;

    @SerializedName("caption")
    public String caption;

    @SerializedName("car")
    public CarPostModel car;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("follow")
    public String follow;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("comments_count")
    public int commentsCount;

    /**
     * Gson writes this field directly, without taking the locks that the counter methods use.
     */
    @SerializedName("heatup_count")
    public int heatUpCount;

    /**
     * Holds only the instance lock, while the increment and decrement hold the instance lock and
     * then the class lock.
     */
    public synchronized int getHeatUpCount() {
        return heatUpCount;
    }

    /**
     * Not synchronized, so it writes the count without either lock.
     */
    public void setHeatUpCount(int heatUpCount) {
        this.heatUpCount = heatUpCount;
    }

    @SerializedName("fired")
    public boolean fired;

    @SerializedName("member")
    public AdminModel member;

    @SerializedName("comments")
    public CommentModel comments = null;

    @SerializedName("heatup")
    public HeatUpModel heatUps = null;

    @SerializedName("role")
    public String role;

    @SerializedName("company_name")
    public String comapnyName;

    @SerializedName("company_id")
    public Integer companyId;

    @SerializedName("private")
    public Boolean isPostPrivate;

    @SerializedName("private_exp_date")
    public String privateExpDate;

    @SerializedName("video")
    public String urlVideo;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("channel_id")
    public Integer channelId;

    /**
     * Gson reads either channel_logo or channel_avatar into this field and writes it back as
     * channel_logo.
     */
    @SerializedName(value = "channel_logo",alternate = "channel_avatar")
    public String channelLogo;

    @SerializedName("superchannel_id")
    public Integer superChannelId;

    @SerializedName("has_blocks")
    public boolean hasBlocks;

    @SerializedName("channel_date")
    public Long channelDate;

    /**
     * Gson reads either channel_name or channel_title_name and writes it back as channel_name.
     */
    @SerializedName(value = "channel_name",alternate = "channel_title_name")
    public String channelTitleName;

    @SerializedName("superchannel_title_name")
    public String superChannelTitleName;

    @SerializedName("company_avatar")
    public String companyLogo;

    @SerializedName("rating")
    public int globalLikesCount;

    @SerializedName("heatup_mine_count")
    public int likesCountMy;

    /**
     * Has no annotation, so Gson binds it to the key police.
     */
    public boolean police;
    @SerializedName("dislike_mine_count")
    public int dislikesCountMy;

    @SerializedName("video_file_url")
    public String serverVideoUrl;

    @SerializedName("blocks")
    public List<BlockModel> blocks;

    @SerializedName("subchannel_id")
    public Integer subChannelId;

    @SerializedName("title")
    public String title;

    @SerializedName("tags")
    public List<TagModel> tags;

    /**
     * Has no annotation, so Gson binds clickableWords, width and height to keys with the same
     * names.
     */
    public List<HighlightedText> clickableWords;
    public int width;
    public int height;

    /**
     * Hands createdAt to DateTimeUtils.convertUtcDate with dd.MM.yyyy HH:mm as both the input and
     * the output pattern, so createdAt is expected in that form.
     */
    public String getCreatedTime() {
        return DateTimeUtils.convertUtcDate(createdAt,"dd.MM.yyyy HH:mm","dd.MM.yyyy HH:mm");
    }

    /**
     * Locks this post and then PostModel.class, so no two posts change their counts at the same
     * moment. For example, 4 becomes 5; no upper bound is checked.
     */
    public synchronized void increaseHeatUpCount() {
        synchronized (PostModel.class) {
            heatUpCount += 1;
        }
    }

    /**
     * Uses the same locking as the increment; no lower bound is checked, so 0 becomes -1.
     */
    public synchronized void decreaseHeatUpCount() {
        synchronized (PostModel.class) {
            heatUpCount -= 1;
        }
    }


    /**
     * Parses createdAt with the dd.MM.yyyy HH:mm pattern and formats the parsed date with
     * DateTimeUtils.formatTimeAgo.
     */
    public String getCreatedAtRelativeTime() {
        return DateTimeUtils.formatTimeAgo(DateTimeUtils.parseUtcDate(createdAt, "dd.MM.yyyy HH:mm"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back exactly. Fields not
     * written here keep their default values in the rebuilt copy, such as channelId, blocks, tags,
     * zoom, width and police.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.carId);
        dest.writeString(this.contentType);
        dest.writeString(this.postType);
        dest.writeInt(this.userId);
        // A flag byte comes before each nullable Integer: 0 means null and no int follows, 1 means
        // an int follows. For example, a mileage of 1500 writes 1 and then 1500.
        if (this.mileage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mileage);
        }
        if (this.expenses == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.expenses);
        }
        if (this.duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.duration);
        }
        dest.writeString(this.image);
        dest.writeString(this.caption);
        // Nested objects go through writeParcelable, so car, member, comments and heatUps must be
        // Parcelable types; each may be null.
        dest.writeParcelable(this.car, flags);
        dest.writeString(this.createdAt);
        dest.writeString(this.follow);
        dest.writeString(this.updatedAt);
        dest.writeInt(this.commentsCount);
        dest.writeInt(this.heatUpCount);
        dest.writeByte((byte) (this.fired ? 1 : 0));
        dest.writeParcelable(this.member, flags);
        dest.writeParcelable(this.comments, flags);
        dest.writeParcelable(this.heatUps, flags);
        dest.writeString(this.role);
        dest.writeString(this.comapnyName);
        if (this.companyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.companyId);
        }
        // Encodes the nullable Boolean in one byte: null as 0, true as 1 and false as 2.
        dest.writeByte((byte) (this.isPostPrivate == null ? 0 : this.isPostPrivate ? 1 : 2));
        dest.writeString(this.privateExpDate);
        dest.writeString(this.urlVideo);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.channelLogo);
        dest.writeString(this.channelTitleName);
    }

    protected PostModel(Parcel in) {
        this.id = in.readInt();
        this.carId = in.readInt();
        this.contentType = in.readString();
        this.postType = in.readString();
        this.userId = in.readInt();
        // Reads the flag byte written by writeToParcel; on 0 it reads no int, because none was
        // written.
        if (in.readByte() == 0) {
            this.mileage = null;
        } else {
            this.mileage = in.readInt();
        }
        if (in.readByte() == 0) {
            this.expenses = null;
        } else {
            this.expenses = in.readInt();
        }
        if (in.readByte() == 0) {
            this.duration = null;
        } else {
            this.duration = in.readInt();
        }
        this.image = in.readString();
        this.caption = in.readString();
        // The class loader lets the Parcel load the concrete class it recorded for car; the next
        // three reads work the same way.
        this.car = in.readParcelable(CarPostModel.class.getClassLoader());
        this.createdAt = in.readString();
        this.follow = in.readString();
        this.updatedAt = in.readString();
        this.commentsCount = in.readInt();
        this.heatUpCount = in.readInt();
        this.fired = in.readByte() != 0;
        this.member = in.readParcelable(AdminModel.class.getClassLoader());
        this.comments = in.readParcelable(CommentModel.class.getClassLoader());
        this.heatUps = in.readParcelable(HeatUpModel.class.getClassLoader());
        this.role = in.readString();
        this.comapnyName = in.readString();
        if (in.readByte() == 0) {
            this.companyId = null;
        } else {
            this.companyId = in.readInt();
        }
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value, such as 2,
        // gives false.
        byte tmpIsPrivate = in.readByte();
        this.isPostPrivate = tmpIsPrivate == 0 ? null : tmpIsPrivate == 1;
        this.privateExpDate = in.readString();
        this.urlVideo = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.channelLogo = in.readString();
        this.channelTitleName = in.readString();
    }

    /**
     * Lets Android rebuild posts, and arrays of posts, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel source) {
            return new PostModel(source);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };
}

/*
 * Gson maps a channel reply onto these public fields, and each @SerializedName gives the JSON key.
 * The same object then travels between Android components as a Parcelable. The parcel constructor
 * and writeToParcel form one format that must be read in exactly the order it is written. CREATOR
 * is the entry point that calls the constructor, including for each nested sub-channel.
 * CommunitiesPresenter changes isFollowing and vehicleId in place after join and unfollow replies.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A channel (community): its identity, the user's standing in it, counters and settings. isFollowing
 * holds the follow state as text: "follow", "unfollow" or "confirmation".
 */
public class ChannelModel implements Parcelable {
    public int id;
    public String title;
    @SerializedName("is_admin")
    public boolean isAdmin;
    public String logo;
    /**
     * CommunitiesPresenter replaces this with the message text of join, join-as-company and
     * unfollow replies.
     */
    @SerializedName("follow")
    public String isFollowing;
    @SerializedName("channel_name")
    public String channelName;
    @SerializedName("channel_type")
    public String channelType;
    /**
     * Boxed so a channel with no car stays null. joinChannel sets it to the chosen car id only
     * when the new state is "follow".
     */
    @SerializedName("car_id")
    public Integer vehicleId;
    @SerializedName("is_archived")
    public boolean isArchived;
    @SerializedName("channel_date")
    public Long channelDate;
    @SerializedName("parent_id")
    public Integer parentId;
    @SerializedName("user_can_read_only")
    public boolean userCanReadOnly;
    @SerializedName("admins")
    public List<AdminsIdModel> adminsIdsList;
    @SerializedName("members_count")
    public int membersCount;
    @SerializedName("requests_count")
    public int requestsCount;
    public CountryModel country;
    @SerializedName("private")
    public boolean isPrivate;
    @SerializedName("status_subscription")
    public boolean statusSubscription;
    @SerializedName("verified")
    public boolean isVerified;
    @SerializedName("verified_special")
    public boolean isVerifiedSpecial;
    @SerializedName("last_message_date")
    public String lastMessageDate;
    @SerializedName("posts_count")
    public Integer postsCount;
    @SerializedName("parent_channel_type")
    public String parentChannelType;
    @SerializedName("created_at")
    public String createdAt;
    public boolean mute;
    @SerializedName("is_previously_requested")
    public boolean isPreviouslyRequested;
    @SerializedName("parent_car_id")
    public Integer parentVehicleId;
    public List<String> cars;
    public List<String> locations;
    /**
     * Each sub-channel is a full ChannelModel, so nesting repeats through the same parcel format
     * at every level.
     */
    @SerializedName("sub_channels")
    public List<ChannelModel> subChannels;
    public String about;
    public String rules;
    @SerializedName("anti_spam")
    public boolean antiSpam;
    @SerializedName("no_allowed_companies")
    public boolean noAllowedComapnies;
    @SerializedName("is_following_parent")
    public boolean isFollowingParent;

    /**
     * Gson fills the fields after this empty constructor runs. Until then every field keeps its
     * Java default.
     */
    public ChannelModel() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. One read out of place shifts every
     * later field and misreads its bytes. Booleans come back from a byte where any non-zero value
     * means true.
     */
    protected ChannelModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        isAdmin = in.readByte() != 0;
        logo = in.readString();
        isFollowing = in.readString();
        channelName = in.readString();
        channelType = in.readString();
        // readValue returns null when null was written, so optional ids, dates and counts keep
        // their absence across the parcel.
        vehicleId = (Integer) in.readValue(Integer.class.getClassLoader());
        isArchived = in.readByte() != 0;
        channelDate = (Long) in.readValue(Long.class.getClassLoader());
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        userCanReadOnly = in.readByte() != 0;
        // AdminsIdModel is not Parcelable, so the admins travel as JSON.
        adminsIdsList = new Gson().fromJson(in.readString(), new TypeToken<List<AdminsIdModel>>() {}.getType());
        membersCount = in.readInt();
        requestsCount = in.readInt();
        country = in.readParcelable(CountryModel.class.getClassLoader());
        isPrivate = in.readByte() != 0;
        statusSubscription = in.readByte() != 0;
        isVerified = in.readByte() != 0;
        isVerifiedSpecial = in.readByte() != 0;
        lastMessageDate = in.readString();
        postsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        parentChannelType = in.readString();
        createdAt = in.readString();
        mute = in.readByte() != 0;
        isPreviouslyRequested = in.readByte() != 0;
        parentVehicleId = (Integer) in.readValue(Integer.class.getClassLoader());
        cars = in.createStringArrayList();
        locations = in.createStringArrayList();
        // Builds each element through CREATOR. A null list written by writeTypedList comes back as
        // null rather than as an empty list.
        subChannels = in.createTypedArrayList(CREATOR);
        about = in.readString();
        rules = in.readString();
        antiSpam = in.readByte() != 0;
        noAllowedComapnies = in.readByte() != 0;
        isFollowingParent = in.readByte() != 0;
    }

    /**
     * Writes the layout the parcel constructor reads, field for field. A new field has to be added
     * at the same position in both methods, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeString(logo);
        dest.writeString(isFollowing);
        dest.writeString(channelName);
        dest.writeString(channelType);
        dest.writeValue(vehicleId);
        dest.writeByte((byte) (isArchived ? 1 : 0));
        dest.writeValue(channelDate);
        dest.writeValue(parentId);
        dest.writeByte((byte) (userCanReadOnly ? 1 : 0));
        // Gson writes a null list as the JSON text null, which fromJson in the constructor turns
        // back into null.
        dest.writeString(new Gson().toJson(adminsIdsList));
        dest.writeInt(membersCount);
        dest.writeInt(requestsCount);
        // writeParcelable stores the country's class name before its fields, so the reader can
        // find its CREATOR. A null country is written and read back as null.
        dest.writeParcelable(country, flags);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (statusSubscription ? 1 : 0));
        dest.writeByte((byte) (isVerified ? 1 : 0));
        dest.writeByte((byte) (isVerifiedSpecial ? 1 : 0));
        dest.writeString(lastMessageDate);
        dest.writeValue(postsCount);
        dest.writeString(parentChannelType);
        dest.writeString(createdAt);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeByte((byte) (isPreviouslyRequested ? 1 : 0));
        dest.writeValue(parentVehicleId);
        dest.writeStringList(cars);
        dest.writeStringList(locations);
        dest.writeTypedList(subChannels);
        dest.writeString(about);
        dest.writeString(rules);
        dest.writeByte((byte) (antiSpam ? 1 : 0));
        dest.writeByte((byte) (noAllowedComapnies ? 1 : 0));
        dest.writeByte((byte) (isFollowingParent ? 1 : 0));
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild channels from a parcel. newArray
     * serves typed-array reads.
     */
    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel in) {
            return new ChannelModel(in);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };
}

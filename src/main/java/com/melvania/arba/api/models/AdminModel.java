/*
 * Holds one channel-membership record that Gson decodes from snake_case JSON keys and that Android
 * components pass to each other as a Parcelable. writeToParcel and the protected Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores values by
 * position only. They cover id through car. After a round trip, channelName, type,
 * locationSharing, startSharing, lastEnter, userId and user therefore read back as null.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdminModel implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("channel_id")
    public int channelId;

    @SerializedName("car_id")
    public int carId;

    @SerializedName("is_admin")
    public boolean isAdmin;

    @SerializedName("confirmed")
    public boolean confirmed;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("level")
    public String level;

    /**
     * Boxed, so a missing JSON value stays null; the parcel code keeps that null distinct from 0.
     */
    @SerializedName("stars")
    public Integer stars;

    @SerializedName("rank")
    public String rank;

    @SerializedName("car")
    public CarPostModel car;

    @SerializedName("channel_name")
    public String channelName;

    @SerializedName("type")
    public String type;

    @SerializedName("location_sharing")
    public Boolean locationSharing;

    @SerializedName("start_sharing")
    public Integer startSharing;

    @SerializedName("last_enter")
    public String lastEnter;

    @SerializedName("user_id")
    public Integer userId;

    @SerializedName("user")
    public UserModel user;

    public AdminModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.channelId);
        dest.writeInt(this.carId);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.confirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.createdAt);
        dest.writeString(this.level);
        // A presence byte comes before the value: null writes only 0, while stars = 5 writes 1 and
        // then 5, so the reader knows whether an int follows.
        if (this.stars == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.stars);
        }
        dest.writeString(this.rank);
        // writeParcelable accepts null, and readParcelable below then returns null.
        dest.writeParcelable(this.car, flags);
    }

    protected AdminModel(Parcel in) {
        this.id = in.readInt();
        this.channelId = in.readInt();
        this.carId = in.readInt();
        this.isAdmin = in.readByte() != 0;
        this.confirmed = in.readByte() != 0;
        this.createdAt = in.readString();
        this.level = in.readString();
        if (in.readByte() == 0) {
            this.stars = null;
        } else {
            this.stars = in.readInt();
        }
        this.rank = in.readString();
        // CarPostModel's class loader lets the nested object's class be resolved when
        // unparcelling.
        this.car = in.readParcelable(CarPostModel.class.getClassLoader());
    }

    public static final Creator<AdminModel> CREATOR = new Creator<AdminModel>() {
        @Override
        public AdminModel createFromParcel(Parcel source) {
            return new AdminModel(source);
        }

        @Override
        public AdminModel[] newArray(int size) {
            return new AdminModel[size];
        }
    };
}

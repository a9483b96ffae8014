/*
 * Gson maps a user JSON object onto these public fields, and @SerializedName renames keys such as
 * user_id and full_name. The same object travels between components as a Parcelable. The parcel
 * constructor and writeToParcel share one field order. The nested location and company-member
 * objects travel through their own Parcelable code, and msgData is left out of both Gson and the
 * parcel.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.carcreation.model.CarCountryItem;

/**
 * A user as lists and posts show them. follow holds the follow state as text: "follow", "unfollow"
 * or "confirmation". msgData is the direct-message dialog attached on the client.
 */
public class UserModel implements Parcelable {
    @SerializedName("user_id")
    public int id;
    @SerializedName("full_name")
    public String name;
    @SerializedName("nick_name")
    public String username;
    @SerializedName("avatar_url")
    public String avatarUrl;
    public String follow;
    public boolean verified;
    public boolean verified_special;
    @SerializedName("private")
    public boolean isUserPrivate;
    /**
     * Boxed so an absent police or ban value stays null. writeValue and readValue keep that null
     * across the parcel.
     */
    public Boolean police;
    public Boolean ban;
    @SerializedName("location")
    public CarCountryItem locationModel;
    @SerializedName("in_channel")
    public boolean inChannel;
    @SerializedName("company_member")
    public CompanyMemberModel companyMemeber;
    // The owner's distance unit, which the service book labels its mileage fields with.
    @SerializedName("mileage_unit")
    public String mileageUnit;
    /**
     * transient keeps Gson from reading or writing it, and the parcel code skips it too, so it is
     * null again after a round trip.
     */
    public transient DirectMsgData msgData;

    /**
     * Gson uses this empty constructor before filling the fields.
     */
    public UserModel() {
    }

    /**
     * Reads back in writeToParcel's order. A field added to only one of the two methods shifts
     * every later read.
     */
    protected UserModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        username = in.readString();
        avatarUrl = in.readString();
        follow = in.readString();
        verified = in.readByte() != 0;
        verified_special = in.readByte() != 0;
        isUserPrivate = in.readByte() != 0;
        police = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ban = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readParcelable uses this class loader to find CarCountryItem's CREATOR, and returns null
        // when null was written.
        locationModel = in.readParcelable(CarCountryItem.class.getClassLoader());
        inChannel = in.readByte() != 0;
        companyMemeber = in.readParcelable(CompanyMemberModel.class.getClassLoader());
        mileageUnit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(avatarUrl);
        dest.writeString(follow);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeByte((byte) (verified_special ? 1 : 0));
        dest.writeByte((byte) (isUserPrivate ? 1 : 0));
        dest.writeValue(police);
        dest.writeValue(ban);
        dest.writeParcelable(locationModel, flags);
        dest.writeByte((byte) (inChannel ? 1 : 0));
        dest.writeParcelable(companyMemeber, flags);
        dest.writeString(mileageUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}

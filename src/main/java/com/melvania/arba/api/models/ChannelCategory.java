/*
 * Channel category with its channels, decoded by Gson and parcelled. Only categoryId, name and
 * channels are written and read, in that order, so image, description and count return to their
 * defaults after a Parcel round trip.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelCategory implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("category_id")
    @Expose
    public int categoryId;

    @SerializedName("count")
    @Expose
    public int count;

    /**
     * This initialiser runs before the Parcel constructor body, so readList fills this existing
     * list there. Gson replaces the list with the decoded one, or with null if the JSON value is
     * null, whenever the channels key is present.
     */
    @SerializedName("channels")
    @Expose
    public List<ChannelModel> channels = new ArrayList<ChannelModel>();

    public ChannelCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.name);
        dest.writeList(this.channels);
    }

    protected ChannelCategory(Parcel in) {
        this.categoryId = in.readInt();
        this.name = in.readString();
        // readList adds to the list it is given, so this call depends on the non-null initialiser
        // above.
        in.readList(this.channels, ChannelModel.class.getClassLoader());
    }

    public static final Creator<ChannelCategory> CREATOR = new Creator<ChannelCategory>() {
        @Override
        public ChannelCategory createFromParcel(Parcel source) {
            return new ChannelCategory(source);
        }

        @Override
        public ChannelCategory[] newArray(int size) {
            return new ChannelCategory[size];
        }
    };

}

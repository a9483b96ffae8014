/*
 * Maps the channel categories payload: a language, the allChannels and myChannels summaries (a
 * count and logos each), and a category list. The object can travel in a Parcel, but only
 * categories is written and read back. A copy rebuilt from a Parcel therefore has lang,
 * allChannels and myChannels set to null.
 */
package com.melvania.arba.api.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.api.models.ChannelCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelsCategoriesResponse implements Parcelable {

    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("allChannels")
    @Expose
    public Channels allChannels;
    @SerializedName("myChannels")
    @Expose
    public Channels myChannels;
    @SerializedName("categories")
    @Expose
    public List<ChannelCategory> categories;

    public class Logo {
        @SerializedName("logo")
        @Expose
        public String logo;
    }

    /**
     * Holds a count and a list of logos; logos stays null when its key is absent.
     */
    public class Channels {
        @SerializedName("counts")
        @Expose
        public int counts;
        @SerializedName("logos")
        @Expose
        public List<Logo> logos = null;

    }

    public ChannelsCategoriesResponse() {
        // Starts with an empty list, so a new object never has null categories.
        this.categories = new ArrayList();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the category list is written, and the Parcel constructor must read exactly this
        // back.
        dest.writeList(this.categories);
    }

    protected ChannelsCategoriesResponse(Parcel in) {
        // readList fills an existing list, so the list is created first; the class loader lets the
        // ChannelCategory items be rebuilt.
        this.categories = new ArrayList();
        in.readList(this.categories, ChannelCategory.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChannelsCategoriesResponse> CREATOR = new Parcelable.Creator<ChannelsCategoriesResponse>() {
        @Override
        public ChannelsCategoriesResponse createFromParcel(Parcel source) {
            return new ChannelsCategoriesResponse(source);
        }

        @Override
        public ChannelsCategoriesResponse[] newArray(int size) {
            return new ChannelsCategoriesResponse[size];
        }
    };
}

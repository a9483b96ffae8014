/*
 * Country entry that Gson fills from the keys name and id, and that can be passed in a Parcel.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CountryModel implements Parcelable {

    @SerializedName("name")
    public String countryName;
    @SerializedName("id")
    public int countryId;

    public CountryModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name before the id; the Parcel constructor reads in the same order, and swapping
     * either side alone would read the values from the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryName);
        dest.writeInt(this.countryId);
    }

    protected CountryModel(Parcel in) {
        this.countryName = in.readString();
        this.countryId = in.readInt();
    }

    public static final Parcelable.Creator<CountryModel> CREATOR = new Parcelable.Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel source) {
            return new CountryModel(source);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };
}

/*
 * A country entry for the car filter lists that can be passed between Android components as a
 * Parcelable. Only id, name and the country model are written, in that order. The Parcel
 * constructor reads them back in the same order, so both sides must change together.
 */
package com.melvania.arba.carcreation.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.api.models.CountryModel;
import com.melvania.arba.api.models.SimpleModel;

public class CarCountryItem extends FilterItem implements Parcelable {

    /**
     * Filled from the JSON key "parent". Neither this nor location is written to the parcel, so an
     * unparcelled copy has both null.
     */
    @SerializedName("parent")
    public SimpleModel countryModel;
    public CarTypeItem location;
    public CountryModel country;

    public CarCountryItem() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeParcelable(this.country, flags);
    }

    public CarCountryItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected CarCountryItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.country = in.readParcelable(CountryModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarCountryItem> CREATOR = new Creator<CarCountryItem>() {
        @Override
        public CarCountryItem createFromParcel(Parcel source) {
            return new CarCountryItem(source);
        }

        @Override
        public CarCountryItem[] newArray(int size) {
            return new CarCountryItem[size];
        }
    };
}

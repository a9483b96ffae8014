/*
 * Carries the user id and name of one heat-up entry, read by Gson from user_id and name, and lets
 * it be passed between Android components as a Parcelable.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HeatUpModel implements Parcelable {

    public HeatUpModel() {
    }

    @SerializedName("user_id")
    public int userId;

    @SerializedName("name")
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them back, so changing
        // one side alone misaligns every later read.
        dest.writeInt(this.userId);
        dest.writeString(this.name);
    }

    protected HeatUpModel(Parcel in) {
        this.userId = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<HeatUpModel> CREATOR = new Creator<HeatUpModel>() {
        @Override
        public HeatUpModel createFromParcel(Parcel source) {
            return new HeatUpModel(source);
        }

        @Override
        public HeatUpModel[] newArray(int size) {
            return new HeatUpModel[size];
        }
    };
}

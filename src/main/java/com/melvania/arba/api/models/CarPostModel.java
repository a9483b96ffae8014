/*
 * Compact car reference, held for example in AdminModel's car field, decoded by Gson and passed
 * through Parcels. The write and read sequences cover id, user, maker, model, child and
 * locationModel in that order. groupId is not written, so it reads back as 0.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;

import com.google.gson.annotations.SerializedName;

public class CarPostModel implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("user")
    public UserModel user;
    @SerializedName("mark")
    public CarTypeItem maker;
    @SerializedName("model")
    public CarGroupItem model;
    @SerializedName("submodel")
    public CarSubmodel child;
    @SerializedName("location")
    public CarCountryItem locationModel;
    /**
     * Primitive, so a missing group_id decodes as 0.
     */
    @SerializedName("group_id")
    public int groupId;

    public CarPostModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeParcelable accepts null values, which readParcelable returns as null, so a car
        // without user or location data survives the round trip.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.maker, flags);
        dest.writeParcelable(this.model, flags);
        dest.writeParcelable(this.child, flags);
        dest.writeParcelable(this.locationModel, flags);
    }

    protected CarPostModel(Parcel in) {
        this.id = in.readInt();
        // Reads must follow the write order exactly, because a Parcel holds values by position
        // with no field names.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.maker = in.readParcelable(CarTypeItem.class.getClassLoader());
        this.model = in.readParcelable(CarGroupItem.class.getClassLoader());
        this.child = in.readParcelable(CarSubmodel.class.getClassLoader());
        this.locationModel = in.readParcelable(CarCountryItem.class.getClassLoader());
    }

    public static final Creator<CarPostModel> CREATOR = new Creator<CarPostModel>() {
        @Override
        public CarPostModel createFromParcel(Parcel source) {
            return new CarPostModel(source);
        }

        @Override
        public CarPostModel[] newArray(int size) {
            return new CarPostModel[size];
        }
    };
}

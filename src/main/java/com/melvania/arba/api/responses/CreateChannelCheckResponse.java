/*
 * Holds the car and company lists and a message from a channel-creation check. It can be written
 * to a Parcel and rebuilt from one.
 */
package com.melvania.arba.api.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateChannelCheckResponse implements Parcelable {

    @SerializedName("cars")
    public ArrayList<CarModel> cars = null;
    @SerializedName("companies")
    public ArrayList<CompanyModel> companies = null;
    @SerializedName("message")
    public String message;

    public CreateChannelCheckResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order cars, companies, message must match the reads in the Parcel constructor,
        // because changing only one side corrupts the rebuilt copy.
        dest.writeTypedList(this.cars);
        dest.writeTypedList(this.companies);
        dest.writeString(this.message);
    }

    protected CreateChannelCheckResponse(Parcel in) {
        // Each list is rebuilt with its element type's CREATOR, so CarModel and CompanyModel must
        // be Parcelable.
        this.cars = in.createTypedArrayList(CarModel.CREATOR);
        this.companies = in.createTypedArrayList(CompanyModel.CREATOR);
        this.message = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CreateChannelCheckResponse> CREATOR = new Parcelable.Creator<CreateChannelCheckResponse>() {
        @Override
        public CreateChannelCheckResponse createFromParcel(Parcel source) {
            return new CreateChannelCheckResponse(source);
        }

        @Override
        public CreateChannelCheckResponse[] newArray(int size) {
            return new CreateChannelCheckResponse[size];
        }
    };
}

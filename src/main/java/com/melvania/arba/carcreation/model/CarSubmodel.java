/*
 * Gives a submodel its own parcel format of id, name and selected flag, unlike FilterItem's id,
 * name and type. type and has_children are not carried, so they come back null after a round trip.
 */
package com.melvania.arba.carcreation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A submodel, one of the children of a model.
 */
public class CarSubmodel extends FilterItem implements Parcelable {

    public CarSubmodel() {
    }

    protected CarSubmodel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeByte((byte) (this.isSelected() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR hides FilterItem's, so a parcelled CarSubmodel is rebuilt with the protected
     * constructor above.
     */
    public static final Creator<CarSubmodel> CREATOR = new Creator<CarSubmodel>() {
        @Override
        public CarSubmodel createFromParcel(Parcel source) {
            return new CarSubmodel(source);
        }

        @Override
        public CarSubmodel[] newArray(int size) {
            return new CarSubmodel[size];
        }
    };
}

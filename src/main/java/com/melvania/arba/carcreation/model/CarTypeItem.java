/*
 * A car type entry that is parcelable so it can be passed between Android components. It writes
 * the id, the name, the selected flag as one byte (1 or 0) and the type string. The Parcel
 * constructor reads the same four values in the same order, so a change to one side must be
 * mirrored on the other.
 */
package com.melvania.arba.carcreation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarTypeItem extends FilterItem implements Parcelable {

    public CarTypeItem() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeByte((byte) (this.isSelected() ? 1 : 0));
        dest.writeString(this.getType());
    }

    public CarTypeItem(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    protected CarTypeItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarTypeItem> CREATOR = new Creator<CarTypeItem>() {
        @Override
        public CarTypeItem createFromParcel(Parcel source) {
            return new CarTypeItem(source);
        }

        @Override
        public CarTypeItem[] newArray(int size) {
            return new CarTypeItem[size];
        }
    };
}

/*
 * A car group entry holding its submodels, parcelable so it can be passed between Android
 * components. writeToParcel writes the id, the name, the selected flag as one byte and the
 * children list. The Parcel constructor reads them in that exact order, so the two must stay in
 * step.
 */
package com.melvania.arba.carcreation.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarGroupItem extends FilterItem implements Parcelable {

    /**
     * Filled from the JSON key "children"; each CarSubmodel is rebuilt through its own CREATOR.
     */
    @SerializedName("children")
    public List<CarSubmodel> children;

    public CarGroupItem() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeByte((byte) (this.isSelected() ? 1 : 0));
        dest.writeTypedList(this.children);
    }

    public CarGroupItem(List<CarSubmodel> children) {
        super();
        this.children = children;
    }

    protected CarGroupItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
        this.children = in.createTypedArrayList(CarSubmodel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarGroupItem> CREATOR = new Creator<CarGroupItem>() {
        @Override
        public CarGroupItem createFromParcel(Parcel source) {
            return new CarGroupItem(source);
        }

        @Override
        public CarGroupItem[] newArray(int size) {
            return new CarGroupItem[size];
        }
    };
}

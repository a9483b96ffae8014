/*
 * Basic filter entry built on FilterItem that parcels id, name and selected state in that order
 * and restores them in the Parcel constructor.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.carcreation.model.FilterItem;

public class FilterModel extends FilterItem implements Parcelable {

    public FilterModel() {
    }

    public FilterModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        // Selected goes as one byte, 1 or 0, and the constructor treats any non-zero byte as true;
        // the filter subclasses in CompanyModel replace this layout with their own.
        dest.writeByte(this.isSelected() ? (byte) 1 : (byte) 0);
    }

    protected FilterModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel source) {
            return new FilterModel(source);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };
}

package com.melvania.arba.carcreation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a selector or filter list, as the server sends it: {id, name, type}.
 */
public class FilterItem implements Parcelable {
    public int id;
    public String name;
    public String type;
    public Boolean has_children;
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Screens hand lists of these to each other as Parcelable extras; subclasses with fields of
     * their own write them in their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterItem> CREATOR = new Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel source) {
            FilterItem item = new FilterItem();
            item.id = source.readInt();
            item.name = source.readString();
            item.type = source.readString();
            return item;
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };
}

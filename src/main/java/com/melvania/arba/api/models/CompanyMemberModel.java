/*
 * Carries one company member between screens as a Parcelable, and UserModel embeds it through
 * writeParcelable. The only constructor declared is the parcel one, which CREATOR calls.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member (representative) of a company.
 */
public class CompanyMemberModel implements Parcelable {
    public int user_id;
    public boolean is_admin;
    public boolean confirmed;
    public String avatar;
    public String username;
    public String role;

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    /**
     * Reads in the order writeToParcel writes: the user id, two flag bytes, then avatar, username
     * and role. Any non-zero byte reads as true.
     */
    protected CompanyMemberModel(Parcel in) {
        user_id = in.readInt();
        is_admin = in.readByte() != 0;
        confirmed = in.readByte() != 0;
        avatar = in.readString();
        username = in.readString();
        role = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(user_id);
        dest.writeByte((byte) (is_admin ? 1 : 0));
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeString(role);
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when UserModel reads its companyMemeber field from a parcel.
     */
    public static final Creator<CompanyMemberModel> CREATOR = new Creator<CompanyMemberModel>() {
        @Override
        public CompanyMemberModel createFromParcel(Parcel in) {
            return new CompanyMemberModel(in);
        }

        @Override
        public CompanyMemberModel[] newArray(int size) {
            return new CompanyMemberModel[size];
        }
    };
}

package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A top-level comment of a post or review, shaped like ReplyModel; its children are the replies.
 */
public class CommentModel extends ReplyModel {

    public CommentModel() {
    }

    protected CommentModel(Parcel in) {
        super(in);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}

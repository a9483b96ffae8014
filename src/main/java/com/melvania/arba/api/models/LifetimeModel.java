/*
 * Links a logbook to a follower and a target user, with a following string and a confirmed flag
 * read from JSON.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

public class LifetimeModel {
    @SerializedName("id") public int id;
    @SerializedName("logbook") public LogbookModel logbook;
    @SerializedName("follower") public UserModel follower;
    /**
     * Field traget is read from the key target, and follow from the key following.
     */
    @SerializedName("target") public UserModel traget;
    @SerializedName("following") public String follow;
    @SerializedName("confirmed") public boolean confirmed;
}

/*
 * Describes a car as a channel member, read by Gson. It carries the owner id, name and image, the
 * make, model and submodel objects with their ids, year, location, a pivot link to a channel,
 * counters and rank data. The two string getters turn the int counters into text.
 */
package com.melvania.arba.api.models;

import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;

import com.google.gson.annotations.SerializedName;

public class MemberModel {
    @SerializedName("id")
    public int id;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("name")
    public String carName;
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("mark")
    public CarTypeItem maker;
    /**
     * The ids are boxed, so they are null when their keys are absent; the nested make, model and
     * submodel objects are read from their own keys.
     */
    @SerializedName("model_id")
    public Integer modelId;
    @SerializedName("mark_id")
    public Integer markId;
    @SerializedName("model")
    public CarGroupItem model;
    @SerializedName("submodel_id")
    public Integer submodelId;
    @SerializedName("submodel")
    public CarSubmodel subModel;
    @SerializedName("year")
    public String year;
    @SerializedName("about")
    public String about;
    @SerializedName("location")
    public CarCountryItem location;
    @SerializedName("pivot")
    public Pivot pivot;
    @SerializedName("post_count")
    public int postsCount;
    @SerializedName("followers_count")
    public int followersCount;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("isFollowing")
    public Boolean isFollowing;
    @SerializedName("level")
    public String level;
    @SerializedName("rank")
    public String rank;
    @SerializedName("stars")
    public Integer stars;

    /**
     * Has no annotation, so Gson binds it to the key user.
     */
    public UserModel user;

    /**
     * Returns the count as decimal text; for example, 1200 becomes "1200", and a missing key gives
     * "0".
     */
    public String getFollowersCount() {
        return
                String.valueOf(followersCount);
    }

    public String getPostsCount() {
        return String.valueOf(postsCount);
    }
}

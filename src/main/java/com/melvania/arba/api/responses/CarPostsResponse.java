/*
 * Maps a car profile together with its posts. It extends BaseResponse, so success and message sit
 * beside the car fields. The nested mark, model, submodel and location objects are read into the
 * car-creation item types, and the owner is read into a UserModel.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarCountryItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarPostsResponse extends BaseResponse{

    @SerializedName("user_id")
    public int userId;
    @SerializedName("mark_id")
    public int markId;
    @SerializedName("model_id")
    public int modelId;
    @SerializedName("submodel_id")
    public int submodelId;
    @SerializedName("image")
    public String image;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("id")
    public int id;
    /**
     * The JSON key name lands in carName.
     */
    @SerializedName("name")
    public String carName;
    @SerializedName("year")
    public String year;
    @SerializedName("about")
    public String about;
    @SerializedName("fireball")
    public int fireball;
    /**
     * A boxed Boolean, so an absent key stays null rather than false, and unboxing it in a
     * condition would then throw.
     */
    @SerializedName("following")
    public Boolean isFollowing;
    @SerializedName("followers_count")
    public int followersCount;
    @SerializedName("post_count")
    public int postCount;

    /**
     * The JSON objects mark, model and submodel are held as maker, model and child.
     */
    @SerializedName("mark")
    public CarTypeItem maker;
    @SerializedName("model")
    public CarGroupItem model;
    @SerializedName("submodel")
    public CarSubmodel child;

    /**
     * The post key fills posts, which stays null when the key is absent.
     */
    @SerializedName("post")
    public List<PostModel> posts = null;

    @SerializedName("user")
    public UserModel user;
    @SerializedName("location")
    public CarCountryItem location;

}
